/*
 * Decodes a list of map tiles from bytes and can pass that list back out. parseFrom reads tags
 * until readTag returns a value that is not positive, and hands each tag to parseField. For tag 1,
 * parseField receives a Vector of byte arrays and decodes each array on its own input into a
 * MapTile through MapTile.parseField. Each decoded tile is then appended through
 * MapTileCollectionBuilder.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class MapTileCollection extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    private final Vector mapTiles;

    MapTileCollection(MapTileCollectionBuilder builder) {
        // Keeps the builder's Vector itself rather than a copy, so tiles added to the builder
        // after build() also appear here.
        this.mapTiles = builder.mapTiles;
    }

    static MapTileCollection parseFrom(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        int tag = readTag(input);
        MapTileCollectionBuilder builder = newBuilder();

        for(; tag > 0; tag = readTag(input)) {
            // Fields this message does not know are skipped.
            if (!parseField(input, builder, tag)) {
                input.b();
            }
        }

        return builder.build();
    }

    public static MapTileCollection parseFrom(byte[] data) throws IOException {
        return parseFrom(new net.jarlehansen.protobuf.javame.input.a(data, tagHandler));
    }

    public static MapTileCollectionBuilder newBuilder() {
        return new MapTileCollectionBuilder();
    }

    /**
     * Tag 1 may appear more than once. Each occurrence appends its tiles after those already
     * added, so the tiles keep the order in which they were read.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, MapTileCollectionBuilder builder, int tag) throws IOException {
        boolean result = true;
        int index;
        switch(tag) {
        case 1:
            Vector tiles = input.g(tag);

            // Each element holds one encoded map tile message.
            for(index = 0; index < tiles.size(); ++index) {
                byte[] data = (byte[]) tiles.elementAt(index);
                MapTileBuilder tileBuilder = MapTile.newBuilder();
                // Each element gets a fresh input and a fresh builder, so no value from one tile
                // carries over to the next.
                net.jarlehansen.protobuf.javame.input.a tileInput = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
                boolean keepProcessing = true;

                // The loop stops at the first tag that MapTile.parseField rejects. Unlike the
                // outer loop, nothing is skipped here: the tile is built from whatever was set
                // before that tag, and the rest of its bytes are not read.
                while(keepProcessing) {
                    keepProcessing = MapTile.parseField(tileInput, tileBuilder, readTag(tileInput));
                }

                builder.addMapTiles(tileBuilder.build());
            }
            break;
        default:
            result = false;
        }

        return result;
    }

    static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        return input.a();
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

    public Vector getTiles() {
        return this.mapTiles;
    }

    @Override
    public String toString() {
        String result = this.getClass().getName() + "(";
        result = result + "mapTiles = " + this.mapTiles + "   ";
        result = result + ")";
        return result;
    }
}
