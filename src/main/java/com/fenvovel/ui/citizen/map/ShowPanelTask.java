/*
 * Runnable that hides owner.controlWidget's peer and shows the renderer's peer in its place.
 */
package com.fenvovel.ui.citizen.map;

class ShowPanelTask implements Runnable {

    final MapController owner;

     ShowPanelTask( MapController owner ) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.controlWidget.setPeerVisible( false );
        owner.renderer.setPeerVisible( true );
    }

}
