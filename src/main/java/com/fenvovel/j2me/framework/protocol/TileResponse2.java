/*
 * Decodes a response that holds an optional status code, an optional error text and a list of tile
 * entries, and can pass it back out. parseFrom reads tags until one is not positive and hands each
 * to parseField. parseField sets the status for tag 1 and the error text for tag 2. For tag 3, it
 * decodes every byte-array element into a TileResponse through TileResponse.parseField, then
 * appends it to the builder.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class TileResponse2 extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final Vector mapTiles;

    TileResponse2(TileResponseBuilder2 builder) {
        this.status = builder.status;
        this.hasStatus = builder.hasStatus;
        this.errorMessage = builder.errorMessage;
        this.hasErrorMessage = builder.hasErrorMessage;
        // This Vector is shared with the builder, not copied.
        this.mapTiles = builder.mapTiles;
    }

    static TileResponse2 parseFrom(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        int tag = readTag(input);
        TileResponseBuilder2 builder = newBuilder();

        for(; tag > 0; tag = readTag(input)) {
            // Fields this message does not know are skipped.
            if (!parseField(input, builder, tag)) {
                input.b();
            }
        }

        return builder.build();
    }

    public static TileResponse2 parseFrom(byte[] data) throws IOException {
        return parseFrom(new net.jarlehansen.protobuf.javame.input.a(data, tagHandler));
    }

    public static TileResponseBuilder2 newBuilder() {
        return new TileResponseBuilder2();
    }

    /**
     * A repeated tag 1 or 2 keeps only the last value. Each tag 3 appends its entries after the
     * earlier ones.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, TileResponseBuilder2 builder, int tag) throws IOException {
        boolean result = true;
        int index;
        switch(tag) {
        case 1:
            int status = input.a(tag);
            builder.setStatus(status);
            break;
        case 2:
            String errorMessage = input.b(tag);
            builder.setErrorMessage(errorMessage);
            break;
        case 3:
            Vector tiles = input.g(tag);

            // Each element holds one encoded tile message.
            for(index = 0; index < tiles.size(); ++index) {
                byte[] data = (byte[]) tiles.elementAt(index);
                TileResponseBuilder tileBuilder = TileResponse.newBuilder();
                // A new builder and input for each element keep each entry's values apart.
                net.jarlehansen.protobuf.javame.input.a tileInput = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
                boolean keepProcessing = true;

                // Stops at the first tag that TileResponse.parseField returns false for. Nothing
                // is skipped, and the element's remaining bytes are not read.
                while(keepProcessing) {
                    keepProcessing = TileResponse.parseField(tileInput, tileBuilder, readTag(tileInput));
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

    /**
     * Only the tile list, field 3, is counted here; b() adds the status and error-text terms when
     * they are set.
     */
    private int computeSize() {
        int dataSize = 0;
        dataSize += net.jarlehansen.protobuf.javame.c.a(3, 8, this.mapTiles);
        return dataSize;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasStatus) {
            output.a(1, this.status);
        }

        if (this.hasErrorMessage) {
            output.a(2, this.errorMessage);
        }

        // The tile list has no flag and is always passed, after the two optional fields.
        output.a(3, 8, this.mapTiles);
    }

    @Override
    public int b() {
        int size = 0;
        if (this.hasStatus) {
            size += net.jarlehansen.protobuf.javame.c.a(1, this.status);
        }

        if (this.hasErrorMessage) {
            size += net.jarlehansen.protobuf.javame.c.a(2, this.errorMessage);
        }

        size += this.computeSize();
        return size;
    }

    /**
     * Returns 0 when no status was read, which looks the same as a status of 0 because no flag is
     * exposed.
     */
    public int getStatus() {
        return this.status;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Returns the same value as getErrorMessage(), which is null when no error text was set.
     */
    public String getMessage() {
        return getErrorMessage();
    }

    public Vector getTiles() {
        return this.mapTiles;
    }

    @Override
    public String toString() {
        // With only status 2 set, the result begins
        // "com.fenvovel.j2me.framework.protocol.TileResponse2(status = 2   mapTiles = ", followed
        // by the Vector's text and "   )".
        String result = this.getClass().getName() + "(";
        if (this.hasStatus) {
            result = result + "status = " + this.status + "   ";
        }

        if (this.hasErrorMessage) {
            result = result + "errorMessage = " + this.errorMessage + "   ";
        }

        result = result + "mapTiles = " + this.mapTiles + "   ";
        result = result + ")";
        return result;
    }
}
