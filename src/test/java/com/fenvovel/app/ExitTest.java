package com.fenvovel.app;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvovel.app.android.sprint.FenvoVel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The exit broadcast closes the running app through its exit path. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    public void theExitBroadcastEndsTheActivity() throws Exception {
        FenvoVel app = RunningApp.start();

        app.sendBroadcast(new Intent("com.fenvovel.intent.action.EXIT_APP").putExtra("forceExitQuickly", false));
        // The exit waits for the navigation service, at most the 30 s that no server setting changes.
        for (int i = 0; i < 700 && !app.isFinishing(); i++) {
            RunningApp.run(50);
        }
        assertTrue(AppManager.getInstance().isExiting());
        assertTrue(app.isFinishing());
    }
}
