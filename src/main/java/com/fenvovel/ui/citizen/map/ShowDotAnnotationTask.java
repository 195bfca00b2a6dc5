/*
 * Switches the map to dot mode. It disables the annotation in lastRequestId and creates the dot
 * screen annotation only while lastUpdateTime is still -1, keeping the new id there. When
 * needsRedraw is set, it loads the map view config, notifies the engine with 3 and clears the
 * flag. ShowNavAnnotationTask reverses these steps.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;

class ShowDotAnnotationTask implements Runnable {

    final MapController view;

    ShowDotAnnotationTask(MapController view) {
        this.view = view;
    }

    @Override
    public void run() {

        IMapEngine tempMapEngine = MapEngineHolder.getInstance().getEngine();
        if (view.lastRequestId != -1L) {
            tempMapEngine.disableAnnotation(view.lastRequestId);
        }
        if (view.lastUpdateTime == -1L) {
            long graphicId = tempMapEngine.addAnnotationGraphic("dot.png");
            view.lastUpdateTime =
                    tempMapEngine.addScreenAnnotation(tempMapEngine.getViewId(), 5,
                            graphicId, 0.0, 0.0, 0.0, "screen_annotations.dot_screen_annotation", "");
        }
        if (view.needsRedraw) {
            tempMapEngine.addConfig(view.renderer.getRenderCounter(), "config_map_view.json");
            tempMapEngine.notify(3);
            view.needsRedraw = false;
        }
    }
}
