/*
 * Writes a double into parameter 3 of the engine's current view. It reads the stored value first
 * and writes only when it differs; because the comparison is an exact !=, a NaN value always
 * writes.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;

class SetDoubleParamTask implements Runnable {

    final MapController view;

    final double value;

    SetDoubleParamTask(MapController view, double v) {
        this.view = view;
        this.value = v;
    }

    @Override
    public void run() {

        IMapEngine tempMapEngine = MapEngineHolder.getInstance().getEngine();
        if (tempMapEngine.getDouble(tempMapEngine.getViewId(), 3) != value) {
            tempMapEngine.setDouble(tempMapEngine.getViewId(), 3, value);
        }
    }
}
