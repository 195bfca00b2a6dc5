/*
 * Carries two corner coordinates and pixel sizes from the caller and, when run, hands them to the
 * engine's showRegion for the view that MapController.refreshStyle() returns at that moment.
 */
package com.fenvovel.module.map;

import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.ui.citizen.map.MapController;

class RegionShowTask implements Runnable
{
   final SearchResultsMapScreen mapPresenter;
   /**
    * lat1/lon1 and lat2/lon2 reach showRegion in this order; nothing here requires one corner to
    * be larger than the other.
    */
   final double lat1;
   final double lon1;
   final double lat2;
   final double lon2;
   final int widthPx;
   final int heightPx;
   final int margin;
   
   RegionShowTask(SearchResultsMapScreen mapPresenter, 
                  double lat1, 
                  double lon1, 
                  double lat2, 
                  double lon2, 
                  int    widthPx, 
                  int    heightPx, 
                  int    margin)
   {
      this.mapPresenter = mapPresenter;
      this.lat1 = lat1;
      this.lon1 = lon1;
      this.lat2 = lat2;
      this.lon2 = lon2;
      this.widthPx = widthPx;
      this.heightPx = heightPx;
      this.margin = margin;
   }

   /**
    * @see java.lang.Runnable#run()
    */
   public void run()
   {
      // Corners are forwarded as doubles with no scaling, unlike LocationRegionTask; the fixed 0
      // comes before widthPx, so widthPx, heightPx and margin fill the last three argument slots.
      MapEngineHolder.getInstance().getEngine().showRegion(MapController.refreshStyle().getViewId2(), 
                                                           lat1, 
                                                           lon1, 
                                                           lat2, 
                                                           lon2, 
                                                           0, 
                                                           widthPx,
                                                           heightPx, 
                                                           margin);
   }
   
}
