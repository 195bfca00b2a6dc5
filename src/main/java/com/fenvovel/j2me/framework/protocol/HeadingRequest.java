/*
 * Holds an immutable request built from HeadingRequestBuilder and serializes it in protocol buffer
 * form. a(output) writes the flagged fields in order 1, 2, 3, with the RoutePoint written as its
 * size followed by its own fields. b() sums the sizes of the same fields in the same order.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

/**
 * Request with an optional int heading under field 1, an optional RoutePoint under field 2 and an
 * optional route style under field 3.
 */
public final class HeadingRequest extends net.jarlehansen.protobuf.javame.a{

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    private final int lastKnownHeading;
    private final boolean hasLastKnownHeading;
    private final RoutePoint dest;
    private final boolean hasDest;
    private final int routeStyle;
    private final boolean hasRouteStyle;

    /**
     * Copies each value with its flag; the builder is not read again, so later setter calls leave
     * this request unchanged.
     */
    HeadingRequest(HeadingRequestBuilder builder) {
        lastKnownHeading = builder. lastKnownHeading;
        hasLastKnownHeading = builder.hasLastKnownHeading;
        dest = builder.dest;
        hasDest = builder.hasDest;
        routeStyle = builder.routeStyle;
        hasRouteStyle = builder.hasRouteStyle;
    }

    public static HeadingRequestBuilder newBuilder() {
        return new HeadingRequestBuilder();
    }


    /**
     * Returns 0 without a destination; otherwise the size of field 2 built from dest.b().
     */
    private int computeDestSize() {
        return hasDest ? 0 + net.jarlehansen.protobuf.javame.c
                .b(2, dest.b()) : 0;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {

        if (hasLastKnownHeading) {
            output.a(1, lastKnownHeading);
        }

        if (hasDest) {
            // Writing dest.b() before dest.a(output) lets a reader find where the nested fields
            // end.
            output.b(2, dest.b());
            dest.a(output);
        }
        if (hasRouteStyle) {
            output.a(3, routeStyle);
        }
    }

    /**
     * Must match a(output) field for field. With only a heading of 90 set, only c.a(1, 90) is
     * counted and computeDestSize adds 0.
     */
    @Override
    public int b() {
        int size = 0;
        if (hasLastKnownHeading) {
            size += net.jarlehansen.protobuf.javame.c.a(1, lastKnownHeading);
        }
        size += computeDestSize();
        if (hasRouteStyle) {
            size += net.jarlehansen.protobuf.javame.c.a(3, routeStyle);
        }
        return size;
    }

    @Override
    public String toString() {
        // Unset fields are skipped; with all three unset the text is the class name followed by
        // "()".
        String res = getClass().getName() + "(";

        if (hasLastKnownHeading) {
            res += "lastKnownHeading = " + lastKnownHeading + "   ";
        }
        if (hasDest) {
            res += "dest = " + dest + "   ";
        }
        if (hasRouteStyle) {
            res += "routeStyle = " + routeStyle + "   ";
        }

        res += ")";

        return res;
    }
}
