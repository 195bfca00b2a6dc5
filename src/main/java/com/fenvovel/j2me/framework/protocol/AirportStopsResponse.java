/*
 * Decodes and encodes a response carrying an optional status (field 1), an optional error message
 * (field 2) and a repeated list of StopMessage entries (field 3). parseFrom wraps the bytes with
 * the shared tagHandler, readFrom pulls tags and hands each one to parseField, which fills an
 * AirportStopsResponseBuilder, and build() produces the result. Each stop arrives as its own byte
 * array and is decoded in a nested loop through StopMessage.mergeFrom into a RequestBuilder4.
 * a(output) and b() cover the same fields and numbers and must be kept in step.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * proto buffer Message AirportStopsResponse
 */
public final class AirportStopsResponse extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final Vector airportStops;

    AirportStopsResponse(AirportStopsResponseBuilder builder) {
        this.status = builder.status;
        this.hasStatus = builder.hasStatus;
        this.errorMessage = builder.errorMessage;
        this.hasErrorMessage = builder.hasErrorMessage;
        this.airportStops = builder.airportStops;

    }

    /**
     * Reads tags until one is not positive; when parseField does not handle a tag, input.b() is
     * called before the next read. Fields may arrive in any order, and a repeated status or error
     * message overwrites the earlier value.
     */
    static AirportStopsResponse readFrom(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        int tag = readTag(input);
        AirportStopsResponseBuilder builder = newBuilder();
        while (tag > 0) {
            if (!parseField(input, builder, tag)) {
                input.b();
            }
            tag = readTag(input);
        }
        return builder.build();
    }

    public static AirportStopsResponse parseFrom(byte[] bytes) throws IOException {
        return readFrom(new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler));
    }

    public static AirportStopsResponseBuilder newBuilder() {
        return new AirportStopsResponseBuilder();
    }

    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, AirportStopsResponseBuilder builder, int tag) throws IOException {
        boolean parsed = false;
        switch (tag) {
            case 1: {
                builder.setStatus(input.a(tag));
                parsed = true;
                break;
            }
            case 2: {
                builder.setErrorMessage(input.b(tag));
                parsed = true;
                break;
            }
            case 3: {
                // Each element must be a byte[] for one stop, read through its own input over
                // those bytes with the same tagHandler; the cast fails on anything else.
                Vector tmp = input.g(3);
                for (int i = 0; i < tmp.size(); i++) {
                    byte[] bytes = (byte[]) tmp.elementAt(i);
                    RequestBuilder4 stopBuilder = StopMessage.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a tmpInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    boolean finished = true;
                    // Keeps merging while StopMessage.mergeFrom returns true; the first tag it
                    // refuses ends that stop, and stops are appended in arrival order.
                    while (finished) {
                        int tagtmp = readTag(tmpInput);
                        finished = StopMessage.mergeFrom(tmpInput, stopBuilder, tagtmp);
                    }
                    builder.addAirportStop(stopBuilder.build());

                }
                parsed = true;
                break;
            }

            default: {
                break;
            }
        }
        return parsed;
    }

    static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        return input.a();
    }

    private int getAirportStopsSize() {
        int size = 0;
        size += net.jarlehansen.protobuf.javame.c.a(3, 8, airportStops);
        return size;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (hasStatus) {
            output.a(1, status);
        }
        if (hasErrorMessage) {
            output.a(2, errorMessage);
        }
        // The stop list has no has-flag and is passed to output.a on every call, even when it is
        // empty.
        output.a(3, 8, airportStops);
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

        size += getAirportStopsSize();
        return size;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the same Vector the builder filled, not a copy.
     */
    public Vector getAirportStops() {
        return airportStops;
    }

    @Override
    public String toString() {
        String s = this.getClass().getName() + "(";
        if (hasStatus)
            s += "status = " + this.status + "   ";
        if (hasErrorMessage) s += "errorMessage = " + this.errorMessage + "   ";
        s += "airportStops = " + this.airportStops + "   ";
        s += ")";
        return s;
    }
}
