package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Parses and holds a stop-list response: an optional int status (field 1), string errorMessage
 * (field 2), long totalCount (field 3) and a repeated field 4 of stops. parseFrom wraps bytes in
 * an input object, and readFrom pulls tags in a loop and hands each to readField, which fills a
 * StopsResponseBuilder. build() then produces the response. Each stop arrives as its own byte
 * array and is decoded with RoutePoint.mergeField into a separate builder. The stops Vector is the
 * builder's own object, so stops added to that builder after build() also show up in the response.
 */
public final class StopsResponse extends net.jarlehansen.protobuf.javame.a {
    private static final net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a
            .a();

    private final int status;
    private final boolean hasStatus;

    private final String errorMessage;
    private final boolean hasErrorMessage;

    private final long totalCount;
    private final boolean hasTotalCount;

    private final Vector stops; // RoutePoint

    StopsResponse(StopsResponseBuilder builder) {
        status = builder.status;
        hasStatus = builder.hasStatus;
        errorMessage = builder.errorMessage;
        hasErrorMessage = builder.hasErrorMessage;
        totalCount = builder.totalCount;
        hasTotalCount = builder.hasTotalCount;
        stops = builder.stops;
    }

    /**
     * Reads the first tag before the loop and each next tag at the end of it. A tag of 0 or less,
     * even on the very first read, ends parsing and builds whatever was gathered. For a tag
     * readField rejects, input.b() is called before the next read.
     */
    static StopsResponse readFrom(net.jarlehansen.protobuf.javame.input.a input)
            throws IOException {
        int tag = readTag(input);
        StopsResponseBuilder builder = StopsResponse.newBuilder();
        while (tag > 0) {
            if (!readField(input, builder, tag)) {
                input.b();
            }
            tag = readTag(input);
        }

        return builder.build();
    }

    public static StopsResponse parseFrom(byte[] bytes) throws IOException {
        return readFrom(new net.jarlehansen.protobuf.javame.input.a(bytes,
                tagHandler));
    }

    public static StopsResponseBuilder newBuilder() {
        return new StopsResponseBuilder();
    }

    /**
     * Returns true for tags 1 to 4 and false otherwise. A repeated tag 1 to 3 overwrites the
     * earlier value, while each tag 4 occurrence appends its stops.
     */
    static boolean readField(net.jarlehansen.protobuf.javame.input.a input,
            StopsResponseBuilder builder, int tag) throws IOException {
        boolean found = true;

        switch (tag) {
            case 1:
                builder.setStatus(input.a(tag));
                break;
            case 2:
                builder.setErrorMessage(input.b(tag));
                break;
            case 3:
                builder.setTotalCount(input.e(tag));
                break;
            case 4:
                // input.g returns the tag's entries as a Vector whose elements are cast to byte
                // arrays. Each entry is read through a fresh input with the shared tagHandler and
                // its own builder, so one stop's fields never mix with another's.
                Vector v = input.g(tag);
                for (int i = 0; i < v.size(); i++) {
                    byte[] nestedDecodedBytes = (byte[]) v.elementAt(i);
                    final AddressBuilder addressBuilder = RoutePoint.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a nestedInput = new net.jarlehansen.protobuf.javame.input.a(
                            nestedDecodedBytes, tagHandler);
                    boolean nestedFoundField = true;

                    // read nested fields until one is not recognized
                    while (nestedFoundField) {
                        if (!RoutePoint.mergeField(nestedInput, addressBuilder,
                                readTag(nestedInput))) {
                            nestedFoundField = false;
                        }
                    }
                    // The stop is built and appended even if its first nested read was rejected,
                    // so stops keep the order of the entries in v.
                    builder.addStops(addressBuilder.build());
                }
                break;
            default:
                found = false;
                break;
        }

        return found;
    }

    /**
     * Every tag read, top-level and nested, goes through this one method.
     */
    static int readTag(net.jarlehansen.protobuf.javame.input.a input)
            throws IOException {
        return input.a();
    }

    /**
     * Unlike the other messages, this adds a real term: the c.a result for the stops Vector, using
     * the same 4 and 8 arguments as the stops call in a().
     */
    private int unknownFieldsSize() {
        int size = 0;
        size += net.jarlehansen.protobuf.javame.c.a(4, 8, stops);

        return size;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException {
        if (hasStatus) {
            output.a(1, status);
        }
        if (hasErrorMessage) {
            output.a(2, errorMessage);
        }
        if (hasTotalCount) {
            output.a(3, totalCount);
        }
        // The stops Vector is passed on with no has-check, so an empty list is still handed to the
        // output object.
        output.a(4, 8, stops);
    }

    @Override
    public int b() {
        int size = 0;

        if (hasStatus) {
            size += net.jarlehansen.protobuf.javame.c.a(1, status);
        }
        if (hasErrorMessage) {
            size += net.jarlehansen.protobuf.javame.c.a(2, errorMessage);
        }
        if (hasTotalCount) {
            size += net.jarlehansen.protobuf.javame.c.a(3, totalCount);
        }
        size += unknownFieldsSize();

        return size;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the stored Vector itself, whose elements were added through addStops, so changing it
     * changes this response.
     */
    public Vector getStops() {
        return stops;
    }

    @Override
    public String toString() {
        String s = getClass().getName() + "(";
        if (hasStatus) {
            s += "status = " + status + "   ";
        }
        if (hasErrorMessage) {
            s = s + "errorMessage = " + errorMessage + "   ";
        }
        if (hasTotalCount) {
            s = s + "totalCount = " + totalCount + "   ";
        }
        s += "stops = " + stops + "   ";
        s += ")";

        return s;
    }
}
