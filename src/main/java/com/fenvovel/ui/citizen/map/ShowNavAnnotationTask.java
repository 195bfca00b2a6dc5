/*
 * Switches to navigation mode. It enables the lastRequestId annotation and disables the dot
 * annotation in lastUpdateTime. It loads the nav view config only when needsRedraw is false and
 * then sets the flag, so a repeated run reloads nothing.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;

class ShowNavAnnotationTask implements Runnable {

    final MapController view;

    ShowNavAnnotationTask(MapController view) {
        this.view = view;
    }

    @Override
    public void run() {

        IMapEngine tempMapEngine = MapEngineHolder.getInstance().getEngine();
        if (view.lastRequestId != -1L) {
            tempMapEngine.enableAnnotation(view.lastRequestId);
        }
        if (view.lastUpdateTime != -1L) {
            tempMapEngine.disableAnnotation(view.lastUpdateTime);
        }
        if (!view.needsRedraw) {
            tempMapEngine.addConfig(view.renderer.getRenderCounter(), "config_nav_view.json");
            tempMapEngine.notify(3);
            view.needsRedraw = true;
        }
    }
}
