package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;

/**
 * Immutable result holding a double distance (field 1) and int lat and lon (fields 2 and 3), each
 * with a has-flag from DistanceResultBuilder. readField fills a builder one tag at a time. a(),
 * b() and toString() include only the fields whose flags are set.
 */
public final class DistanceResult extends net.jarlehansen.protobuf.javame.a {
    private static final net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a
            .a();

    private final double distance;
    private final boolean hasDistance;

    private final int lat;
    private final boolean hasLat;

    private final int lon;
    private final boolean hasLon;

    DistanceResult(DistanceResultBuilder builder) {
        distance = builder.distance;
        hasDistance = builder.hasDistance;

        lat = builder.lat;
        hasLat = builder.hasLat;

        lon = builder.lon;
        hasLon = builder.hasLon;
    }

    public static DistanceResultBuilder newBuilder() {
        return new DistanceResultBuilder();
    }

    /**
     * Tag 1 takes the double that input.d returns, and tags 2 and 3 take the ints from input.a.
     * Any other tag returns false and leaves the builder unchanged.
     */
    static boolean readField(net.jarlehansen.protobuf.javame.input.a input,
            DistanceResultBuilder builder, int tag) throws IOException {
        boolean found = true;
        switch (tag) {
            case 1:
                builder.setDistance(input.d(tag));
                break;
            case 2:
                builder.setLat(input.a(tag));
                break;
            case 3:
                builder.setLon(input.a(tag));
                break;
            default:
                found = false;
                break;
        }

        return found;
    }

    private int unknownFieldsSize() {
        int size = 0;
        return size;
    }

    /**
     * Example: with lat and lon set but no distance, only (2, lat) and (3, lon) reach the output
     * object.
     */
    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) {
        if (hasDistance) {
            output.a(1, distance);
        }
        if (hasLat) {
            output.a(2, lat);
        }
        if (hasLon) {
            output.a(3, lon);
        }
    }

    @Override
    public int b() {
        int size = 0;
        if (hasDistance) {
            size += net.jarlehansen.protobuf.javame.c.a(1, distance);
        }
        if (hasLat) {
            size += net.jarlehansen.protobuf.javame.c.a(2, lat);
        }
        if (hasLon) {
            size += net.jarlehansen.protobuf.javame.c.a(3, lon);
        }
        size += unknownFieldsSize();
        return size;
    }

    /**
     * The getters ignore the has-flags. A result built with only setDistance(2.5) still returns 0
     * from getLat() and getLon(), the same as an explicit 0.
     */
    public double getDistance() {
        return distance;
    }

    public int getLat() {
        return lat;
    }

    public int getLon() {
        return lon;
    }

    @Override
    public String toString() {
        String s = getClass().getName() + "(";
        if (hasDistance) {
            s += "distance = " + distance + "   ";
        }
        if (hasLat) {
            s += "lat = " + lat + "   ";
        }
        if (hasLon) {
            s += "lon = " + lon + "   ";
        }
        s += ")";

        return s;
    }
}
