/*
 * Holds an immutable route request with an optional route style, alert id and RoutePoint origin,
 * plus a Vector of avoid-edge ids, and serializes it as protocol buffer fields. Values come from
 * CommuteRouteRequestBuilder in the constructor. a(output) writes fields 1 to 4 and b() sums their
 * encoded sizes. Fields 1 to 3 go out only when flagged, while field 4 has no flag and is passed
 * to both the writer and the size calculation every time.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class CommuteRouteRequest extends net.jarlehansen.protobuf.javame.a{

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    private final int routeStyle;
    private final boolean hasRouteStyle;
    private final String commuteAlertId;
    private final boolean hasCommuteAlertId;
    private final RoutePoint orig;
    private final boolean hasOrig;
    /**
     * Same Vector object the builder held at build(), not a copy; it is the empty Vector from the
     * builder's constructor unless setAvoidSegmentNames replaced it.
     */
    private final Vector avoidEdgeIds;

    CommuteRouteRequest(CommuteRouteRequestBuilder builder) {
        routeStyle = builder. routeStyle;
        hasRouteStyle = builder.hasRouteStyle;
        commuteAlertId = builder.commuteAlertId;
        hasCommuteAlertId = builder.hasCommuteAlertId;
        orig = builder.orig;
        hasOrig = builder.hasOrig;
        avoidEdgeIds = builder.avoidEdgeIds;
    }

    public static CommuteRouteRequestBuilder newBuilder() {
        return new CommuteRouteRequestBuilder();
    }

    /**
     * Returns 0 with no origin; otherwise the size of field 3 built around orig.b().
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

        // Size first, then the nested RoutePoint fields: the same framing that computeOrigSize
        // measures.
        if (hasOrig) {
            output.b(3, orig.b());
            orig.a(output);
        }

        output.a(4, 1, avoidEdgeIds);
    }

    /**
     * Adds the same pieces a(output) writes; the sums run in a different order from the writes,
     * but the total does not depend on order.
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
        size += net.jarlehansen.protobuf.javame.c.a(4, 1, avoidEdgeIds);
        size += computeOrigSize();
        return size;
    }

    @Override
    public String toString() {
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
        // The Vector is appended through its own toString, so the label appears even for an empty
        // list.
        res += "avoidEdgeIds = " + avoidEdgeIds + "   ";

        res += ")";

        return res;
    }
}
