package com.fenvovel.module.adjuggler.favorite;

/**
 * Posted through runLater by the sync's answer, so the favorites lists are replaced on the UI
 * thread and not while the page is building rows from them.
 */
class SyncAnswerTask implements Runnable {
    final FavoriteListPresenter owner;

    SyncAnswerTask(FavoriteListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshSynced();
    }
}
