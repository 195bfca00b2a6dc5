package com.fenvovel.module.poi.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.module.oneboxsearch.OneboxSearchTest;
import com.fenvovel.module.poi.result.ResultController;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PoiDetailPageTest {

    /**
     * A row touched opens that place's detail with the server's page; one BACK leaves it. A long
     * press on a row offers the row's own menu, whose Drive To plans the way to that place.
     */
    @Test
    public void aTouchedRowShowsItsDetailAndItsLongPressDrivesToIt() throws Exception {
        OneboxSearchTest.search("pizza");
        Device.tap("pizza Market");
        assertNotNull(Device.await("2 of 5"));
        assertNotNull(Device.await("Place Details"));
        Device.key("BACK");
        RunningApp.run(500);
        assertNull(Device.find("2 of 5"));
        assertEquals(ResultController.class, ScreenBase.getCurrent().getClass());

        Device.hold(Device.await("pizza Park"));
        Device.tap("Drive To");
        assertNotNull(Device.await("Plan a route"));
        assertEquals("To pizza Park", Device.textOf(Device.await("To ")).trim());
        assertEquals("[]", RunningApp.errors().toString());
    }
}
