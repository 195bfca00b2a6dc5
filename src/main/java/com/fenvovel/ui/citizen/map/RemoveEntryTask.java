/*
 * Runnable that drops a component from owner.overlayContainer and removes its owner.widgets entry
 * keyed by its tag, with no engine calls.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.Component;

class RemoveEntryTask implements Runnable {

    final MapController owner;
    final Component annotation;

     RemoveEntryTask( MapController owner, Component annotation ) {
        this.owner = owner;
        this.annotation = annotation;
    }

    @Override
    public void run() {
        owner.overlayContainer.remove( annotation );
        owner.widgets.remove( annotation.getTag() );
    }

}
