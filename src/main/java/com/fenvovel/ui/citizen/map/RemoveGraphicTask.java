/*
 * Runnable that removes only the engine graphic of target, which must implement Annotation. Its
 * annotation and its widgets entry are left in place.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.MapEngineHolder;

class RemoveGraphicTask implements Runnable {

    final MapController owner;
    final Object target;

     RemoveGraphicTask( MapController owner, Object target ) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        MapEngineHolder.getInstance().getEngine().removeAnnotationGraphic( ((Annotation) target).getGraphicId() );
    }

}
