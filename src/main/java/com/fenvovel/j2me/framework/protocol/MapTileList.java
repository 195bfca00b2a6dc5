/*
 * Holds a Vector of tiles set through MapTileListBuilder. It offers a(), b() and toString, but it
 * has no parser and no getter. The Vector is always passed under field number 1, since there is no
 * set-flag for it, and b() consists of that single term.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class MapTileList extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    private final Vector mapTiles;

    MapTileList(MapTileListBuilder builder) {
        this.mapTiles = builder.mapTiles;
    }

    public static MapTileListBuilder newBuilder() {
        return new MapTileListBuilder();
    }

    private int computeSize() {
        int dataSize = 0;
        dataSize += net.jarlehansen.protobuf.javame.c.a(1, 8, this.mapTiles);
        return dataSize;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        output.a(1, 8, this.mapTiles);
    }

    @Override
    public int b() {
        int size = 0;
        size += this.computeSize();
        return size;
    }

    @Override
    public String toString() {
        String result = this.getClass().getName() + "(";
        result = result + "mapTiles = " + this.mapTiles + "   ";
        result = result + ")";
        return result;
    }
}
