/*
 * Holds an immutable request taken from CommuteAlertRequestBuilder and serializes it as protocol
 * buffer fields. The constructor copies each value with its presence flag. a(output) then writes
 * only the flagged fields in number order 1, 2, 3, and b() adds up the encoded size of exactly
 * those fields. The RoutePoint is written as its own size followed by its own fields.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

/**
 * Like CommuteRouteRequest without the avoid-edge list: an optional route style (field 1), alert
 * id (field 2) and RoutePoint origin (field 3), each with a flag.
 */
public final class CommuteAlertRequest extends net.jarlehansen.protobuf.javame.a{

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    private final int routeStyle;
    private final boolean hasRouteStyle;
    private final String commuteAlertId;
    private final boolean hasCommuteAlertId;
    private final RoutePoint orig;
    private final boolean hasOrig;

    /**
     * The builder is read only here, so setter calls made on it afterwards do not change this
     * request.
     */
    CommuteAlertRequest(CommuteAlertRequestBuilder builder) {
        routeStyle = builder. routeStyle;
        hasRouteStyle = builder.hasRouteStyle;
        commuteAlertId = builder.commuteAlertId;
        hasCommuteAlertId = builder.hasCommuteAlertId;
        orig = builder.orig;
        hasOrig = builder.hasOrig;
    }

    public static CommuteAlertRequestBuilder newBuilder() {
        return new CommuteAlertRequestBuilder();
    }

    /**
     * Returns 0 when no origin is set; otherwise it returns the size of field 3 built around
     * orig.b(), the nested message's own byte count.
     */
    private int computeOrigSize() {
        return hasOrig ? 0 + net.jarlehansen.protobuf.javame.c
                .b(3, orig.b()) : 0;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {

        if (hasRouteStyle) {
            output.a(1, routeStyle);
        }

        if (hasCommuteAlertId) {
            output.a(2, commuteAlertId);
        }

        // orig is dereferenced whenever hasOrig is set, so withOrig needs a non-null RoutePoint.
        if (hasOrig) {
            // The nested size goes out first, so a reader knows how many bytes the RoutePoint
            // fields that follow take up.
            output.b(3, orig.b());
            orig.a(output);
        }
    }

    /**
     * Must count exactly what a(output) writes under the same flags, because the nesting pattern
     * here (size from b(), then a(output)) relies on the two agreeing. With only routeStyle set,
     * the result is c.a(1, routeStyle) and computeOrigSize adds 0.
     */
    @Override
    public int b() {
        int size = 0;
        if (hasRouteStyle) {
            size += net.jarlehansen.protobuf.javame.c.a(1, routeStyle);
        }
        if (hasCommuteAlertId) {
            size += net.jarlehansen.protobuf.javame.c.a(2, commuteAlertId);
        }
        size += computeOrigSize();
        return size;
    }

    @Override
    public String toString() {
        // Lists only flagged fields, each followed by three spaces; with nothing set the result is
        // the class name followed by "()".
        String res = getClass().getName() + "(";

        if (hasRouteStyle) {
            res += "routeStyle = " + routeStyle + "   ";
        }
        if (hasCommuteAlertId) {
            res += "commuteAlertID = " + commuteAlertId + "   ";
        }
        if (hasOrig) {
            res += "orig = " + orig + "   ";
        }

        res += ")";

        return res;
    }
}
