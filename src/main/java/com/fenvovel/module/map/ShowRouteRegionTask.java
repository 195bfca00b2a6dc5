/*
 * Fits the route named "default" into a screen rectangle on the controller's getViewId2 view. The
 * side inset is the average of the origin and destination icon sizes, and a missing image counts
 * as 0. The owner's model2 must be a MapLayout, or the casts fail.
 */
package com.fenvovel.module.map;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.citizen.map.MapController;

class ShowRouteRegionTask implements Runnable {
    final SearchResultsMapScreen owner;
    ShowRouteRegionTask(SearchResultsMapScreen owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        IMapEngine engine = MapEngineHolder.getInstance().getEngine();
        Image orgImg = IconLoader.originIconUnfocused.getImage();
        Image destImg = IconLoader.destinationIconUnfocused.getImage();
        int ow = 0, oh = 0;
        int dw = 0, dh = 0;
        if(orgImg != null) {
            ow = orgImg.getWidth();
            oh = orgImg.getHeight();
        }
        if(destImg != null) {
            dw = destImg.getWidth();
            dh = destImg.getHeight();
        }

        int w = (ow+dw)/2;
        int h = (oh+dh)/2;
        int x = w;
        int y = h+((MapLayout)owner.model2).infoBarHeight.getValue();
        int rw = ((MapLayout)owner.model2).primaryWidth.getValue()-2*w;
        // rh is chosen so that y + rh equals the screen height less the reserved height and
        // sideWidth. For example, icons 40x60, height 800, nothing reserved and info bar 72 give y
        // = 132 and rh = 668.
        int rh = ScreenInfo.getScreenHeight()-ScreenInfo.getReservedHeight()-((MapLayout)owner.model2).infoBarHeight.getValue()-((MapLayout)owner.model2).sideWidth.getValue()-h;
        engine.showRegionForRoutes(MapController.getInstance().getViewId2(), new String[]{"default"},x, y, rw, rh);
    }
}
