package com.fenvovel.module.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvovel.app.RunningApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.oneboxsearch.OneboxSearchTest;
import com.fenvovel.module.preference.routesetting.RouteSettingController;
import com.fenvovel.module.preference.routesetting.RouteSettingsController;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Container;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings from the menu: the groups of the settings file are listed; a choice changed in a group,
 * or on the route settings screen that the group opens, is saved through the client-settings sync
 * and is kept after a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsChangeTest {

    static void waitForState(ScreenBase screen, int state) throws Exception {
        for (int i = 0; i < 400 && screen.getModel().getCurrentState() != state; i++) {
            RunningApp.run(50);
        }
        assertEquals(state, screen.getModel().getCurrentState());
    }

    /** Signs in, opens the settings from the menu and their group "Navigation" (700 + 1). */
    static ScreenBase openNavigationGroup() throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        ScreenBase.getCurrent().accepts(1001011);
        RunningApp.runUntil(PreferenceController.class);
        ScreenBase settings = ScreenBase.getCurrent();
        waitForState(settings, 5001);
        OneboxSearchTest.tap(OneboxSearchTest.screen().findComponent(701), 1001001);
        waitForState(settings, 5003);
        return settings;
    }

    /** Back, and yes to keep the change: the client settings are synced, then committed. */
    static void keepChanges(ScreenBase settings) throws Exception {
        assertTrue(settings.accepts(1001002));
        waitForState(settings, -2147478643);
        assertTrue(settings.accepts(1006002));
        waitForState(settings, 5001);
    }

    @Test
    public void aChangedSettingIsKeptAfterARestart() throws Exception {
        ScreenBase settings = openNavigationGroup();
        // its distance units (500 + 1) set to kilometers
        PreferencePage units = (PreferencePage) OneboxSearchTest.screen().findComponent(501);
        assertEquals("Miles first", 0, units.getSelectedIndex());
        units.setSelectedIndex(1);
        OneboxSearchTest.tap(units, 1001001);
        assertEquals(0, MiscDao.getInstance().getPreferences().getPreference(1).getType());
        keepChanges(settings);

        RunningApp.start();
        assertEquals(0, MiscDao.getInstance().getPreferences().getPreference(1).getType());
    }

    @Test
    public void aRouteSettingChangedOnItsScreenIsKept() throws Exception {
        ScreenBase settings = openNavigationGroup();
        // the route summary (500 + item 0) opens the route settings; "Shortest" (500 + 1) is
        // picked and applied (button 113)
        touch(OneboxSearchTest.screen().findComponent(500));
        for (int i = 0; i < 400 && !(ScreenBase.getCurrent() instanceof RouteSettingController); i++) {
            RunningApp.run(50);
        }
        Field view = ScreenBase.class.getDeclaredField("view");
        view.setAccessible(true);
        Container routes = ((RouteSettingsController) view.get(ScreenBase.getCurrent())).getCurrentView().getChild();
        assertEquals("Fastest first", 1, MiscDao.getInstance().getPreferences().getPreference(0).getType());
        touch(routes.findById(501));
        touch(routes.findById(113));
        waitForState(settings, 5003);
        assertEquals(2, MiscDao.getInstance().getPreferences().getPreference(0).getType());
        keepChanges(settings);

        RunningApp.start();
        assertEquals(2, MiscDao.getInstance().getPreferences().getPreference(0).getType());
    }

    /** The user's finger goes down and up on a component's view. */
    static void touch(Component component) {
        View view = (View) component.getPeer();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
