/*
 * Collects MapTile objects in call order for MapTileCollection. build() passes this Vector on by
 * reference, so tiles added after build() change the built collection too.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class MapTileCollectionBuilder {
    Vector mapTiles = new Vector();
    private boolean hasMapTiles = false;

    MapTileCollectionBuilder() {
    }

    public MapTileCollection build() {
        return new MapTileCollection(this);
    }

    public MapTileCollectionBuilder addMapTiles(MapTile value) {
        if (!this.hasMapTiles) {
            this.hasMapTiles = true;
        }

        this.mapTiles.addElement(value);
        return this;
    }
}
