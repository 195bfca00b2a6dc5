/*
 * Runs a full sync on a pool thread by calling SyncService.syncAll with the presenter as owner.
 * stop does nothing, and isStopped always returns false.
 */
package com.fenvovel.module.adjuggler.favorite;

import com.fenvovel.module.sync.SyncService;

class SyncTask implements com.fenvovel.threadpool.TaskLoop {
    final FavoriteListPresenter owner;

    SyncTask(FavoriteListPresenter _owner) {
        owner = _owner;
    }

    @Override
    public void stop() {
    }

    @Override
    public void run(int userId) {
        SyncService.getInstance().syncAll(owner);
    }

    @Override
    public boolean isStopped() {
        return false;
    }
}
