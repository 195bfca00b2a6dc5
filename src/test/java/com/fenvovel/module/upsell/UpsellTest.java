package com.fenvovel.module.upsell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenvovel.app.AppManager;
import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.mvc.ScreenBase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new user whose account is unpaid meets the upsell page once signed in; with nothing bought, BACK leaves. */
@RunWith(RobolectricTestRunner.class)
public class UpsellTest {

    @Test
    public void aNewUnpaidUserMeetsTheUpsellPageAndBackLeavesTheApp() throws Exception {
        RunningApp.start();
        RunningApp.accept();
        RunningApp.runUntil(UpsellModule.class);
        ScreenBase upsell = ScreenBase.getCurrent();
        // its web view fills the page with the server's upsell page
        View page = Device.await("Navigation\nYour account has no navigation plan");
        assertEquals("the upsell page is shown", 12001, upsell.getModel().getCurrentState());
        assertNotNull(page);
        assertTrue(page.getHeight() + " high", page.getHeight() > 400);

        // Nothing was bought: at the first login BACK (1001002, 4013001) leaves the app.
        Device.key("BACK");
        RunningApp.run(300);
        assertTrue(AppManager.getInstance().isExiting());
        assertEquals(new ArrayList<String>(), RunningApp.errors());
    }
}
