/*
 * Builds and configures the map view for a MapRenderer, writing the engine config id and view id
 * back into the renderer's fields. It layers config files onto the engine's default config,
 * creates the view at a dpi derived from the platform scale and makes it the engine's current
 * view. It then sets rendering options, loads a car model when one is available and disables
 * follow.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.logger.Logger;
import com.fenvovel.module.preference.carmodel.CarModelManager;
import com.fenvovel.res.ScreenSizeHelper;
import com.fenvovel.tnui.core.Platform;

class MapViewInitializer implements Runnable
{

    final MapRenderer owner;
    final int         width;
    final int         height;


    MapViewInitializer(MapRenderer renderer, int w, int h)
    {
        super();
        this.owner = renderer;
        this.width = w;
        this.height = h;
    }


    @Override
    public void run()
    {

        owner.engineId = owner.engine.getDefaultConfig();

        // These two are added for every tier; at most one tier file follows, and an unrecognized
        // tier adds none.
        owner.engine.addConfig(owner.engineId, "config_default.json");
        owner.engine.addConfig(owner.engineId, "config_map_view.json");

        // add the config matching the screen size tier
        if (ScreenSizeHelper.getScreenSizeTier() == "tiny")
        {
            Logger.log(0, getClass().getName(), "add config_tiny.json");
            owner.engine.addConfig(owner.engineId, "config_tiny.json");
        }
        else if (ScreenSizeHelper.getScreenSizeTier() == "small")
        {
            Logger.log(0, getClass().getName(), "add config_small.json");
            owner.engine.addConfig(owner.engineId, "config_small.json");
        }
        else if (ScreenSizeHelper.getScreenSizeTier() == "medium")
        {
            Logger.log(0, getClass().getName(), "add config_medium.json");
            owner.engine.addConfig(owner.engineId, "config_medium.json");
        }
        else if (ScreenSizeHelper.getScreenSizeTier() == "large")
        {
            Logger.log(0, getClass().getName(), "add config_large.json");
            owner.engine.addConfig(owner.engineId, "config_large.json");
        }
        else if (ScreenSizeHelper.getScreenSizeTier() == "vast")
        {
            Logger.log(0, getClass().getName(), "add config_vast.json");
            owner.engine.addConfig(owner.engineId, "config_vast.json");
        }

        // Example: scale 2.0 gives 320 dpi; a zero or negative scale falls back to 160.
        float dpi = ((Platform) Platform.getInstance()).getScale() * 160.0f;
        if (dpi <= 0)
        {
            dpi = 160;
        }
        Logger.log(0, getClass().getName(), "createView for dpi = " + dpi);

        // With all four layers present the view is built from their values; if any is null it uses
        // a viewport of width by height from origin 0,0, the only place those fields are read.
        if (owner.mapLayer != null && owner.routeLayer != null && owner.trafficLayer != null && owner.poiLayer != null)
        {
            owner.viewId = owner.engine.createView(owner.engineId, owner.mapLayer
                    .getValue(), owner.routeLayer.getValue(), owner.trafficLayer.getValue(), owner.poiLayer
                    .getValue(), dpi, 1.0f);
        }
        else
        {
            owner.viewId = owner.engine.createView(owner.engineId, 0, 0, width, height, dpi, 1.0f);
        }
        // Engine calls that read getViewId, such as those in the position tasks, depend on this
        // being set.
        owner.engine.setViewId(owner.viewId);

        // set2D / 3D
        owner.setThreeD(true);
        owner.setLayerFlags(false, false, false, false);

        owner.engine.setTransitionTime(owner.viewId, 0);

        owner.engine.setInteractionMode(owner.viewId, 1);
        owner.engine.setBool(owner.viewId, 6, true);
        owner.engine.setBool(owner.viewId, 3, true);
        owner.engine.setBool(owner.viewId, 1, false);
        owner.engine.setBool(owner.viewId, 14, false);
        owner.engine.setBool(owner.viewId, 3, false);

        // The model loads through MapController.refreshStyle() rather than owner.engine.
        if (CarModelManager.getInstance().loadCarModel())
        {
            MapController.refreshStyle().loadConfig(null, "arrow.mod");
        }
        
        MapController.refreshStyle().disableFollow();
    }
}
