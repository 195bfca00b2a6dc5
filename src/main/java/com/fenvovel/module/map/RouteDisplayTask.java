/*
 * Draws a route and frames it on one map. run() sets rendering mode 4 and interaction mode 1,
 * rebuilds the engine's route geometry under the name "default" from the route's segments, links
 * and points, notifies the engine, then fits that route into a screen rectangle inset by the two
 * images' sizes.
 */
package com.fenvovel.module.map;

import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteLink;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineControl;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.graphics.Image;

class RouteDisplayTask implements Runnable
{
   final SearchResultsMapScreen mapPresenter;
   final long mapId;
   final Route  route;
   final Image        firstBounds;
   final Image        secondBounds;
   
   RouteDisplayTask(SearchResultsMapScreen mapPresenter, 
                    long mapId, 
                    Route route, 
                    Image firstBounds, 
                    Image secondBounds)
   {
      this.mapPresenter = mapPresenter;
      this.mapId = mapId;
      this.route = route;
      this.firstBounds = firstBounds;
      this.secondBounds = secondBounds;
   }

   /**
    * @see java.lang.Runnable#run()
    */
   public void run()
   {
      IMapEngine engine = MapEngineHolder.getInstance().getEngine();
      engine.setRenderingMode(mapId, 4);
      engine.setInteractionMode(mapId, 1);
      
      MapEngineControl control = engine.getClientSupport();
      // Clearing first makes every run replace the previous route instead of adding to it; with a
      // null route nothing is rebuilt, but the notify and fit steps still run.
      control.setRouteClear();
      
      if (route != null)
      {
         control.setRouteNewRoute("default");
         // Indexes getSegments() up to getSegmentCount(), so the array must hold at least that
         // many entries; null segments and null links are skipped.
         for (int i = 0; i < route.getSegmentCount(); i++)
         {
            RouteSegment segment = route.getSegments()[i];
            if (segment != null)
            {
               control.setRouteNewSegment();
               for (int s = 0; s < segment.getLinkCount(); s++)
               {
                  RouteLink link = segment.getLink(s);
                  if (link != null)
                  {
                     control.setRouteNewEdge();
                     for (int l = 0; l < link.getPointCount(); l++)
                     {
                        // Integer point values are divided by 100000 with a height of 0; e.g. x
                        // 3712345 becomes 37.12345.
                        control.setRouteAddPoint((double) link.getX(l) / 100000.0,
                                 (double) link.getY(l) / 100000.0, 0.0d);
                     }
                  }
               }
            }
         }
      }

      engine.notify(0);
      control.preloaderNotifyNewRoutes();
   
      engine.disableAllTurnArrows(mapId);      
      int start_mid_box_x = 0;
      int start_mid_box_y = 0;
      int end_mid_box_x   = 0;
      int end_mid_box_y   = 0;

      if (firstBounds != null)
      {
         start_mid_box_x = firstBounds.getWidth();
         start_mid_box_y = firstBounds.getHeight();
      }
      if (secondBounds != null)
      {
         end_mid_box_x = secondBounds.getWidth();
         end_mid_box_y = secondBounds.getHeight();
      }

      // Integer averages of the two images' sizes, a null image counting as 0; e.g. 40x60 and
      // 20x30 give 30 and 45, so the region starts 30 px in, 45 px below the info bar, and is 60
      // px narrower than primaryWidth.
      int mid_x = (start_mid_box_x + end_mid_box_x) / 2;
      int mid_y = (start_mid_box_y + end_mid_box_y) / 2;
        
      int map_x = mid_x;
      // model2 must be a MapLayout here, or the cast throws ClassCastException.
      int map_y = ((MapLayout) mapPresenter.model2).infoBarHeight.getInt() + mid_y;
      int map_w =  mapPresenter.model2.primaryWidth.getInt() - (2 * mid_x);
      int map_h =  ScreenInfo.getScreenHeight() - ScreenInfo.getReservedHeight() - ((MapLayout) mapPresenter.model2).infoBarHeight.getInt() -
                   (mapPresenter.model2.sideWidth.getInt()) - mid_y;

      // The name matches the one passed to setRouteNewRoute, so the fit targets the route just
      // built.
      engine.showRegionForRoutes(mapId, new String[] {"default"}, map_x, map_y, map_w, map_h);
   }
}
