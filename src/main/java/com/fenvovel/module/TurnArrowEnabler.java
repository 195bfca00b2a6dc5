/*
 * Shows a single turn arrow on the panel's view. run disables every arrow of that view and then
 * enables arrowIndex, and scheduleTurnArrow posts it to the map panel.
 */
package com.fenvovel.module;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.ui.citizen.map.MapController;

/**
 * Runnable that shows a single turn arrow on the map view.
 */

final class TurnArrowEnabler implements Runnable  {
    final MapController mapPanel;
    final int arrowIndex;

    TurnArrowEnabler(MapController mapPanel, int arrowIndex) {
        this.mapPanel = mapPanel;
        this.arrowIndex = arrowIndex;
    }

    @Override
    public void run() {
        long viewId = mapPanel.getViewId2();
        IMapEngine mapEngine = MapEngineHolder.getInstance().getEngine();
        mapEngine.disableAllTurnArrows(viewId);
        mapEngine.enableTurnArrow(viewId, arrowIndex);
    }
}
