package com.fenvovel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvovel.app.android.sprint.FenvoVel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The screen-off and screen-on broadcasts that the running app registers for. */
@RunWith(RobolectricTestRunner.class)
public class ScreenStateTest {

    @Test
    public void screenOffPausesTheAppAndScreenOnResumesIt() throws Exception {
        FenvoVel app = RunningApp.start();
        assertTrue(AppManager.getInstance().isActive());
        List<String> heard = new ArrayList<>();
        // onAdd is recorded as a pause and onRemove as a resume, each with the first element of
        // its selection, so the calls can be compared in order.
        AppManager.getInstance().addListener(new ItemSelectionListener() {
            @Override
            public void onAdd(String[] selection) {
                heard.add("paused " + selection[0]);
            }

            @Override
            public void onRemove(String[] selection) {
                heard.add("resumed " + selection[0]);
            }
        });

        // A second screen-off while paused tells the listeners nothing new.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Lets the main looper run the receivers of both broadcasts before the flag is read.
        ShadowLooper.idleMainLooper();
        assertFalse(AppManager.getInstance().isActive());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertTrue(AppManager.getInstance().isActive());
        // Any extra entry or a different order fails this comparison.
        assertEquals(Arrays.asList("paused DEACTIVIATE_TYPE_BACKLIGHT_OFF", "resumed ACTIVIATE_TYPE_BACKLIGHT_ON"), heard);
    }
}
