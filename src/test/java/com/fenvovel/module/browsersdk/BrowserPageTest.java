package com.fenvovel.module.browsersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.RunningApp;
import com.fenvovel.module.adjuggler.AddressMenuPage;
import com.fenvovel.mvc.ScreenBase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu's extras item (1001010) has the entry open the browser page; back closes it again. */
@RunWith(RobolectricTestRunner.class)
public class BrowserPageTest {

    @Test
    public void extrasOpensTheBrowserPage() throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        ScreenBase entry = ScreenBase.getCurrent().getParent();
        ScreenBase.getCurrent().accepts(1001010);
        RunningApp.runUntil(BrowserSdkController.class);
        ScreenBase browser = ScreenBase.getCurrent();
        assertTrue(String.valueOf(browser), browser instanceof BrowserSdkController);
        for (int i = 0; i < 400 && browser.getModel().getCurrentState() != 25002; i++) {
            RunningApp.run(50);
        }
        assertEquals("the browser template", 25002, browser.getModel().getCurrentState());

        // back pops the page: the module's case 5 hands its result on, it ends, and the entry
        // that opened it shows the main menu again
        assertTrue(browser.accepts(1001002));
        RunningApp.runUntil(AddressMenuPage.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof AddressMenuPage);
        assertSame(entry, ScreenBase.getCurrent().getParent());
        assertEquals(new ArrayList<String>(), RunningApp.errors());
    }
}
