/*
 * Calls setLandscape(true) on the owner's selectedAddressMarker, which must be non-null when run.
 */
package com.fenvovel.module.map;

class ShowPanelTask implements Runnable {
    final SearchResultsMapScreen owner;
    ShowPanelTask(SearchResultsMapScreen owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.selectedAddressMarker.setLandscape(true);
    }
    
}
