/*
 * Repaints the given action row's content field and does nothing when the row is null.
 * ShareRefreshTask posts it through Platform.runLater after its delay.
 */
package com.fenvovel.module.share;

import com.fenvovel.ui.citizen.ActionRowWidget;

class ShareRefreshRunnable implements Runnable {
    final ShareRefreshTask task;
    final ActionRowWidget panel;

    ShareRefreshRunnable(ShareRefreshTask refreshTask, ActionRowWidget row) {
        task = refreshTask;
        panel = row;
    }

    @Override
    public void run() {
        if (panel != null) {
            panel.getContentField().repaint();
        }
    }
}
