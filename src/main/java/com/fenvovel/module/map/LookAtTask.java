/*
 * Moves the view passed in to a stored latitude, longitude and zoom, using that view's own id
 * rather than one looked up through MapController.refreshStyle().
 */
package com.fenvovel.module.map;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.ui.citizen.map.MapController;

class LookAtTask implements Runnable
{   
   final SearchResultsMapScreen mapPresenter;
   final MapController mapView;
   final double lat;
   final double lon;
   final float  zoom;
   
   LookAtTask(final SearchResultsMapScreen mapPresenter, 
              final MapController mapView, 
              final double lat, 
              final double lon, 
              final float  zoom)
   {
      this.mapPresenter = mapPresenter;
      this.mapView = mapView; 
      this.lat = lat; 
      this.lon = lon; 
      this.zoom = zoom;
   }
   
   /* (non-Javadoc)
    * @see java.lang.Runnable#run()
    */
   public void run()
   {    
      IMapEngine engine = MapEngineHolder.getInstance().getEngine(); 
      // Zeroing the transition time first means the lookAt that follows runs with no transition
      // time instead of whatever value was set before.
      engine.setTransitionTime(mapView.getViewId2(), 0.0f);       
      engine.lookAt(mapView.getViewId2(), lat, lon, zoom);
   }
}
