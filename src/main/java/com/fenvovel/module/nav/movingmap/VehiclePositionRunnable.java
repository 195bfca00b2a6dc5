/*
 * Pushes one vehicle fix into the map engine when run: the latitude, longitude, heading and flag
 * captured at construction. The engine is looked up at run time from MapEngineHolder, so a missing
 * engine only produces a debug log.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.logger.Logger;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.app.android.jni.GLEngineJNI$EngineState;
import com.fenvovel.map.MapEngineHolder;

class VehiclePositionRunnable implements Runnable
{
    final MovingMapPanel screen;

    final double lat;
    final double lon;
    final float heading;
    final int positionFlag;

    VehiclePositionRunnable(
            MovingMapPanel screen,
            double lat,
            double lon,
            float heading,
            int positionFlag)
    {
        this.screen = screen;
        this.lat = lat;
        this.lon = lon;
        this.heading = heading;
        this.positionFlag = positionFlag;
    }

    @Override
    public void run()
    {
        try
        {

            IMapEngine mapEngine = MapEngineHolder.getInstance().getEngine();
            if (mapEngine != null)
            {
                // When Logger.DEBUG is set, the position is logged before the call and the
                // engine's camera state is read back afterwards, so the two can be compared.
                if (Logger.DEBUG)
                {
                    Logger.log(0, getClass().getName(), "start setting position, lat/lon=" + lat + "," + lon + ", " + heading);
                }

                mapEngine.setVehiclePosition(lat,
                        lon,
                        heading,
                        positionFlag);

                if (Logger.DEBUG)
                {
                    // getViewState may return null; that case is logged instead of being read.
                    GLEngineJNI$EngineState state = mapEngine.getViewState(mapEngine.getViewId());
                    if (state != null)
                    {
                        Logger.log(0, getClass().getName(), "end setting position, engine lat/lon=" + state.cameraLatitude + "," + state.cameraLongitude + ", " + state.cameraHeading);
                    } else
                    {
                        Logger.log(0, getClass().getName(), "engineState is null");
                    }
                }
            } else
            {
                if (Logger.DEBUG)
                {
                    Logger.log(0, getClass().getName(), "mapEngine is null");
                }
            }

        } catch (Throwable e)
        {
            // Any Throwable, Errors included, is caught and logged, so nothing escapes to the
            // thread running this.
            Logger.logError(getClass().getName(), e);
        }
    }
}
