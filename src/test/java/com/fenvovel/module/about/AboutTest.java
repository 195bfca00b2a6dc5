package com.fenvovel.module.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.module.browsersdk.ExtrasPage;
import com.fenvovel.mvc.ScreenBase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Extras page's About opens the about page, which leads to the server's about page and to
 * support; the GPS status asks the location provider and lists what it found; back on the first
 * page ends About and shows Extras again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutTest {

    @Test
    public void aboutSupportAndGpsStatus() throws Exception {
        ExtrasPage.open();
        ScreenBase extras = ScreenBase.getCurrent();
        ExtrasPage.tap("About");
        RunningApp.runUntil(AboutModule.class);
        ScreenBase about = ScreenBase.getCurrent();
        assertTrue(String.valueOf(about), about instanceof AboutModule);
        assertEquals(40001, about.getModel().getCurrentState());

        // the first row, About (the title above it starts alike), reads the server's about page
        View support = Device.await("Support");
        int[] at = new int[2];
        support.getLocationOnScreen(at);
        Device.tap(at[0] + support.getWidth() / 2f, at[1] - support.getHeight() / 2f);
        assertEquals("the about page", 40004, about.getModel().getCurrentState());
        assertTrue(ExtrasPage.awaitPage("/poi_service/html/goToJsp.do?jsp=aboutAbout"));
        Device.key("BACK");
        Device.tap("Support");
        assertEquals("the support page", 40005, about.getModel().getCurrentState());
        assertTrue(ExtrasPage.awaitPage("/support.html"));
        Device.key("BACK");
        assertEquals(40001, about.getModel().getCurrentState());

        // the GPS status of the device's fix: each item gives the fix's value that its title names
        Device.gps(37.3861, -122.0839);
        Device.tap("GPS Status");
        RunningApp.run(5000);
        assertEquals(40002, about.getModel().getCurrentState());
        assertNotNull(Device.find("Latitude:  37.3861"));
        // the device's fix is good to 5 m, which the app keeps as 4 of its scaled units (14 ft)
        Device.drag(500, 560, 500, 200);
        assertNotNull(Device.find("Accuracy:  14 ft"));
        assertEquals(new ArrayList<String>(), RunningApp.errors());

        Device.key("BACK");
        assertEquals(40001, about.getModel().getCurrentState());
        Device.key("BACK");
        assertSame(extras, ScreenBase.getCurrent());
    }
}
