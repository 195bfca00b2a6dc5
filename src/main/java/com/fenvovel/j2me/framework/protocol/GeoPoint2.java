/*
 * Holds an optional pair of long coordinates, latitude under tag 1 and longitude under tag 2,
 * copied with their has-flags from GeoPointBuilder2. a(writer) passes only the set coordinates and
 * b() sums terms for only those, and toString prints the same ones.
 */
package com.fenvovel.j2me.framework.protocol;

public final class GeoPoint2 extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    public final static int LATITUDE = 1;
    private final boolean hasLatitude;
    public final static int LONGITUDE = 2;
    private final boolean hasLongitude;

    private final long latitude;
    private final long longitude;

    GeoPoint2(GeoPointBuilder2 builder) {
        latitude = builder.latitude;
        hasLatitude = builder.hasLatitude;
        longitude = builder.longitude;
        hasLongitude = builder.hasLongitude;
    }


    public static GeoPointBuilder2 newBuilder() {
        return new GeoPointBuilder2();
    }


    /**
     * Always returns 0, so b() is just the sum of the set coordinates' c.a terms.
     */
    private int computeExtraSize() {
        int size = 0;

        return size;
    }


    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a writer) {
        if (hasLatitude) {
            writer.a(LATITUDE, latitude);
        }
        if (hasLongitude) {
            writer.a(LONGITUDE, longitude);
        }
    }

    /**
     * Example: with only longitude set, the result is c.a(2, longitude) + 0. With neither
     * coordinate set, it is 0.
     */
    @Override
    public int b() {
        int size = 0;

        if (hasLatitude) {
            size += net.jarlehansen.protobuf.javame.c.a(LATITUDE, latitude);
        }
        if (hasLongitude) {
            size += net.jarlehansen.protobuf.javame.c.a(LONGITUDE, longitude);
        }

        size += computeExtraSize();
        return size;
    }


    public String toString() {
        String str = getClass().getName() + "(";

        if (hasLatitude) {
            str = str + "latitude = " + latitude + "   ";
        }
        if (hasLongitude) {
            str = str + "longitude = " + longitude + "   ";
        }

        str = str + ")";
        return str;
    }


}
