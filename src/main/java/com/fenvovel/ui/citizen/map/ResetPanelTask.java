/*
 * Runnable that sets owner.controlWidget's background to 0xffffffff and makes its peer visible.
 */
package com.fenvovel.ui.citizen.map;

class ResetPanelTask implements Runnable {

    final MapController owner;

     ResetPanelTask( MapController owner ) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.controlWidget.setBackgroundColor( 0xffffffff );
        owner.controlWidget.setPeerVisible( true );
    }

}
