/*
 * Runnable that moves the map camera, using an engine passed in at construction rather than one
 * fetched from MapEngineHolder.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine;

class LookAtTask implements Runnable {

    final MapController owner;
    final IMapEngine engine;
    final float transitionTime;
    final double latitude;
    final double longitude;
    final float zoomLevel;

     LookAtTask( MapController owner, IMapEngine engine, float transitionTime, double latitude, double longitude, float zoomLevel ) {
        this.owner = owner;
        this.engine = engine;
        this.transitionTime = transitionTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoomLevel = zoomLevel;
    }

    @Override
    public void run() {
        // center the map on the given point
        engine.setInteractionMode( engine.getViewId(), 1 );
        // Interaction mode 1 and the transition time are both set before lookAt, which then
        // targets the stored latitude, longitude and zoomLevel.
        engine.setTransitionTime( engine.getViewId(), transitionTime );
        engine.lookAt( engine.getViewId(), latitude, longitude, zoomLevel );
    }

}
