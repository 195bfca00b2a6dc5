/*
 * Clears the engine boolean at index 0 on the view that MapController.refreshStyle() returns,
 * looked up only when run() executes.
 */
package com.fenvovel.module.map;

import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.ui.citizen.map.MapController;

class DisableFlagTask implements Runnable
{
   final SearchResultsMapScreen mapPresenter;
   
   DisableFlagTask(SearchResultsMapScreen mapPresenter)
   {
      this.mapPresenter = mapPresenter;
   }

   /**
    * @see java.lang.Runnable#run()
    */
   public void run()
   {
      MapEngineHolder.getInstance().getEngine().setBool(MapController.refreshStyle().getViewId2(), 0, false);
   }
}
