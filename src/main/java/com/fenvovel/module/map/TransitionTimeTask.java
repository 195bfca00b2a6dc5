/*
 * Stores a transition time at construction and applies it to the captured engine and map id when
 * run; the value is passed on without range checks, and TransitionResetTask is the fixed-0 form.
 */
package com.fenvovel.module.map;

import com.fenvovel.map.IMapEngine;

class TransitionTimeTask implements Runnable
{
   final SearchResultsMapScreen mapPresenter;
   final IMapEngine engine;
   final long       mapId;
   final float      transitionTime;
   
   TransitionTimeTask(SearchResultsMapScreen mapPresenter, 
                      IMapEngine engine, 
                      long mapId, 
                      float transitionTime)
   {
      this.mapPresenter = mapPresenter;
      this.engine = engine;
      this.mapId = mapId;
      this.transitionTime = transitionTime;
   }

   /**
    * @see java.lang.Runnable#run()
    */
   public void run()
   {
      engine.setTransitionTime(mapId, transitionTime);
   }
}
