/*
 * Holds one map tile's four optional values: type, tile id, zoom and a binary payload. Each value
 * has a flag that records whether it was set. A MapTileBuilder collects the values and build()
 * copies them into this object, whose fields are final. parseField fills a builder one tag at a
 * time and is driven by MapTileCollection. a(), b() and toString visit only the set fields, using
 * the same numbers 1 to 4 that parseField switches on.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;

public final class MapTile extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    private final int type;
    private final boolean hasType;
    private final long tileID;
    private final boolean hasTileID;
    private final int zoom;
    private final boolean hasZoom;
    private final net.jarlehansen.protobuf.javame.b binData;
    private final boolean hasBinData;

    /**
     * Copies each value and its flag as they are at this call, so setter calls made on the builder
     * afterwards do not reach this tile.
     */
    MapTile(MapTileBuilder builder) {
        this.type = builder.type;
        this.hasType = builder.hasType;
        this.tileID = builder.tileID;
        this.hasTileID = builder.hasTileID;
        this.zoom = builder.zoom;
        this.hasZoom = builder.hasZoom;
        this.binData = builder.binData;
        this.hasBinData = builder.hasBinData;
    }

    public static MapTileBuilder newBuilder() {
        return new MapTileBuilder();
    }

    /**
     * For tags 1 to 4, stores the value in the builder and returns true. For any other tag it
     * returns false without touching the input or the builder, and the caller treats that as the
     * end of the tile. If a tag appears twice, the setter keeps only the later value.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, MapTileBuilder builder, int tag) throws IOException {
        boolean result = true;
        switch(tag) {
        case 1:
            int type = input.a(tag);
            builder.setType(type);
            break;
        case 2:
            long tileID = input.e(tag);
            builder.setTileID(tileID);
            break;
        case 3:
            int zoom = input.a(tag);
            builder.setZoom(zoom);
            break;
        case 4:
            net.jarlehansen.protobuf.javame.b binData = input.f(tag);
            builder.setBinData(binData);
            break;
        default:
            result = false;
        }

        return result;
    }

    private int computeSize() {
        int dataSize = 0;
        return dataSize;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) {
        // Fields are handled in number order, 1 to 4, and no call is made for a field whose flag
        // is false.
        if (this.hasType) {
            output.a(1, this.type);
        }

        if (this.hasTileID) {
            output.a(2, this.tileID);
        }

        if (this.hasZoom) {
            output.a(3, this.zoom);
        }

        if (this.hasBinData) {
            output.a(4, this.binData);
        }

    }

    @Override
    public int b() {
        // Adds one term for each set field, covering the same fields and numbers that a() passes.
        // computeSize() returns 0, so it leaves the total unchanged.
        int size = 0;
        if (this.hasType) {
            size += net.jarlehansen.protobuf.javame.c.a(1, this.type);
        }

        if (this.hasTileID) {
            size += net.jarlehansen.protobuf.javame.c.a(2, this.tileID);
        }

        if (this.hasZoom) {
            size += net.jarlehansen.protobuf.javame.c.a(3, this.zoom);
        }

        if (this.hasBinData) {
            size += net.jarlehansen.protobuf.javame.c.a(4, this.binData);
        }

        size += this.computeSize();
        return size;
    }

    /**
     * Getters ignore the flags: an unset tile id or zoom reads as 0, and unset binData reads as
     * null. Since no flag is exposed, callers cannot tell an unset value from 0.
     */
    public long getTileID() {
        return this.tileID;
    }

    public int getZoom() {
        return this.zoom;
    }

    public net.jarlehansen.protobuf.javame.b getBinData() {
        return this.binData;
    }

    @Override
    public String toString() {
        // With only zoom set to 12, the result is
        // "com.fenvovel.j2me.framework.protocol.MapTile(zoom = 12   )".
        String result = this.getClass().getName() + "(";
        if (this.hasType) {
            result = result + "type = " + this.type + "   ";
        }

        if (this.hasTileID) {
            result = result + "tileID = " + this.tileID + "   ";
        }

        if (this.hasZoom) {
            result = result + "zoom = " + this.zoom + "   ";
        }

        if (this.hasBinData) {
            result = result + "binData = " + this.binData + "   ";
        }

        result = result + ")";
        return result;
    }
}
