/*
 * Adds one annotation component to the map engine and registers it in the controller's widgets
 * map, keyed by the engine instance id mapped through toEventId.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.util.ValueCache;

class LoadAnnotationTask implements Runnable {

    final MapController view;
    final Component comp;

    LoadAnnotationTask(MapController view, Component comp) {
        this.view = view;
        this.comp = comp;
    }

    @Override
    public void run() {

        long instanceId = ((Annotation) comp).addToEngine();
        comp.setTag(ValueCache.boxLong(view.toEventId(instanceId)));
        // The id holds the event id cast to int, while the tag keeps the full long value that
        // serves as the widgets key.
        comp.setId((int) view.toEventId(instanceId));
        view.widgets.put(comp.getTag(), comp);

    }
}
