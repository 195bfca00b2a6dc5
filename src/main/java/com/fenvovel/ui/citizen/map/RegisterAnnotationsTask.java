/*
 * Registers a vector of annotations that already have ids. In index order, each component is added
 * to the overlay container, tagged with its own id boxed as a long, and put into the widgets map.
 * An empty vector does nothing.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.util.ValueCache;

import java.util.Vector;

class RegisterAnnotationsTask implements Runnable {

    final MapController view;
    final Vector annotations;

    RegisterAnnotationsTask(MapController view, Vector annotations) {
        this.view = view;
        this.annotations = annotations;
    }

    @Override
    public void run() {

        for (int i = 0; i < annotations.size(); i++) {
            Component comp = (Component) annotations.elementAt(i);
            view.overlayContainer.add(comp);

            comp.setTag(ValueCache.boxLong(comp.getId()));
            view.widgets.put(comp.getTag(), comp);
        }
    }
}
