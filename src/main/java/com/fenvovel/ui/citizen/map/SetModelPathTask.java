/*
 * Does the same replacement as the byte-array task but loads the model from a path. It shares
 * lastRequestId and lastEventTime with that task, so whichever task runs last owns the single
 * model and annotation.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;

class SetModelPathTask implements Runnable {

    final MapController view;

    final String modelPath;

    SetModelPathTask(MapController view, String modelPath) {
        this.view = view;
        this.modelPath = modelPath;

    }

    @Override
    public void run() {

        IMapEngine tempMapEngine = MapEngineHolder.getInstance().getEngine();
        if (view.lastRequestId != -1L) {
            tempMapEngine.removeAnnotation(tempMapEngine.getViewId(), view.lastRequestId);
        }
        if (view.lastEventTime != -1L) {
            tempMapEngine.removeModel(view.lastEventTime);
        }
        view.lastEventTime = tempMapEngine.addModel(modelPath);
        view.lastRequestId =
                tempMapEngine.addModelAnnotation(tempMapEngine.getViewId(), 5,
                        view.lastEventTime, 0.0, 0.0, 0.0);
    }
}
