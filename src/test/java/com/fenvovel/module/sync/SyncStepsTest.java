package com.fenvovel.module.sync;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.RunningApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.adjuggler.AddressMenuPage;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After the login the entry runs the sync with the server (sync mode 0): stops and preferences,
 * purchases, the resources, then the client settings, and goes on to the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncStepsTest {

    @Test
    public void theLoginsSyncRunsItsFourStepsAndEnds() throws Exception {
        RunningApp.start();
        assertFalse(MiscDao.getInstance().getAddressDao().isSynced());
        RunningApp.signIn();
        RunningApp.runUntil(AddressMenuPage.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof AddressMenuPage);
        assertTrue("the stops were fetched (step 1, marked in step 3)", MiscDao.getInstance().getAddressDao().isSynced());
        assertTrue("the resources were synced (step 4)", MiscDao.getInstance().getResourceDao().isReady());
    }
}
