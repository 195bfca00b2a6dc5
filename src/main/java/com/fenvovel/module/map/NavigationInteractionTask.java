/*
 * Sets interaction mode 1 on the engine and map id captured at construction, the same mode
 * RouteDisplayTask applies before drawing a route.
 */
package com.fenvovel.module.map;

import com.fenvovel.map.IMapEngine;

class NavigationInteractionTask implements Runnable
{
   final SearchResultsMapScreen mapPresenter;
   final IMapEngine engine;
   final long       mapId;
   
   NavigationInteractionTask(SearchResultsMapScreen mapPresenter, IMapEngine engine, long mapId)
   {
      this.mapPresenter = mapPresenter;
      this.engine = engine;
      this.mapId = mapId;
   }

   /**
    * @see java.lang.Runnable#run()
    */
   public void run()
   {
      engine.setInteractionMode(mapId, 1);
   }
}
