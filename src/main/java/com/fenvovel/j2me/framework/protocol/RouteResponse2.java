/*
 * Decodes a route response from bytes and can also write and size it. parseFrom(byte[]) wraps the
 * bytes in an input reader with the shared tagHandler, the reader-based parseFrom pulls tags
 * through readTag, and mergeField fills a RouteResponseBuilder2 field by field, decoding each
 * element of field 3 as a nested RouteStatistics with its own reader. The status and error message
 * carry presence flags; the list has none and is always written and counted.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class RouteResponse2 extends net.jarlehansen.protobuf.javame.a {

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    /**
     * Field: status
     */
    private final int status;
    /**
     * Whether the field is present
     */
    private final boolean hasStatus;

    /**
     * Field: errorMessage
     */
    private final java.lang.String errorMessage;
    /**
     * Whether the field is present
     */
    private final boolean hasErrorMessage;

    /**
     * Field: decimateRoutes
     */
    private final java.util.Vector decimateRoutes;


    /**
     * Initializes a new instance of RouteResponse2 with a builder.
     *
     * @param builder the builder for this object
     */
    RouteResponse2(final RouteResponseBuilder2 builder) {
        super();
        status = builder.status;
        hasStatus = builder.hasStatus;
        errorMessage = builder.errorMessage;
        hasErrorMessage = builder.hasErrorMessage;
        decimateRoutes = builder.decimateRoutes;
    }


    /**
     * Parses and creates a new message from an input reader.
     */
    static RouteResponse2 parseFrom(final net.jarlehansen.protobuf.javame.input.a input) throws java.io.IOException {
        // Reads tags until readTag gives 0 or less; a tag mergeField rejects is passed over by
        // calling input.b() before the next read. Repeated fields 1 or 2 keep the last value,
        // while each field 3 occurrence appends to the list.
        int tagValue = readTag(input);
        final RouteResponseBuilder2 builder = newBuilder();
        while (tagValue > 0) {
            if (!mergeField(input, builder, tagValue)) {
                input.b();
            }
            tagValue = readTag(input);
        }
        return builder.build();
    }


    /**
     * Parses and creates a new message from bytes.
     */
    public static RouteResponse2 parseFrom(final byte[] bytes) throws java.io.IOException {
        // Every call gets its own reader over the given array, sharing only the static tagHandler.
        final net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
        return parseFrom(input);
    }


    /**
     * Creates a builder for RouteResponse2.
     */
    public static RouteResponseBuilder2 newBuilder() {
        return new RouteResponseBuilder2();
    }


    static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, RouteResponseBuilder2 builder, final int tagValue) throws java.io.IOException {
        switch (tagValue) {
            case 1:
                builder.setStatus(input.a(tagValue));
                return true;
            case 2:
                builder.setErrorMessage(input.b(tagValue));
                return true;
            case 3:
                // Each element of the returned vector is a byte array holding one nested message;
                // each gets a fresh builder and reader, and the results are added in vector order.
                final Vector data3 = input.g(tagValue);
                for (int i = 0; i < data3.size(); i++) {
                    final byte[] bytes = (byte[]) data3.elementAt(i);
                    final com.fenvovel.j2me.framework.protocol.RouteStatisticsBuilder subBuilder = com.fenvovel.j2me.framework.protocol.RouteStatistics.newBuilder();
                    final net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    boolean done = false;
                    while (!done) {
                        // Merges until RouteStatistics.mergeField returns false, which happens for
                        // any tag other than 1 to 6, and then builds the statistics entry.
                        done = !com.fenvovel.j2me.framework.protocol.RouteStatistics.mergeField(subInput, subBuilder, readTag(subInput));
                    }
                    builder.addDecimateRoutes(subBuilder.build());
                }
                return true;
            default:
                return false;
        }
    }


    /**
     * Single read point shared by parseFrom and the nested loop in mergeField.
     */
    static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws java.io.IOException {
        return input.a();
    }


    private int computeListSize() {
        // Uses the same field number 3 and argument 8 as the write call in a(...), so the size
        // covers the same list, even when it is empty.
        return 0 + net.jarlehansen.protobuf.javame.c.a(3, 8, decimateRoutes);
    }


    /**
     * Writes the message to an output stream.
     */
    @Override
    public void a(final net.jarlehansen.protobuf.javame.output.a output) throws java.io.UnsupportedEncodingException {
        if (hasStatus) {
            output.a(1, status);
        }
        if (hasErrorMessage) {
            output.a(2, errorMessage);
        }
        output.a(3, 8, decimateRoutes);
    }


    /**
     * Gets the serialized size in bytes.
     */
    @Override
    public int b() {
        int size = 0;
        if (hasStatus) {
            size += net.jarlehansen.protobuf.javame.c.a(1, status);
        }
        if (hasErrorMessage) {
            size += net.jarlehansen.protobuf.javame.c.a(2, errorMessage);
        }
        size += computeListSize();
        return size;
    }


    /**
     * Getter for field status
     */
    public int getStatus() {
        return status;
    }


    /**
     * Getter for field errorMessage
     */
    public java.lang.String getErrorMessage() {
        return errorMessage;
    }


    /**
     * Getter for field decimateRoutes
     */
    public java.util.Vector getRouteSummaries() {
        // Returns the stored vector itself, the same object the builder filled, so changes made
        // through it also change this message.
        return decimateRoutes;
    }


    /**
     * Gets the string representation.
     */
    @Override
    public String toString() {
        // The list is shown even when empty, while status and errorMessage appear only when their
        // flags are set.
        String s = getClass().getName() + "(";
        if (hasStatus) {
            s += "status = " + status + "   ";
        }
        if (hasErrorMessage) {
            s += "errorMessage = " + errorMessage + "   ";
        }
        s += "decimateRoutes = " + decimateRoutes + "   ";
        s = s + ")";
        return s;
    }


}
