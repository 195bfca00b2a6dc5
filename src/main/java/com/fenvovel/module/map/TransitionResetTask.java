/*
 * Sets the transition time of the captured map id to 0; TransitionTimeTask does the same with a
 * caller-supplied value.
 */
package com.fenvovel.module.map;

import com.fenvovel.map.IMapEngine;

class TransitionResetTask implements Runnable
{
   final SearchResultsMapScreen mapPresenter;
   final IMapEngine engine;
   final long       mapId;
   
   TransitionResetTask(SearchResultsMapScreen mapPresenter, IMapEngine engine, long mapId)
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
      engine.setTransitionTime(mapId, 0.0f);
   }   
}
