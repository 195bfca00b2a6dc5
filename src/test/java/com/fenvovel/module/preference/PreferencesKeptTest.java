package com.fenvovel.module.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.RunningApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings' values (MiscPreferences, as the settings screens write them) outlive a restart. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesKeptTest {

    @Test
    public void valuesAreReadBackAfterARestartAndForgottenOnReset() throws Exception {
        RunningApp.start();
        MiscPreferences prefs = MiscDao.getInstance().getPreferences();
        assertEquals("nothing stored reads as -1", -1, prefs.getIntValue(9));
        prefs.setValue(9, 2);
        prefs.putBoolean(1027, true);
        prefs.commit();

        RunningApp.start();
        prefs = MiscDao.getInstance().getPreferences();
        assertEquals(2, prefs.getIntValue(9));
        assertTrue(prefs.getBoolean(1027));

        prefs.reset();
        RunningApp.start();
        assertNull(MiscDao.getInstance().getPreferences().getString(9));
    }
}
