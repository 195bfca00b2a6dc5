/*
 * Implements the backlight controller by setting or clearing the activity window's keep-screen-on
 * flag, with a timed release posted on the main thread.
 */
package com.fenvovel.backlight.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.fenvovel.backlight.BacklightController;

/**
 * Keeps the backlight on through the activity window's keep-screen-on flag. With a context that
 * is no activity there is no window, and the system's own timeout applies.
 */
public class AndroidBacklight extends BacklightController {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean keepOn;

    /**
     * Checks keepOn again when it fires, so it never clears the flag for a caller that asked to
     * keep the backlight on.
     */
    private final Runnable release = new Runnable() {
        public void run() {
            if (!keepOn) {
                setScreenOn(false);
            }
        }
    };

    public AndroidBacklight(Context context) {
        this.context = context;
    }

    public synchronized void setKeepOn(boolean keepOn) {
        this.keepOn = keepOn;
        // Any pending timeout is cancelled first, so setKeepOn(false) clears the flag at once, for
        // example 2 s into setTimeout(5000).
        handler.removeCallbacks(release);
        setScreenOn(keepOn);
    }

    public synchronized void setTimeout(long timeoutMs) {
        if (keepOn) {
            return;
        }
        // Restarts the timer: setTimeout(10000) followed by setTimeout(3000) turns the flag off 3
        // s after the second call.
        handler.removeCallbacks(release);
        setScreenOn(true);
        handler.postDelayed(release, timeoutMs);
    }

    private void setScreenOn(final boolean on) {
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        // Window flags are changed on the UI thread, whichever thread called.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (on) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }
}
