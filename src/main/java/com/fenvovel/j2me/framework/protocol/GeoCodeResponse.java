/*
 * Decodes and encodes a message with an optional status (1), error message (2), total count as a
 * long (3), a repeated list of RoutePoint addresses (4) and an optional geoCodeStatusCode (5).
 * parseFrom wraps the bytes with tagHandler, and readFrom walks the tags through parseField into a
 * GeoCodeResponseBuilder. Each address is decoded from its own byte array with
 * RoutePoint.mergeField into an AddressBuilder. a(output) writes the fields in number order,
 * always including the address list, and b() sums c.a over the same fields.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * proto buffer Message GeoCodeResponse
 */
public final class GeoCodeResponse extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final long totalCount;
    private final boolean hasTotalCount;
    private final Vector addresses;
    private final int geoCodeStatusCode;
    private final boolean hasGeoCodeStatusCode;

    GeoCodeResponse(GeoCodeResponseBuilder builder) {
        this.status = builder.status;
        this.hasStatus = builder.hasStatus;
        this.errorMessage = builder.errorMessage;
        this.hasErrorMessage = builder.hasErrorMessage;
        this.totalCount = builder.totalCount;
        this.hasTotalCount = builder.hasTotalCount;
        this.addresses = builder.addresses;
        this.geoCodeStatusCode = builder.geoCodeStatusCode;
        this.hasGeoCodeStatusCode = builder.hasGeoCodeStatusCode;
    }

    /**
     * Stops at the first tag that is not positive; when parseField returns false for a tag,
     * input.b() runs before the next tag is read, and the loop goes on to tags after it.
     */
    static GeoCodeResponse readFrom(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        int tag = readTag(input);
        GeoCodeResponseBuilder builder = newBuilder();
        while (tag > 0) {
            if (!parseField(input, builder, tag)) {
                input.b();
            }
            tag = readTag(input);
        }
        return builder.build();
    }

    public static GeoCodeResponse parseFrom(byte[] bytes) throws IOException {
        return readFrom(new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler));
    }

    public static GeoCodeResponseBuilder newBuilder() {
        return new GeoCodeResponseBuilder();
    }

    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, GeoCodeResponseBuilder builder, int tag) throws IOException {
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
                // totalCount is read with input.e as a long, while status and geoCodeStatusCode
                // both come from input.a.
                builder.setTotalCount(input.e(tag));
                parsed = true;
                break;
            }
            case 4: {
                // Each Vector element must be a byte[] for one address; it is read through a fresh
                // input with the shared tagHandler and appended in arrival order.
                Vector tmp = input.g(4);
                for (int i = 0; i < tmp.size(); i++) {
                    byte[] bytes = (byte[]) tmp.elementAt(i);
                    AddressBuilder addressBuilder = RoutePoint.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a tmpInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    boolean finished = true;
                    // Runs while RoutePoint.mergeField returns true; the first tag it refuses ends
                    // that address, and the rest of its bytes are not read here.
                    while (finished) {
                        int tagtmp = readTag(tmpInput);
                        finished = RoutePoint.mergeField(tmpInput, addressBuilder, tagtmp);
                    }
                    builder.addAddress(addressBuilder.build());

                }
                parsed = true;
                break;
            }
            case 5: {
                builder.setGeoCodeStatusCode(input.a(tag));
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

    private int getAddressesSize() {
        int size = 0;
        size += net.jarlehansen.protobuf.javame.c.a(4, 8, addresses);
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
        if (hasTotalCount) {
            output.a(3, totalCount);
        }
        // The address list has no has-flag and reaches output.a on every call; field 5 follows it,
        // keeping numbers ascending.
        output.a(4, 8, addresses);
        if (hasGeoCodeStatusCode) {
            output.a(5, this.geoCodeStatusCode);
        }
    }

    @Override
    public int b() {
        // Field 5 is added before the addresses here, unlike in a(output); the sum is the same
        // either way, but every field written there must appear here with the same number.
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
        if (hasGeoCodeStatusCode) {
            size += net.jarlehansen.protobuf.javame.c.a(5, this.geoCodeStatusCode);
        }

        size += getAddressesSize();
        return size;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Returns the builder's own Vector, whose elements are the RoutePoint objects added through
     * addAddress.
     */
    public Vector getAddresses() {
        return addresses;
    }

    @Override
    public String toString() {
        String s = this.getClass().getName() + "(";
        if (hasStatus) s += "status = " + status + "   ";
        if (hasErrorMessage) s += "errorMessage = " + this.errorMessage + "   ";
        if (hasTotalCount) s += "totalCount = " + this.totalCount + "   ";
        s += "addresses = " + this.addresses + "   ";
        if (hasGeoCodeStatusCode) s += "geoCodeStatusCode = " + this.geoCodeStatusCode + "   ";
        s += ")";
        return s;
    }
}
