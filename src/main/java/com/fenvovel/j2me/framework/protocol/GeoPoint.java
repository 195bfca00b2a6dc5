/*
 * Immutable pair of optional lat and lon strings, each with a set flag copied from a
 * GeoPointBuilder. The a override writes field 1 and then field 2 only when they are set, b sums
 * c.a's results for the same set fields, and toString prints them.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class GeoPoint extends net.jarlehansen.protobuf.javame.a {

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    private final String lat;

    private final boolean hasLat;

    private final String lon;

    private final boolean hasLon;

    /**
     * Takes values as given; a builder with nothing set produces a GeoPoint for which a writes
     * nothing and b returns 0.
     */
    GeoPoint(GeoPointBuilder builder) {
        this.lat = builder.lat;
        this.hasLat = builder.hasLat;
        this.lon = builder.lon;
        this.hasLon = builder.hasLon;
    }

    public static GeoPointBuilder newBuilder() {
        return new GeoPointBuilder();
    }

    /**
     * Contributes a constant 0 to the total in b().
     */
    private int sizeOfExtras() {
        return 0;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasLat) {
            output.a(1, this.lat);
        }
        if (this.hasLon) {
            output.a(2, this.lon);
        }
    }

    @Override
    public int b() {
        int size = 0;
        if (this.hasLat) {
            size += net.jarlehansen.protobuf.javame.c.a(1, this.lat);
        }
        if (this.hasLon) {
            size += net.jarlehansen.protobuf.javame.c.a(2, this.lon);
        }
        size += this.sizeOfExtras();
        return size;
    }

    @Override
    public String toString() {
        String result = this.getClass().getName() + "(";
        if (this.hasLat) {
            result += "lat = " + this.lat + "   ";
        }
        if (this.hasLon) {
            result += "lon = " + this.lon + "   ";
        }
        result += ")";
        return result;
    }

}
