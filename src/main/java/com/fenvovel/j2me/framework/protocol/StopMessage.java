/*
 * Holds an immutable message with text and a RoutePoint stop, writes it as protocol buffer fields,
 * and parses it back one field at a time. mergeFrom fills a RequestBuilder4 from one field number
 * read by readTag. It returns false on an unknown number, which is the stop signal the read loops
 * in this package use. Writing uses a(output) for the fields and b() for the byte count, and the
 * two must agree because the stop is framed by its size.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Immutable message with an optional text under field 1 and an optional RoutePoint under field 2.
 * Each has a flag that says whether it was set.
 */
public final class StopMessage extends net.jarlehansen.protobuf.javame.a {
    /**
     * Tag handler passed to each nested input built while parsing field 2.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    private final String message;
    private final RoutePoint stop;
    private final boolean hasMessage;
    private final boolean hasStop;

    /**
     * Maps the builder's label to message and its payload to stop, each with its flag.
     */
    StopMessage(final RequestBuilder4 builder) {
        message = builder.label;
        hasMessage = builder.hasLabel;
        stop = builder.payload;
        hasStop = builder.hasPayload;
    }

    /** Reads the number of the next field. */
    static int readTag(final net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        return input.a();
    }

    public static RequestBuilder4 newBuilder() {
        return new RequestBuilder4();
    }

    /** Applies one field to the builder; returns false for an unknown field number. */
    static boolean mergeFrom(final net.jarlehansen.protobuf.javame.input.a input, final RequestBuilder4 builder,
                             final int tag) throws IOException {
        boolean success = true;

        switch (tag) {
            case 1:

                // Field 1 is read as a string and stored as the builder's label.
                final String message = input.b(tag);
                builder.setLabel(message);

                break;

            case 2:

                // Field 2 comes back as a Vector of byte arrays, one per nested stop message.
                final Vector stopVector = input.g(tag);

                for (int i = 0; i < stopVector.size(); i++) {
                    final byte[] messageByteArray = (byte[]) stopVector.elementAt(i);
                    final AddressBuilder stopBuilder2 = RoutePoint.newBuilder();

                    // A separate input over just this element's bytes keeps nested field numbers
                    // from being read against the outer message.
                    net.jarlehansen.protobuf.javame.input.a messageInput = new net.jarlehansen.protobuf.javame.input.a(
                            messageByteArray, tagHandler);

                    // Starts true so at least one nested tag is read.
                    boolean stopSuccess = true;

                    // Reads fields until RoutePoint.mergeField rejects a field number. The address
                    // built so far then goes to setPayload, once per element and in order.
                    while (stopSuccess) {
                        final int stopTag = readTag(messageInput);
                        stopSuccess = RoutePoint.mergeField(messageInput, stopBuilder2, stopTag);
                    }
                    builder.setPayload(stopBuilder2.build());
                }
                break;

            default:
                success = false;
        }

        return success;
    }

    /**
     * Returns 0 when no stop is set; otherwise the size of field 2 built around stop.b().
     */
    private int computeStopSize() {
        return hasStop
                ? 0 + net.jarlehansen.protobuf.javame.c.b(2, stop.b())
                : 0;
    }

    public RoutePoint getStop() {
        return stop;
    }

    @Override
    public void a(final net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException {
        if (hasMessage) {
            output.a(1, message);
        }

        if (hasStop) {
            // Size before the nested fields, matching what computeStopSize counts.
            output.b(2, stop.b());
            stop.a(output);
        }
    }

    /**
     * Sums the same fields a(output) writes. With only a message set, the result is c.a(1,
     * message) and computeStopSize adds 0.
     */
    @Override
    public int b() {
        int size = 0;

        if (hasMessage) {
            size += net.jarlehansen.protobuf.javame.c.a(1, message);
        }

        size += computeStopSize();

        return size;
    }

    @Override
    public String toString() {
        String res = getClass().getName() + "(";

        if (hasMessage) {
            res += "message = " + message + "   ";
        }

        if (hasStop) {
            res += "stop = " + stop + "   ";
        }

        res += ")";

        return res;
    }
}
