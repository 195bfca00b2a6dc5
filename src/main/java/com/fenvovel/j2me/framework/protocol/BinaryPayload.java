/*
 * Holds an optional type string, version string and binary payload, each paired with a presence
 * flag copied from a BinaryPayloadBuilder. parseField maps wire tags 1, 2 and 3 onto the builder's
 * setters. a(output) and b() walk the same three tags in the same order and use only the fields
 * whose flag is set. Once built, the object's fields are final, and toString lists only the
 * present fields.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import net.jarlehansen.protobuf.javame.a;
import net.jarlehansen.protobuf.javame.c;
import net.jarlehansen.protobuf.javame.input.taghandler.b;

public final class BinaryPayload extends a {
    private static b tagHandler;
    private final String type;
    private final boolean hasType;
    private final String version;
    private final boolean hasVersion;
    private final net.jarlehansen.protobuf.javame.b binData;
    private final boolean hasBinData;

    /**
     * Copies values and flags as they are. A field whose flag is false is skipped by a(), b() and
     * toString, whatever its value holds.
     */
    BinaryPayload(BinaryPayloadBuilder builder) {
        this.type = builder.type;
        this.hasType = builder.hasType;
        this.version = builder.version;
        this.hasVersion = builder.hasVersion;
        this.binData = builder.binData;
        this.hasBinData = builder.hasBinData;
    }

    public static BinaryPayloadBuilder newBuilder() {
        return new BinaryPayloadBuilder();
    }

    /**
     * Returns true when the tag is 1, 2 or 3 and its value was read into the builder. Any other
     * tag, for example 7, reads nothing and returns false, leaving the caller to handle that tag.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, BinaryPayloadBuilder builder, int tag) throws IOException {
        boolean eof = true;
        switch(tag) {
            case 1:
                builder.setType(input.b(tag));
                break;
            case 2:
                builder.setVersion(input.b(tag));
                break;
            case 3:
                builder.setBinData(input.f(tag));
                break;
            default:
                eof = false;
        }

        return eof;
    }

    /**
     * Always returns 0, so b() equals the sum of the per-field terms.
     */
    private int computeOptionalSize() {
        int size = 0;
        return size;
    }

    /**
     * Tags 1, 2 and 3 here must match the cases in parseField. Renumbering one side without the
     * other would read values back into the wrong fields.
     */
    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if(this.hasType) {
            output.a(1, this.type);
        }

        if(this.hasVersion) {
            output.a(2, this.version);
        }

        if(this.hasBinData) {
            output.a(3, this.binData);
        }

    }

    /**
     * Adds c.a(tag, value) only for flagged fields, so it counts exactly the set of fields that
     * a() passes to output.a. The two methods must stay in step when a field is added.
     */
    @Override
    public int b() {
        int size = 0;
        if(this.hasType) {
            size += c.a(1, this.type);
        }

        if(this.hasVersion) {
            size += c.a(2, this.version);
        }

        if(this.hasBinData) {
            size += c.a(3, this.binData);
        }

        size += this.computeOptionalSize();
        return size;
    }

    /**
     * With only type "img" set, the result is
     * "com.fenvovel.j2me.framework.protocol.BinaryPayload(type = img   )". Absent fields leave no
     * trace.
     */
    @Override
    public String toString() {
        String result = this.getClass().getName() + "(";
        if(this.hasType) {
            result = result + "type = " + this.type + "   ";
        }

        if(this.hasVersion) {
            result = result + "version = " + this.version + "   ";
        }

        if(this.hasBinData) {
            result = result + "binData = " + this.binData + "   ";
        }

        result = result + ")";
        return result;
    }

    static {
        tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    }
}
