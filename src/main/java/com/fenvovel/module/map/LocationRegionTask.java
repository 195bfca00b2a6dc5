/*
 * Frames the map around a GPS fix by turning its integer fields into a bounding box and passing
 * it, with the current layout's drawable width and height, to the engine's showRegion.
 */
package com.fenvovel.module.map;

import com.fenvovel.location.GpsFix;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.ui.citizen.map.MapController;

class LocationRegionTask implements Runnable
{
   final SearchResultsMapScreen mapPresenter;
   final GpsFix location;
   
   LocationRegionTask(SearchResultsMapScreen mapPresenter, final GpsFix location)
   {
      this.mapPresenter = mapPresenter;
      this.location = location;
   }
   
   /**
    * @see java.lang.Runnable#run()
    */
   public void run()
   {
      IMapEngine engine = MapEngineHolder.getInstance().getEngine();
      long       mapId  = MapController.refreshStyle().getViewId2();
      
      int mx = location.getLatitude();
      int my = location.getLongitude();
      int mr = location.getHeading();
      
      // The box extends getHeading() units either way from the fix and is scaled by 1/100000; e.g.
      // latitude 3712345, longitude -12198765 and heading 500 give 37.12845, -121.99265, 37.11845,
      // -121.98265.
      engine.showRegion(mapId, 
                 (double) (mx + mr) / 100000.0d, 
                 (double) (my - mr) / 100000.0d,
                 (double) (mx - mr) / 100000.0d, 
                 (double) (my + mr) / 100000.0d, 
                 0, 
                 0,
                 mapPresenter.model2.primaryWidth.getInt(), 
                 ScreenInfo.getScreenHeight() - ScreenInfo.getReservedHeight() - mapPresenter.model2.sideWidth.getInt());
   }
}
