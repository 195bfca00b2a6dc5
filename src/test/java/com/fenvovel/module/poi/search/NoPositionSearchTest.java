package com.fenvovel.module.poi.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A category searched on a device with no position says so; OK goes back to the categories. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoPositionSearchTest {

    @Test
    public void withoutAPositionTheSearchSaysItCannotFindIt() throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        Device.tap("Places");
        Device.tap("Cafe");
        // the location request waits 12 s for a fix
        assertNotNull(Device.await("Your location could not be found"));
        Device.tap("OK");
        assertEquals(9001, ScreenBase.getCurrent().getModel().getCurrentState());
    }
}
