/*
 * Runnable that calls showRouteHint on the owning screen when run.
 */
package com.fenvovel.module.map;

class RefreshTask implements Runnable {
    final SearchResultsMapScreen owner;
    RefreshTask(SearchResultsMapScreen owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.showRouteHint();
    }
    
}
