package com.fenvovel.tnui.core.android;

import com.fenvovel.tnui.core.Screen;

/**
 * Posted to the UI thread to show a screen in the hosting activity.
 */
final class ScreenSwitch implements Runnable {

    private final AndroidBaseActivity activity;

    private final Screen screen;

    ScreenSwitch(AndroidBaseActivity activity, Screen screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void run() {
        activity.showScreen(screen);
    }
}
