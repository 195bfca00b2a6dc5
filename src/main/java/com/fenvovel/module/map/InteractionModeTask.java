/*
 * Applies interaction mode 2, then rendering mode 4, to the engine and map id captured at
 * construction.
 */
package com.fenvovel.module.map;

import com.fenvovel.map.IMapEngine;

class InteractionModeTask implements Runnable
{
   final SearchResultsMapScreen mapPresenter;
   final IMapEngine engine;
   final long       mapId;
   
   InteractionModeTask(SearchResultsMapScreen mapPresenter, IMapEngine engine, long mapId)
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
      // Both calls target that stored id, so a task built for one map never touches another.
      engine.setInteractionMode(mapId, 2);
      engine.setRenderingMode(mapId, 4);
   }
   
}
