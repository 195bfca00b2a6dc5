package com.fenvovel.module.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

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
 * Settings from the Extras page or the action bar's overflow: the groups of the settings file are listed; a choice changed in a
 * group, or on the route settings screen that the group opens, is saved through the client-settings
 * sync and is kept after a restart; one discarded is dropped, and what was saved before stays.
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

    /**
     * How far the brightness of the colour that the view draws its words in lies from that of what
     * the screen shows behind their line, at the view's far end: 125 or more reads (W3C's rule).
     */
    private static int brightnessGap(View view) {
        View root = view.getRootView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        int[] ink = new int[1];
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                ink[0] = paint.getColor();
            }
        });
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return Math.abs(brightness(ink[0]) - brightness(screen.getPixel(at[0] + view.getWidth() - 2, at[1] + view.getHeight() / 2)));
    }

    private static int brightness(int color) {
        return (299 * Color.red(color) + 587 * Color.green(color) + 114 * Color.blue(color)) / 1000;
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
    public void discardingAChangeKeepsTheSavedOnes() throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        // the action bar's overflow (its three dots), its Settings
        Device.tap(994, 32);
        Device.tap("Settings");
        RunningApp.runUntil(PreferenceController.class);
        ScreenBase settings = ScreenBase.getCurrent();
        Device.tap("Navigation");
        waitForState(settings, 5003);
        Device.tap("Speed trap alerts");
        Device.tap("Off");
        Device.tap("OK");
        keepChanges(settings);
        Device.tap("Navigation");
        waitForState(settings, 5003);
        Device.tap("Spoken directions");
        Device.tap("Off");
        Device.tap("OK");
        Device.key("BACK");
        Device.tap("Discard Changes");
        waitForState(settings, 5001);

        Device.tap("Navigation");
        waitForState(settings, 5003);
        // a row draws its value, then its name
        assertEquals("OffSpeed trap alerts", Device.drawnText(Device.find("Speed trap alerts")));
        assertEquals("OnSpoken directions", Device.drawnText(Device.find("Spoken directions")));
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
        // the row, focused after the popup, shows its words over its focused background
        int gap = brightnessGap(Device.find("Route style"));
        assertTrue("brightness gap " + gap, gap >= 125);
        assertEquals(2, MiscDao.getInstance().getPreferences().getPreference(0).getType());
        keepChanges(settings);

        RunningApp.start();
        assertEquals(2, MiscDao.getInstance().getPreferences().getPreference(0).getType());
    }
}
