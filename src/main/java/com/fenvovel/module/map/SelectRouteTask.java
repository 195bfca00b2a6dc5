/*
 * Moves the camera to the address marker at index in the owner's addressMarkers. It sets the
 * transition time from the controller's half scale, aims the view at the marker's coordinates,
 * calls setLandscape(true) on it, and records it as selectedAddressMarker.
 */
package com.fenvovel.module.map;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.ui.citizen.map.AddressPopup;
import com.fenvovel.ui.citizen.map.MapController;

class SelectRouteTask implements Runnable {
    final SearchResultsMapScreen owner;
    final int index;

    SelectRouteTask(SearchResultsMapScreen owner, int index) {
        this.owner = owner;
        this.index = index;
    }
    
    @Override
    public void run() {
        AddressPopup ico = (AddressPopup)owner.addressMarkers.elementAt(index);
        IMapEngine me = MapEngineHolder.getInstance().getEngine();
        me.setTransitionTime(me.getViewId(), MapController.getInstance().getScaleHalf());
        me.lookAt(me.getViewId(), ico.latitude, ico.longitude, 0f);
        ico.setLandscape(true);
        owner.selectedAddressMarker = (AddressPopup)owner.addressMarkers.elementAt(index);
    }

}
