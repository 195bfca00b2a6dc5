package com.fenvovel.ui.citizen.android;

import android.os.Build;

class PageReadyTask implements Runnable {
    final PageFinishedTask task;
    PageReadyTask(PageFinishedTask task) {
        this.task = task;
    }
    public void applyPageReady() {
        task.owner.webView.loadState = 2;
        task.owner.webView.content.setState(
                task.owner.webView.loadState);
        task.owner.webView.content.setFlagged(false);
        task.owner.webView.content.clearFlag();
        task.owner.webView.postInvalidate();
    }
    /* (non-Java doc)
     * @see java.lang.Runnable#run()
     */
    public void run() {
        // Below SDK 11 any finished url applies the ready state; otherwise only
        // while the page is still in the started state.
        if (Build.VERSION.SDK_INT < 11) {
            if (task.url != null) {
                applyPageReady();
                return;
            }
        } else if (task.owner.webView.pageState == 1) {
            applyPageReady();
        }
    }
}
