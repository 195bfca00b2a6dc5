package com.fenvovel.module.autocomplete.recent;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Recent's field (one line across the page) filters its list: a word that no place has hides the
 * place, cleared it shows again (a class of its own, as a drive left by another test in the same
 * process would stay).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecentFilterTest {

    @Test
    public void theFieldFiltersTheRecentPlaces() throws Exception {
        RecentPlacesTest.driveToMarket();
        Device.key("BACK");
        Device.tap("End trip");
        Device.tap("Recent");
        assertNotNull(Device.await("pizza Market"));
        Device.text("Oak");
        RunningApp.run(500);
        View field = Device.find("Oak");
        assertTrue(field.getWidth() + "x" + field.getHeight(), field.getWidth() > 900 && field.getHeight() < 100);
        assertNull(Device.find("pizza Market"));
        for (int i = 0; i < 3; i++) {
            Device.key("DEL");
        }
        assertNotNull(Device.await("pizza Market"));
    }
}
