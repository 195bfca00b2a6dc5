/*
 * Holds six optional fields (an int status, four strings and a cityData value), each paired with a
 * flag telling whether it was set. parseFrom(byte[]) wraps the bytes in an input reader built with
 * the shared tagHandler. It then reads tags and hands each to parseField, which routes it to a
 * CityDataResponseBuilder setter, and build() copies the builder into the final fields. The two
 * overrides a and b walk the same six fields in field-number order and touch only those whose flag
 * is true, so an unset field is neither written nor counted.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class CityDataResponse extends net.jarlehansen.protobuf.javame.a {

    /**
     * Obtained once for the class and passed into every input reader that parseFrom(byte[])
     * creates.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    private final int status;

    /**
     * Separates an unset status from one set to 0; a, b and toString consult it, while getStatus
     * returns the value either way, giving 0 when it was never set.
     */
    private final boolean hasStatus;

    private final String errorMessage;

    private final boolean hasErrorMessage;

    private final String lat;

    private final boolean hasLat;

    private final String lon;

    private final boolean hasLon;

    private final String radius;

    private final boolean hasRadius;

    private final net.jarlehansen.protobuf.javame.b cityData;

    private final boolean hasCityData;

    /**
     * Copies every value and flag from the builder without checks, so a response with no fields
     * set is allowed.
     */
    CityDataResponse(CityDataResponseBuilder builder) {
        this.status = builder.status;
        this.hasStatus = builder.hasStatus;
        this.errorMessage = builder.errorMessage;
        this.hasErrorMessage = builder.hasErrorMessage;
        this.lat = builder.lat;
        this.hasLat = builder.hasLat;
        this.lon = builder.lon;
        this.hasLon = builder.hasLon;
        this.radius = builder.radius;
        this.hasRadius = builder.hasRadius;
        this.cityData = builder.cityData;
        this.hasCityData = builder.hasCityData;
    }

    /**
     * Loops while readLength returns a positive tag; a tag that parseField does not handle
     * (anything outside 1 to 6) is passed to input.b() instead, and reading resumes with the next
     * tag. For example, tags 1, 3 and then 0 set status and lat and stop, leaving the other four
     * flags false.
     */
    static CityDataResponse parseFrom(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        int tag = readLength(input);
        CityDataResponseBuilder builder = CityDataResponse.newBuilder();
        while (tag > 0) {
            if (!parseField(input, builder, tag)) {
                input.b();
            }
            tag = readLength(input);
        }
        return builder.build();
    }

    public static CityDataResponse parseFrom(byte[] data) throws IOException {
        return parseFrom(new net.jarlehansen.protobuf.javame.input.a(data, tagHandler));
    }

    public static CityDataResponseBuilder newBuilder() {
        return new CityDataResponseBuilder();
    }

    /**
     * Returns true once the tag's value is stored in the builder, and false for any other tag
     * without reading from input in that case. Ints come from input.a(tag), strings from
     * input.b(tag) and cityData from input.f(tag).
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, CityDataResponseBuilder builder, int tag) throws IOException {
        switch (tag) {
            case 1:
                builder.setStatus(input.a(tag));
                return true;
            case 2:
                builder.setErrorMessage(input.b(tag));
                return true;
            case 3:
                builder.setLat(input.b(tag));
                return true;
            case 4:
                builder.setLon(input.b(tag));
                return true;
            case 5:
                builder.setRadius(input.b(tag));
                return true;
            case 6:
                builder.setCityData(input.f(tag));
                return true;
            default:
                return false;
        }
    }

    /**
     * Whatever input.a() returns here is used by parseFrom as the next tag, and a value of zero or
     * below ends its loop.
     */
    static int readLength(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        return input.a();
    }

    /**
     * Contributes a constant 0 to the total in b().
     */
    private int sizeOfExtras() {
        return 0;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasStatus) {
            output.a(1, this.status);
        }
        if (this.hasErrorMessage) {
            output.a(2, this.errorMessage);
        }
        if (this.hasLat) {
            output.a(3, this.lat);
        }
        if (this.hasLon) {
            output.a(4, this.lon);
        }
        if (this.hasRadius) {
            output.a(5, this.radius);
        }
        if (this.hasCityData) {
            output.a(6, this.cityData);
        }
    }

    @Override
    public int b() {
        int size = 0;
        if (this.hasStatus) {
            size += net.jarlehansen.protobuf.javame.c.a(1, this.status);
        }
        if (this.hasErrorMessage) {
            size += net.jarlehansen.protobuf.javame.c.a(2, this.errorMessage);
        }
        if (this.hasLat) {
            size += net.jarlehansen.protobuf.javame.c.a(3, this.lat);
        }
        if (this.hasLon) {
            size += net.jarlehansen.protobuf.javame.c.a(4, this.lon);
        }
        if (this.hasRadius) {
            size += net.jarlehansen.protobuf.javame.c.a(5, this.radius);
        }
        if (this.hasCityData) {
            size += net.jarlehansen.protobuf.javame.c.a(6, this.cityData);
        }
        size += this.sizeOfExtras();
        return size;
    }

    public int getStatus() {
        return this.status;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public String getLat() {
        return this.lat;
    }

    public String getLon() {
        return this.lon;
    }

    public String getRadius() {
        return this.radius;
    }

    public net.jarlehansen.protobuf.javame.b getCityData() {
        return this.cityData;
    }

    @Override
    public String toString() {
        String result = this.getClass().getName() + "(";
        if (this.hasStatus) {
            result += "status = " + this.status + "   ";
        }
        if (this.hasErrorMessage) {
            result += "errorMessage = " + this.errorMessage + "   ";
        }
        if (this.hasLat) {
            result += "lat = " + this.lat + "   ";
        }
        if (this.hasLon) {
            result += "lon = " + this.lon + "   ";
        }
        if (this.hasRadius) {
            result += "radius = " + this.radius + "   ";
        }
        if (this.hasCityData) {
            result += "cityData = " + this.cityData + "   ";
        }
        result += ")";
        return result;
    }

}
