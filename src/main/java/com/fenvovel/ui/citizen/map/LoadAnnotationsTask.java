/*
 * Loads a batch of annotations. Each element of the vector is cast to Component and Annotation,
 * added to the engine, tagged and given an id from toEventId of its instance id, and put into the
 * controller's widgets map.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.util.ValueCache;

import java.util.Vector;

class LoadAnnotationsTask implements Runnable {

    final MapController view;
    final Vector annotations;

    LoadAnnotationsTask(MapController view, Vector annotations) {
        this.view = view;
        this.annotations = annotations;
    }

    @Override
    public void run() {

        // Elements are handled in index order; an empty vector adds nothing.
        for (int i = 0; i < annotations.size(); i++) {
            Component comp = (Component) annotations.elementAt(i);
            long instanceId = ((Annotation) comp).addToEngine();
            comp.setTag(ValueCache.boxLong(view.toEventId(instanceId)));
            comp.setId((int) view.toEventId(instanceId));
            view.widgets.put(comp.getTag(), comp);
        }
    }
}
