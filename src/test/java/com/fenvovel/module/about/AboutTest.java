package com.fenvovel.module.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.RunningApp;
import com.fenvovel.module.Navigator;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.ScreenBase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * About opens on its page and leads to support; the GPS status asks the location provider and lists
 * what it found; back on the first page ends the module (its state stack pops to the start, 5).
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutSupportAndGpsStatus() throws Exception {
        RunningApp.start();
        ScreenBase menu = ScreenBase.getCurrent();
        Navigator.getInstance().openAbout((ActionController) menu);
        RunningApp.runUntil(AboutModule.class);
        ScreenBase about = ScreenBase.getCurrent();
        assertTrue(String.valueOf(about), about instanceof AboutModule);
        assertEquals(40001, about.getModel().getCurrentState());

        assertTrue(about.accept(1006002));
        RunningApp.run(300);
        assertEquals("the support page", 40005, about.getModel().getCurrentState());
        assertTrue(about.accept(1001002));
        assertEquals(40001, about.getModel().getCurrentState());

        // 1006004: the GPS status; with no fix on this machine the list says so after the wait.
        assertTrue(about.accept(1006004));
        RunningApp.run(5000);
        assertEquals(40002, about.getModel().getCurrentState());
        assertTrue(about.getModel().getVector(AboutPageConstants.aboutPageId).size() > 1);
        assertEquals(new ArrayList<String>(), RunningApp.errors());

        // back to the first page, and back again: popping the first page ends the module
        assertTrue(about.accept(1001002));
        assertEquals(40001, about.getModel().getCurrentState());
        assertTrue(about.accept(1001002));
        assertSame(menu, ScreenBase.getCurrent());
    }
}
