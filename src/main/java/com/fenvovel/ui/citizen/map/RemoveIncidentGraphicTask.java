/*
 * Runnable that removes the engine graphic of target, which must be an IncidentPopupGraphic. Any
 * annotation or widgets entry for it stays in place.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.MapEngineHolder;

class RemoveIncidentGraphicTask implements Runnable {

    final MapController owner;
    final Object target;

     RemoveIncidentGraphicTask( MapController owner, Object target ) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        MapEngineHolder.getInstance().getEngine().removeAnnotationGraphic( ((IncidentPopupGraphic) target).getGraphicId() );
    }

}
