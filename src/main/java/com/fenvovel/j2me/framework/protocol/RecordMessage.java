/*
 * Holds an optional int id, an optional int version and a binary data value, each with a presence
 * flag. parseField reads tags 1 and 2 with input.a(tag) and tag 3 with input.f(tag), the same
 * reader call BinaryPayload uses for its tag 3. a(output) and b() handle only the flagged fields,
 * in tag order.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;

import net.jarlehansen.protobuf.javame.a;
import net.jarlehansen.protobuf.javame.c;
import net.jarlehansen.protobuf.javame.input.taghandler.b;

public final class RecordMessage extends a {
    private static b tagHandler;
    private final int id;
    private final boolean hasId;
    private final int version;
    private final boolean hasVersion;
    private final net.jarlehansen.protobuf.javame.b data;
    private final boolean hasData;

    RecordMessage(RecordMessageBuilder builder) {
        this.id = builder.id;
        this.hasId = builder.hasId;
        this.version = builder.version;
        this.hasVersion = builder.hasVersion;
        this.data = builder.data;
        this.hasData = builder.hasData;
    }

    public static RecordMessageBuilder newBuilder() {
        return new RecordMessageBuilder();
    }

    /**
     * Tags 1 to 3 fill the builder and return true. Any other tag returns false without reading.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, RecordMessageBuilder builder, int tag) throws IOException {
        boolean eof = true;
        switch(tag) {
            case 1:
                builder.setId(input.a(tag));
                break;
            case 2:
                builder.setVersion(input.a(tag));
                break;
            case 3:
                builder.setData(input.f(tag));
                break;
            default:
                eof = false;
        }

        return eof;
    }

    /**
     * Always returns 0, so b() is just the three flagged terms.
     */
    private int computeOptionalSize() {
        int size = 0;
        return size;
    }

    /**
     * Unlike the other messages here, this override declares no UnsupportedEncodingException; the
     * class has no String field.
     */
    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) {
        if(this.hasId) {
            output.a(1, this.id);
        }

        if(this.hasVersion) {
            output.a(2, this.version);
        }

        if(this.hasData) {
            output.a(3, this.data);
        }

    }

    /**
     * An id that was set to 0 is still counted, because only the flag decides.
     */
    @Override
    public int b() {
        int size = 0;
        if(this.hasId) {
            size += c.a(1, this.id);
        }

        if(this.hasVersion) {
            size += c.a(2, this.version);
        }

        if(this.hasData) {
            size += c.a(3, this.data);
        }

        size += this.computeOptionalSize();
        return size;
    }

    /**
     * With id 5 and version 2 set, the result is
     * "com.fenvovel.j2me.framework.protocol.RecordMessage(id = 5   version = 2   )".
     */
    @Override
    public String toString() {
        String result = this.getClass().getName() + "(";
        if(this.hasId) {
            result = result + "id = " + this.id + "   ";
        }

        if(this.hasVersion) {
            result = result + "version = " + this.version + "   ";
        }

        if(this.hasData) {
            result = result + "data = " + this.data + "   ";
        }

        result = result + ")";
        return result;
    }

    static {
        tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    }
}
