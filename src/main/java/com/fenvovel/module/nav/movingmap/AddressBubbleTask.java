package com.fenvovel.module.nav.movingmap;

import com.fenvovel.ui.citizen.map.MapController;

/**
 * Posted by MovingMapPanel.showAddressBubbleDefault once the map switched to mode 1: on the map
 * container's thread it shows the destination's title in the address bubble. With no title
 * the bubble is only removed.
 */
class AddressBubbleTask implements Runnable {
    final MovingMapPanel view;
    final MapController mapContainer;

    AddressBubbleTask(MovingMapPanel view, MapController mapContainer) {
        this.view = view;
        this.mapContainer = mapContainer;
    }

    public void run() {
        String title = view.getAddressTitle();
        view.showAddressBubble(title.length() == 0 ? null : title);
    }
}
