/*
 * Runnable that removes the annotation with the given event id from the engine and from
 * owner.widgets.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.util.ValueCache;

class RemoveByIdTask implements Runnable {

    final MapController owner;
    final long annotationId;

     RemoveByIdTask( MapController owner, long annotationId ) {
        this.owner = owner;
        this.annotationId = annotationId;
    }

    @Override
    public void run() {
        long engineId = owner.fromEventId( annotationId );
        // When fromEventId returns -1, nothing is done. Otherwise owner.widgets must hold an
        // Annotation under the boxed id, because its graphic id is read before anything is
        // removed.
        if (engineId != -1)  {
            IMapEngine engine = MapEngineHolder.getInstance().getEngine();
            engine.removeAnnotationGraphic( ((Annotation) owner.widgets.get( ValueCache.boxLong( annotationId ) )).getGraphicId() );
            long viewId = engine.getViewId();
            engine.removeAnnotation( viewId, engineId );
            owner.widgets.remove( ValueCache.boxLong( annotationId ) );
        }
    }

}
