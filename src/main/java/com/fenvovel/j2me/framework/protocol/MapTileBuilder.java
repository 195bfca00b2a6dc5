/*
 * Mutable collector for MapTile's values. Each setter stores its value, raises the matching flag
 * and returns this, so calls can be chained. build() passes the builder to the MapTile
 * constructor, which reads these package-private fields directly.
 */
package com.fenvovel.j2me.framework.protocol;

public class MapTileBuilder {
    int type;
    long tileID;
    int zoom;
    net.jarlehansen.protobuf.javame.b binData;
    /**
     * All flags start false, so a field never passed to a setter is left out of the built tile.
     */
    boolean hasType = false;
    boolean hasTileID = false;
    boolean hasZoom = false;
    boolean hasBinData = false;

    MapTileBuilder() {
    }

    public MapTile build() {
        return new MapTile(this);
    }

    public MapTileBuilder setType(int value) {
        this.type = value;
        this.hasType = true;
        return this;
    }

    public MapTileBuilder setTileID(long value) {
        this.tileID = value;
        this.hasTileID = true;
        return this;
    }

    public MapTileBuilder setBinData(net.jarlehansen.protobuf.javame.b value) {
        this.binData = value;
        this.hasBinData = true;
        return this;
    }

    public MapTileBuilder setZoom(int value) {
        this.zoom = value;
        this.hasZoom = true;
        return this;
    }
}
