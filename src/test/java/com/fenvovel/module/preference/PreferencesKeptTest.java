package com.fenvovel.module.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.RunningApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings' values (MiscPreferences, as the settings screens write them) outlive a restart;
 * an item's type is its value: the settings file's first one until one is stored or committed.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesKeptTest {

    @Test
    public void valuesAreReadBackAfterARestart() throws Exception {
        RunningApp.start();
        MiscPreferences prefs = MiscDao.getInstance().getPreferences();
        assertEquals("nothing stored reads as the settings file's value", 1, prefs.getIntValue(9));
        assertEquals("an item starts with the settings file's value", 1, prefs.getPreference(13).getType());
        prefs.setValue(9, 2);
        prefs.putBoolean(1027, true);
        prefs.getPreference(13).setType(0);
        prefs.commit();

        RunningApp.start();
        prefs = MiscDao.getInstance().getPreferences();
        assertEquals(2, prefs.getIntValue(9));
        assertEquals(2, prefs.getPreference(9).getType());
        assertTrue(prefs.getBoolean(1027));
        assertEquals("a type set, then committed, is kept", 0, prefs.getIntValue(13));
        assertEquals(1, prefs.getIntValue(1));
    }
}
