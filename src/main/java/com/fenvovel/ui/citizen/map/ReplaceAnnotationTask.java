/*
 * Runnable that swaps the engine annotation behind an event id for a new component. It removes the
 * old engine annotation and its widgets entry, then adds the new component through addToEngine.
 * The returned engine id, converted with toEventId, becomes the component's int id, its Long tag
 * and its widgets key.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.util.ValueCache;

class ReplaceAnnotationTask implements Runnable {

    final MapController owner;
    final long annotationId;
    final Component annotation;

     ReplaceAnnotationTask( MapController owner, long annotationId, Component annotation ) {
        this.owner = owner;
        this.annotationId = annotationId;
        this.annotation = annotation;
    }

    @Override
    public void run() {
        // With no widgets registered, nothing is removed or added.
        if (owner.hasNoWidgets()) {
            return;
        }
        long engineId = owner.fromEventId( annotationId );
        IMapEngine engine = MapEngineHolder.getInstance().getEngine();
        long viewId = engine.getViewId();
        engine.removeAnnotation( viewId, engineId );
        owner.widgets.remove( ValueCache.boxLong( annotationId ) );
        long result = ((Annotation)annotation).addToEngine();
        annotation.setId( (int) owner.toEventId( result ) );
        annotation.setTag( ValueCache.boxLong( owner.toEventId( result ) ) );
        owner.widgets.put( annotation.getTag(), annotation );
    }

}
