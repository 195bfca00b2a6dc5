package com.fenvovel.ui.citizen.map;

class ClearExtraLayersTask implements Runnable {

    final MapController owner;

     ClearExtraLayersTask( MapController owner ) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // remove from the end, keeping the first entry
        for (int i = owner.overlayContainer.size()-1; i>=1; i--) {
            // Each removal shrinks the container, so lower indices stay valid. With zero or one
            // entry the loop does nothing.
            owner.overlayContainer.removeAt( i );
        }
    }

}
