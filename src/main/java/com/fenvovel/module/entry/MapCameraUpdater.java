/*
 * A runnable, posted from EntryController.onScreenEvent, that points the camera of view
 * getViewId2() at the vehicle. With a fix from getLocation(3), it sets the vehicle position and
 * looks there with zero transition time. Without one, it uses the fallback location and also sets
 * interaction mode 1, the zoom level, and flag 0 to false on the view.
 */
package com.fenvovel.module.entry;

import com.fenvovel.location.GpsFix;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapConstants;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.ui.citizen.map.MapController;

class MapCameraUpdater implements Runnable {
  final EntryController controller;
  MapCameraUpdater(EntryController k) {
    controller=k;
  }
  @Override
  public void run() {
    IMapEngine engine = MapEngineHolder.getInstance().getEngine();
    GpsFix position=LocationProvider3.getInstance().getLocation(3);
    long viewId = MapController.getInstance().getViewId2();
    if(position!=null) {
      // Stored coordinates are scaled by 100000, so 3774912 becomes 37.74912.
      double lat = position.getLatitude() / 100000.0;
      double lon = position.getLongitude() / 100000.0;
      float h = position.getBearing();
      engine.setVehiclePosition(lat,lon,h,0);
      engine.setTransitionTime(viewId,0.0F);
      engine.lookAt(viewId, lat, lon, h);
    } else {
      GpsFix last=LocationProvider3.getInstance().getFallbackLocation();
      double lat = last.getLatitude() / 100000.0;
      double lon = last.getLongitude() / 100000.0;
      float h = last.getBearing();
      engine.setTransitionTime(viewId,0.0F);
      engine.setInteractionMode(viewId, 1);
      engine.setVehiclePosition(lat,lon,h,0);
      engine.lookAt(viewId, lat, lon, h);
      MapController.getInstance().setZoomLevel(MapConstants.defaultCacheCapacity, -1, -1);
      engine.setBool(MapController.getInstance().getViewId2(), 0, false);
    }
  }
}
