package com.fenvovel.module.nav.movingmap;

import com.fenvovel.tnui.core.Platform;
import com.fenvovel.ui.citizen.map.MapController;

/**
 * Posted by MovingMapPanel.showAddressBubbleDefault once the map switched to mode 1: on the map
 * container's thread it reads the destination's title and hands the address bubble, a view, to the
 * UI thread. With no title the bubble is only removed.
 */
class AddressBubbleTask implements Runnable {
    final MovingMapPanel view;
    final MapController mapContainer;
    private String title;

    AddressBubbleTask(MovingMapPanel view, MapController mapContainer) {
        this.view = view;
        this.mapContainer = mapContainer;
    }

    public void run() {
        if (title == null) {
            title = view.getAddressTitle();
            ((Platform) Platform.getInstance()).runLater(this);
        } else {
            view.showAddressBubble(title.length() == 0 ? null : title);
        }
    }
}
