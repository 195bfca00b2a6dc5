/*
 * Runnable whose only step is calling owner.fetchViewState() when it runs.
 */
package com.fenvovel.ui.citizen.map;

class RefreshSceneTask implements Runnable {

    final MapController owner;

     RefreshSceneTask( MapController owner ) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fetchViewState();
    }

}
