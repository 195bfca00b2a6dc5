/*
 * A task loop step that finds action row 12002 in the SharePage's current view, waits 300 ms, and
 * then posts a ShareRefreshRunnable through Platform.runLater to repaint it. stop does nothing,
 * and isStopped returns false.
 */
package com.fenvovel.module.share;

import com.fenvovel.logger.Logger;
import com.fenvovel.threadpool.TaskLoop;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.ui.citizen.ActionRowWidget;

class ShareRefreshTask implements TaskLoop {
    final SharePage screen;

    ShareRefreshTask(SharePage sharePage) {
        screen = sharePage;
    }

    @Override
    public void stop() {
    }

    @Override
    public void run(int index) {
        // The current view's content must be a DelayedWidget, and component 12002, if found, an
        // ActionRowWidget.
        final ActionRowWidget panel = (ActionRowWidget) ((DelayedWidget) screen.getCurrentView().getContent()).findComponent(12002);
        try {
            Thread.sleep(300L);
        } catch (InterruptedException ex) {
            Logger.logError(this.getClass().getName(), ex);
            Thread.currentThread().interrupt();
            return;
        }

        ((Platform) Platform.getInstance()).runLater(new ShareRefreshRunnable(this, panel));
    }

    @Override
    public boolean isStopped() {
        return false;
    }

}
