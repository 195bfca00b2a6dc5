/*
 * Runnable that removes the engine graphic of target, which must be a PoiPopup. Any annotation or
 * widgets entry for it stays in place.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.MapEngineHolder;

class RemoveTrafficGraphicTask implements Runnable {

    final MapController owner;
    final Object target;

     RemoveTrafficGraphicTask( MapController owner, Object target ) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        MapEngineHolder.getInstance().getEngine().removeAnnotationGraphic( ((PoiPopup) target).getGraphicId() );
    }

}
