/*
 * Decodes and encodes a status reply: an int status under tag 1, an error message string under tag
 * 2 and a nested RoutePoint under tag 3, each with a has-flag. parseFrom(byte[]) wraps the bytes
 * in a reader and loops over tags while readTag gives a value above 0. It hands each tag to
 * parseField and calls reader.b() for any tag parseField rejects. The stop is built from its own
 * sub-reader through RoutePoint.mergeField and an AddressBuilder.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class StatusResponse4 extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    public final static int STATUS = 1;
    private final boolean hasStatus;
    public final static int ERRORMESSAGE = 2;
    private final boolean hasErrorMessage;
    public final static int STOP = 3;
    private final boolean hasStop;

    private final int status;
    private final String errorMessage;
    private final RoutePoint stop;

    StatusResponse4(StatusResponseBuilder4 builder) {
        status = builder.status;
        hasStatus = builder.hasStatus;
        errorMessage = builder.errorMessage;
        hasErrorMessage = builder.hasErrorMessage;
        stop = builder.stop;
        hasStop = builder.hasStop;
    }


    public static StatusResponse4 parseFrom(byte[] bytes) throws IOException {
        return parseFrom(new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler));
    }


    /**
     * A tag of 0 or less ends the loop. A tag parseField rejects is followed by reader.b() before
     * the next tag is read.
     */
    static StatusResponse4 parseFrom(net.jarlehansen.protobuf.javame.input.a reader) throws IOException {
        int tag = 0;

        StatusResponseBuilder4 builder = StatusResponse4.newBuilder();
        tag = StatusResponse4.readTag(reader);
        while (tag > 0) {
            if (!StatusResponse4.parseField(reader, builder, tag)) {
                reader.b();
            }

            tag = StatusResponse4.readTag(reader);
        }

        return builder.build();
    }


    public static StatusResponseBuilder4 newBuilder() {
        return new StatusResponseBuilder4();
    }

    static boolean parseField(net.jarlehansen.protobuf.javame.input.a reader, StatusResponseBuilder4 builder, int tag) throws IOException {
        boolean result = true;
        switch (tag) {
            case STATUS:
                builder.setStatus(reader.a(tag));
                break;
            case ERRORMESSAGE:
                builder.setErrorMessage(reader.b(tag));
                break;
            // Every byte array in the Vector is parsed, but setStop overwrites, so when several
            // tag 3 elements arrive only the last one built is kept.
            case STOP: {
                Vector dataVector = reader.g(tag);
                for (int i = 0; i < dataVector.size(); i++) {
                    byte[] data = (byte[]) dataVector.elementAt(i);
                    AddressBuilder os = RoutePoint.newBuilder();
                    boolean again = true;
                    net.jarlehansen.protobuf.javame.input.a subReader = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);

                    // Ends only when RoutePoint.mergeField returns false; there is no tag > 0
                    // check inside this loop.
                    while (again) {
                        again = RoutePoint.mergeField(subReader, os, StatusResponse4.readTag(subReader));
                    }

                    builder.setStop(os.build());
                }
                break;
            }
            default:
                result = false;
                break;
        }

        return result;
    }


    static int readTag(net.jarlehansen.protobuf.javame.input.a reader) throws IOException {
        return reader.a();
    }


    /**
     * Uses stop.b() as the value for the tag 3 term. a(writer) passes the same stop.b() to
     * writer.b, so the two stay consistent. Example: with status set and no stop, b() is c.a(1,
     * status) + 0.
     */
    private int computeStopSize() {
        int size = 0;

        if (hasStop) {
            size += net.jarlehansen.protobuf.javame.c.b(STOP, stop.b());
        }
        return size;
    }


    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a writer) throws UnsupportedEncodingException {
        if (hasStatus) {
            writer.a(STATUS, status);
        }
        if (hasErrorMessage) {
            writer.a(ERRORMESSAGE, errorMessage);
        }
        // writer.b receives the stop's b() value first, and only then does stop.a(writer) run.
        // Swapping these two calls would change what is passed before the stop's own fields.
        if (hasStop) {
            writer.b(STOP, stop.b());
            stop.a(writer);
        }
    }

    @Override
    public int b() {
        int size = 0;

        if (hasStatus) {
            size += net.jarlehansen.protobuf.javame.c.a(STATUS, status);
        }
        if (hasErrorMessage) {
            size += net.jarlehansen.protobuf.javame.c.a(ERRORMESSAGE, errorMessage);
        }

        size += computeStopSize();
        return size;
    }

    public int getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Returns null when no stop was set, because the builder's stop field starts out null.
     */
    public RoutePoint getStop() {
        return stop;
    }


    public String toString() {
        String str = getClass().getName() + "(";

        if (hasStatus) {
            str = str + "status = " + status + "   ";
        }
        if (hasErrorMessage) {
            str = str + "errorMessage = " + errorMessage + "   ";
        }
        if (hasStop) {
            str = str + "stop = " + stop + "   ";
        }

        str = str + ")";
        return str;
    }


}
