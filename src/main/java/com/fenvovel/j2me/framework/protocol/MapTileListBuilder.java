/*
 * Holds the tile Vector for MapTileList. setTiles replaces the default empty Vector with the
 * caller's own, so a second call discards the first one.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class MapTileListBuilder {
    Vector mapTiles = new Vector();
    private boolean hasMapTiles = false;

    MapTileListBuilder() {
    }

    public MapTileList build() {
        return new MapTileList(this);
    }

    public MapTileListBuilder setTiles(Vector value) {
        if (!this.hasMapTiles) {
            this.hasMapTiles = true;
        }

        this.mapTiles = value;
        return this;
    }
}
