package com.fenvovel.module.preference;

import static org.junit.Assert.assertEquals;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.browsersdk.ExtrasPage;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Settings from the Extras page: the groups of the settings file are listed; a choice changed in a
 * group, or on the route settings screen that the group opens, is saved through the client-settings
 * sync and is kept after a restart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsChangeTest {

    static void waitForState(ScreenBase screen, int state) throws Exception {
        for (int i = 0; i < 400 && screen.getModel().getCurrentState() != state; i++) {
            RunningApp.run(50);
        }
        assertEquals(state, screen.getModel().getCurrentState());
    }

    /** Signs in, opens the settings with the Extras page's link, and the group touched. */
    static ScreenBase openGroup(String group) throws Exception {
        ExtrasPage.open();
        ExtrasPage.tap("Settings");
        RunningApp.runUntil(PreferenceController.class);
        ScreenBase settings = ScreenBase.getCurrent();
        Device.tap(group);
        waitForState(settings, 5003);
        return settings;
    }

    /** Back, and Save to keep the change: the client settings are synced, then committed. */
    private static void keepChanges(ScreenBase settings) throws Exception {
        Device.key("BACK");
        Device.tap("Save");
        waitForState(settings, 5001);
    }

    @Test
    public void aChangedSettingIsKeptAfterARestart() throws Exception {
        ScreenBase settings = openGroup("Navigation");
        Device.tap("Distance units");
        Device.tap("Kilometers");
        Device.tap("OK");
        // kilometres are code 0 (the settings file's codes)
        assertEquals(0, MiscDao.getInstance().getPreferences().getPreference(1).getType());
        keepChanges(settings);

        RunningApp.start();
        assertEquals(0, MiscDao.getInstance().getPreferences().getPreference(1).getType());
    }

    @Test
    public void aRouteSettingChangedOnItsScreenIsKept() throws Exception {
        ScreenBase settings = openGroup("Navigation");
        assertEquals("Fastest first", 1, MiscDao.getInstance().getPreferences().getPreference(0).getType());
        // the route style opens the route settings; Shortest (its second choice, 500 + 1) and Done
        Device.tap("Route style");
        Device.await("Done");
        Device.tap(Device.find(501));
        Device.tap("Done");
        waitForState(settings, 5003);
        assertEquals(2, MiscDao.getInstance().getPreferences().getPreference(0).getType());
        keepChanges(settings);

        RunningApp.start();
        assertEquals(2, MiscDao.getInstance().getPreferences().getPreference(0).getType());
    }
}
