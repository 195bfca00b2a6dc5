package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Status code (field 1) and error text (field 2), each optional. The has flags record whether a
 * value was set or read.
 */
public final class StatusResponse extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;

    StatusResponse(StatusResponseBuilder statusResponseBuilder) {
        status = statusResponseBuilder.status;
        hasStatus = statusResponseBuilder.hasStatus;
        errorMessage = statusResponseBuilder.errorMessage;
        hasErrorMessage = statusResponseBuilder.hasErrorMessage;
    }

    /**
     * Reads tags while readTag returns a positive value. A tag that parseField rejects goes to
     * in.b() before the next tag is read. A repeated tag calls the setter again, so the last value
     * wins.
     */
    static StatusResponse parseFrom(net.jarlehansen.protobuf.javame.input.a in) throws IOException {
        int tag = readTag(in);
        StatusResponseBuilder statusResponseBuilder = newBuilder();
        while (tag > 0) {
            if (!parseField(in, statusResponseBuilder, tag)) {
                in.b();
            }
            tag = readTag(in);
        }
        StatusResponse statusResponse = statusResponseBuilder.build();
        return statusResponse;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a outStream) throws UnsupportedEncodingException {
        if (hasStatus) {
            outStream.a(1, status);
        }
        if (hasErrorMessage) {
            outStream.a(2, errorMessage);
        }
    }

    public static StatusResponse parseFrom(byte[] bytes) throws IOException {
        return StatusResponse.parseFrom(new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler));
    }

    public static StatusResponseBuilder newBuilder() {
        return new StatusResponseBuilder();
    }

    /**
     * Returns false only for tags other than 1 and 2, and leaves the builder untouched in that
     * case.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a in, StatusResponseBuilder builder, int tag) throws IOException {
        boolean retV = true;
        switch (tag) {
            case 1:  {
                builder.setStatus(in.a(tag));
                break;
            }
            case 2:  {
                builder.setErrorMessage(in.b(tag));
                break;
            }
            default:
                retV = false;
        }
        return retV;
    }

    static int readTag(net.jarlehansen.protobuf.javame.input.a in) throws IOException {
        return in.a();
    }

    @Override
    public int b() {
        // Sums c.a for exactly the fields that a passes, so keep both methods in step when a field
        // is added.
        int size = 0;
        if (hasStatus) {
            size += net.jarlehansen.protobuf.javame.c.a(1, status);
        }
        if (hasErrorMessage) {
            size += net.jarlehansen.protobuf.javame.c.a(2, errorMessage);
        }
        size += computeExtraSize();
        return size;
    }

    private int computeExtraSize() {
        int extraSize = 0;
        return extraSize;
    }

    /**
     * Returns 0 when no status was set. hasStatus has no getter, so 0 and absent look alike to
     * callers.
     */
    public int getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        String retStr = getClass().getName() + "(";
        if (hasStatus) {
            retStr += "status = " + status + "   ";
        }
        if (hasErrorMessage) {
            retStr += "errorMessage = " + errorMessage + "   ";
        }
        retStr += ")";
        return retStr;
    }
}
