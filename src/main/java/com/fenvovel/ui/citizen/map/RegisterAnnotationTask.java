/*
 * Registers an annotation component that already has an id. The component joins the controller's
 * overlay container and goes into the widgets map under a tag made from that id, with no engine
 * call.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.util.ValueCache;

class RegisterAnnotationTask implements Runnable {

    final MapController view;
    final Component comp;

    RegisterAnnotationTask(MapController view, Component comp) {
        this.view = view;
        this.comp = comp;
    }

    @Override
    public void run() {

        long instanceId = comp.getId();
        view.overlayContainer.add(comp);

        comp.setTag(ValueCache.boxLong(instanceId));
        view.widgets.put(comp.getTag(), comp);
    }
}
