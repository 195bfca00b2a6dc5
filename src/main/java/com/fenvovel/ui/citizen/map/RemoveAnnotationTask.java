/*
 * Runnable that removes one annotation component from the engine and from owner.widgets. The
 * component's tag must be a Long event id, which fromEventId turns into the engine id. The task
 * removes the graphic (its id comes from the Annotation interface), then the annotation, and last
 * the widgets entry under the same Long.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.tnui.core.Component;

class RemoveAnnotationTask implements Runnable {

    final MapController owner;
    final Component annotation;

     RemoveAnnotationTask( MapController owner, Component annotation ) {
        this.owner = owner;
        this.annotation = annotation;
    }

    @Override
    public void run() {
        Long id = (Long)annotation.getTag();
        long engineId = owner.fromEventId( id.longValue() );
        IMapEngine engine = (IMapEngine) MapEngineHolder.getInstance().getEngine();
        engine.removeAnnotationGraphic( ((Annotation) annotation).getGraphicId() );
        long viewId = engine.getViewId();
        engine.removeAnnotation( viewId, engineId );
        owner.widgets.remove( id );
    }

}
