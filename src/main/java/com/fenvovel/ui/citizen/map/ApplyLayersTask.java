/*
 * Runnable that pushes four layer flags into the engine's current view and, when the aerial flag
 * differs from owner.modeOverride, also reloads the map config. Annotation layers 2 and 3 follow
 * the POI flag, layer 1 follows the traffic flag, and setBool 13 is true whenever either of those
 * two is on. Labels are set on their own, outside that branch. The config reload repeats the
 * AddConfigTask steps but ends with owner.refreshNightModeWidgets instead of a RouteTurnArrows
 * reset.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.logger.Logger;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;

class ApplyLayersTask implements Runnable {

    final MapController owner;
    final boolean aerialEnabled;
    final boolean trafficEnabled;
    final boolean poiEnabled;
    final boolean labelsEnabled;

     ApplyLayersTask( MapController owner, boolean aerialEnabled, boolean trafficEnabled, boolean poiEnabled, boolean labelsEnabled ) {
        this.owner = owner;
        this.aerialEnabled = aerialEnabled;
        this.trafficEnabled = trafficEnabled;
        this.poiEnabled = poiEnabled;
        this.labelsEnabled = labelsEnabled;
    }

    @Override
    public void run() {
        IMapEngine engine = (IMapEngine) MapEngineHolder.getInstance().getEngine();
        long viewId = engine.getViewId();
        engine.getClientSupport().setRasterTileAerialEnabled( aerialEnabled );
        
        engine.setBool( viewId, 12, trafficEnabled );
        engine.setBool( viewId, 10, aerialEnabled );
        // Example: poi true and traffic false enables layers 2 and 3, disables layer 1 and sets
        // bool 13 to true.
        if (poiEnabled || trafficEnabled) {
            engine.setBool( viewId, 13, true );
            if (poiEnabled) {
                engine.enableAnnotationLayer( viewId, 2 );
                engine.enableAnnotationLayer( viewId, 3 );
            } else {
                engine.disableAnnotationLayer( viewId, 2 );
                engine.disableAnnotationLayer( viewId, 3 );
            }
            if (trafficEnabled) {
                engine.enableAnnotationLayer( viewId, 1 );
            } else {
                engine.disableAnnotationLayer( viewId, 1 );
            }
        } else {
            // everything is disabled: turn off all annotation layers
            engine.setBool( viewId, 13, false );
            engine.disableAnnotationLayer( viewId, 2 );
            engine.disableAnnotationLayer( viewId, 3 );
            engine.disableAnnotationLayer( viewId, 1 );

        }
        engine.setBool( viewId, 17, labelsEnabled );

        // only for mode changes.
        if (aerialEnabled != owner.modeOverride) {
            // The new flag is stored before resolveMode runs, and a repeat call with the same
            // aerial flag skips this block, so the same config is not reloaded again.
            owner.modeOverride = aerialEnabled;
            int configType = owner.resolveMode();
            String configFile = owner.getConfigName( configType );
            owner.configType = configType;
            final long surfaceId = owner.renderer.getRenderCounter();
            engine.setTransitionTime( engine.getViewId(), 0 );
            Logger.log( 0, getClass().getName(), "add " + configFile );
            engine.addConfig( surfaceId, configFile );
            engine.notify( 3 );
            owner.refreshNightModeWidgets();
        }
    }

}
