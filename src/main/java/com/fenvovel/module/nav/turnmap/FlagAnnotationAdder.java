/*
 * Places origin and destination flag markers on the map for the owner view. For each end it loads
 * an unfocused icon image, reads that end's address from the owner's model and converts the postal
 * coordinates to degrees. It then registers the image as a graphic and adds a screen annotation
 * that uses that graphic at the position. The resulting ids are written to owner fields, where
 * AnnotationRemover later reads them. The two ends are handled independently, so either can be
 * skipped.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.citizen.map.MapController;

class FlagAnnotationAdder implements Runnable {
    final TurnMapView owner;

    FlagAnnotationAdder(TurnMapView owner) {
        this.owner = owner;
    }

    @Override public void run() {
        IMapEngine engine = MapEngineHolder.getInstance().getEngine();
        Image originImage = IconLoader.originIconUnfocused.getImage();
        if (originImage != null) {
            Address origin = (Address) owner.model.getObject(NavMessageIds.originAddressKey);
            if (origin != null && origin.getPostal() != null) {
                PostalAddress opo = origin.getPostal();
                if (opo != null) {
                    int x = opo.getXCoord();
                    int y = opo.getYCoord();
                    // A zero in either coordinate is taken as no position and the flag is skipped.
                    // The owner's id fields are written only when a flag is added, so a skip
                    // leaves their earlier values in place.
                    if (x != 0 && y != 0) {
                        // Coordinates are stored scaled by 100000, so x = 4012345 gives 40.12345
                        // degrees; x becomes lat and y becomes lon.
                        double lat = (double) x / 100000.0D;
                        double lon = (double) y / 100000.0D;
                        if (originImage != null) {
                            // The graphic must be registered first because its id is passed to
                            // addScreenAnnotation on the next line.
                            owner.lastEventId = engine.addAnnotationGraphics(originImage);
                            owner.lastRefreshId = engine.addScreenAnnotation(MapController.refreshStyle()
                                                                                           .getViewId2(), 32,
                                                                             owner.lastEventId, lat, lon, 0.0D,
                                                                             "screen_annotations.flag_screen_annotation",
                                                                             "");
                        }
                    }
                }
            }
        }

        // The destination goes through the same steps with its own icon and its own pair of owner
        // fields.
        Image destinationImage = IconLoader.destinationIconUnfocused.getImage();
        if (destinationImage != null) {
            Address destination = (Address) owner.model.getObject(NavMessageIds.destinationAddressKey);
            if (destination != null && destination.getPostal() != null) {
                PostalAddress dpo = destination.getPostal();
                if (dpo != null) {
                    int x = dpo.getXCoord();
                    int y = dpo.getYCoord();
                    if (x != 0 && y != 0) {
                        double lat = (double) x / 100000.0D;
                        double lon = (double) y / 100000.0D;
                        if (destinationImage != null) {
                            owner.lastUpdateId = engine.addAnnotationGraphics(destinationImage);
                            owner.lastRouteId = engine.addScreenAnnotation(MapController.refreshStyle()
                                                                                           .getViewId2(), 32,
                                                                           owner.lastUpdateId, lat, lon, 0.0D,
                                                                           "screen_annotations.flag_screen_annotation",
                                                                           "");
                        }
                    }
                }
            }
        }

    }
}
