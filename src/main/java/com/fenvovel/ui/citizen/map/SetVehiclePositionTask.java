/*
 * Moves the vehicle marker and the camera together. The position uses the given duration only when
 * animated, and 0 otherwise. View getViewId2 then jumps to the point with zero transition time.
 * Finally, boolean parameter 0 of the engine's current view is set to the animated flag.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine;

class SetVehiclePositionTask implements Runnable {

    final MapController view;

    final IMapEngine engine;

    final double latitude;

    final double longitude;

    final float heading;

    final boolean animated;

    final int duration;

    SetVehiclePositionTask(MapController view, IMapEngine engine, double latitude, double longitude, float heading,
            boolean animated, int duration) {
        this.view = view;
        this.engine = engine;
        this.latitude = latitude;
        this.longitude = longitude;
        this.heading = heading;
        this.animated = animated;
        this.duration = duration;
    }

    @Override
    public void run() {

        engine.setVehiclePosition(latitude, longitude, heading, (animated ? duration : 0));
        engine.setTransitionTime(view.getViewId2(), 0f);
        engine.lookAt(view.getViewId2(), latitude, longitude, heading);
        engine.setBool(engine.getViewId(), 0, animated);
    }
}
