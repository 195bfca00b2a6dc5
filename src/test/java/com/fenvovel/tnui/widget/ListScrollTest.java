/*
 * Runs a one-box search for "pizza" and waits until the result list's last row has been laid out.
 * It checks that this row is off screen, then drags a finger up the list through the root view.
 * Finally it waits, with the app running, until the row shows in the window. Each wait lasts at
 * most 400 steps of 50 ms.
 */
package com.fenvovel.tnui.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvovel.app.RunningApp;
import com.fenvovel.module.oneboxsearch.OneboxSearchTest;
import com.fenvovel.tnui.core.Container;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lists scroll: the user drags the one-box result list up, and its rows below the window show. */
@RunWith(RobolectricTestRunner.class)
public class ListScrollTest {

    @Test
    public void aDragBringsTheRowsBelowTheWindowIntoView() throws Exception {
        OneboxSearchTest.search("pizza");
        Container rows = OneboxSearchTest.rows();
        View last = (View) rows.getChild(rows.size() - 1).getPeer();
        // A height of 0 means the row has not been laid out yet, so its visibility could not be
        // judged.
        for (int i = 0; i < 400 && last.getHeight() == 0; i++) {
            RunningApp.run(50);
        }
        assertFalse(last.getGlobalVisibleRect(new Rect()));

        // a finger moves up across the list's part of the window, as the activity gets it
        Rect list = new Rect();
        ((View) OneboxSearchTest.screen().findComponent(10001).getPeer()).getGlobalVisibleRect(list);
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 8; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // At step 0 the finger is at bottom - 1, and by step 7 it reaches top + 1; step 8, the
            // lift, stays there. For example, with top 800 and bottom 900, step 1 is at 899 - 98 /
            // 7 = 885.
            int y = list.bottom - 1 - (list.height() - 2) * Math.min(step, 7) / 7;
            // The events are 20 ms apart and all share the down time, which makes them one
            // gesture. They go to the root view, so the hierarchy routes them.
            last.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * step, action, list.centerX(), y, 0));
        }
        for (int i = 0; i < 400 && !last.getGlobalVisibleRect(new Rect()); i++) {
            RunningApp.run(50);
        }
        assertTrue(last.getGlobalVisibleRect(new Rect()));
    }
}
