/*
 * Fits the map view to a square region around a network fix; SyncController.onEvent submits it.
 * The fix's heading value is used as the half-size of that square, in the same scaled units as the
 * coordinates.
 */
package com.fenvovel.module.sync;

import com.fenvovel.location.GpsFix;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.ui.citizen.map.MapController;

class RegionShowTask implements Runnable {
    final SyncController owner;
    final GpsFix location;


    RegionShowTask(SyncController owner, GpsFix location) {
        this.owner = owner;
        this.location = location;
    }

    @Override
    public void run() {
        IMapEngine engine = MapEngineHolder.getInstance().getEngine();
        long mapId = MapController.getInstance().getViewId2();
        int lat = location.getLatitude();
        int lon = location.getLongitude();
        // Example: lat 4000000, lon 1000000 and margin 500 give corners 40.005,9.995 and
        // 39.995,10.005. The viewport is primaryWidth wide, and its height is the screen height
        // minus the status bar and sideWidth.
        int margin = location.getHeading();
        // coordinates are stored scaled by 100000
        engine.showRegion(mapId, (lat + margin) / 100000d, (lon - margin) / 100000d,
                (lat - margin) / 100000d, (lon + margin) / 100000d, 0, 0, owner.model2.primaryWidth.intValue(), ScreenInfo.getScreenHeight() - ScreenInfo.getStatusBarHeight() - owner.model2.sideWidth.intValue());
    }

}
