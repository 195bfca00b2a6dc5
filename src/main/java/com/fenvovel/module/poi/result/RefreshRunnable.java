/*
 * Runs the deferred refresh of the selection tracker held by the RefreshOnShowAction that queued
 * it.
 */
package com.fenvovel.module.poi.result;

class RefreshRunnable implements Runnable {
    final RefreshOnShowAction wrapper;

    RefreshRunnable(RefreshOnShowAction wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.selectionTracker.refresh();
    }
}
