/*
 * Holds an immutable tile reply of six optional fields, each with a flag copied from
 * TileResponseBuilder at construction. parseField routes field numbers 1 to 6 from a reader into
 * builder setters. It reads type, zoom and pixel with input.a, tileID and expirationDate with
 * input.e, and binData with input.f. a(output) and b() then visit only flagged fields in number
 * order, so an unset field is neither written nor counted.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;

public final class TileResponse extends net.jarlehansen.protobuf.javame.a {

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    /**
     * Unset values keep Java defaults: 0 for the int fields, 0L for tileID and expirationDate, and
     * null for binData. The getters return these without checking the flag, and there is no
     * has-accessor, so callers cannot tell an absent field from zero.
     */
    private final int type;
    private final boolean hasType;

    private final long tileID;
    private final boolean hasTileID;

    private final int zoom;
    private final boolean hasZoom;

    private final int pixel;
    private final boolean hasPixel;

    private final net.jarlehansen.protobuf.javame.b binData;
    private final boolean hasBinData;

    private final long expirationDate;
    private final boolean hasExpirationDate;

    /**
     * TileResponseBuilder.build() calls this with itself, and values are copied once, so later
     * setter calls do not change this object.
     */
    TileResponse(TileResponseBuilder builder) {

        this.type = builder.type;
        this.hasType = builder.hasType;

        this.tileID = builder.tileID;
        this.hasTileID = builder.hasTileID;

        this.zoom = builder.zoom;
        this.hasZoom = builder.hasZoom;

        this.pixel = builder.pixel;
        this.hasPixel = builder.hasPixel;

        this.binData = builder.binData;
        this.hasBinData = builder.hasBinData;

        this.expirationDate = builder.expirationDate;
        this.hasExpirationDate = builder.hasExpirationDate;

    }

    /**
     * Get an instance of the builder for this message type.
     */
    public static TileResponseBuilder newBuilder() {
        return new TileResponseBuilder();
    }

    /**
     * Check and set the field with the specific number from the input source.
     *
     * @param input       Instance of the InputData implementation.
     * @param builder     the builder
     * @param fieldNumber number of the field
     *
     * @return boolean value that indicate whether the field can be parsed
     *
     * @throws IOException
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input,
                              TileResponseBuilder builder,
                              int fieldNumber) throws IOException {
        // Returns false for any number outside 1 to 6, such as 7, and leaves the builder
        // unchanged. A repeated number overwrites the earlier value, because the setters assign.
        switch (fieldNumber) {
            case 1: {
                builder.setType(input.a(fieldNumber));
                return true;
            }
            case 2: {
                builder.setTileID(input.e(fieldNumber));
                return true;
            }
            case 3: {
                builder.setZoom(input.a(fieldNumber));
                return true;
            }
            case 4: {
                builder.setPixel(input.a(fieldNumber));
                return true;
            }
            case 5: {
                builder.setBinData(input.f(fieldNumber));
                return true;
            }
            case 6: {
                builder.setExpirationDate(input.e(fieldNumber));
                return true;
            }

        }

        return false;
    }

    /**
     * Get the size in bytes of unknownFields
     */
    private int unknownFieldsSize() {
        // Always 0, so b() is just the sum of the flagged fields.
        int size = 0;

        return size;
    }

    /**
     * Write the serialized message to the OutputData implementation.
     *
     * @param output Instance of the OutputData implementation.
     */
    public void a(net.jarlehansen.protobuf.javame.output.a output) {
        // Declares no checked exception and writes no String field. Its field numbers must match
        // the cases in parseField.
        if (this.hasType) {
            output.a(1, this.type);
        }

        if (this.hasTileID) {
            output.a(2, this.tileID);
        }

        if (this.hasZoom) {
            output.a(3, this.zoom);
        }

        if (this.hasPixel) {
            output.a(4, this.pixel);
        }

        if (this.hasBinData) {
            // setBinData sets the flag even when given null, so in that case null reaches output.a
            // here.
            output.a(5, this.binData);
        }

        if (this.hasExpirationDate) {
            output.a(6, this.expirationDate);
        }
    }

    /**
     * Get the binary size of the message.
     */
    public int b() {
        // Must count exactly the fields a() writes, so add or remove a field in both methods
        // together.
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

        if (this.hasPixel) {
            size += net.jarlehansen.protobuf.javame.c.a(4, this.pixel);
        }

        if (this.hasBinData) {
            size += net.jarlehansen.protobuf.javame.c.a(5, this.binData);
        }

        if (this.hasExpirationDate) {
            size += net.jarlehansen.protobuf.javame.c.a(6, this.expirationDate);
        }

        size += this.unknownFieldsSize();

        return size;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Alias of getType(); both return the field 1 value, or 0 when it is absent.
     */
    public int getTypeId() {
        return getType();
    }

    public long getTileID() {
        return this.tileID;
    }

    public net.jarlehansen.protobuf.javame.b getBinData() {
        return this.binData;
    }

    /**
     * Alias of getBinData(); returns null when field 5 was absent.
     */
    public net.jarlehansen.protobuf.javame.b getData() {
        return getBinData();
    }

    /**
     * Example: only tileID 7 set gives "com.fenvovel.j2me.framework.protocol.TileResponse(tileID =
     * 7   )".
     */
    public String toString() {
        String output = this.getClass().getName() + "(";
        if (this.hasType) {
            output += "type = " + this.type + "   ";
        }
        if (this.hasTileID) {
            output += "tileID = " + this.tileID + "   ";
        }
        if (this.hasZoom) {
            output += "zoom = " + this.zoom + "   ";
        }
        if (this.hasPixel) {
            output += "pixel = " + this.pixel + "   ";
        }
        if (this.hasBinData) {
            // binData is turned into text by string concatenation, so it prints "null" if it was
            // set to null.
            output += "binData = " + this.binData + "   ";
        }
        if (this.hasExpirationDate) {
            output += "expirationDate = " + this.expirationDate + "   ";
        }

        return output + ")";
    }

}
