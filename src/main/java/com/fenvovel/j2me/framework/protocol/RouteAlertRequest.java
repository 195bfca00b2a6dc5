/*
 * Keeps an immutable request of three ints and a boolean, each with a has-flag, plus a Vector with
 * no flag. a() and b() handle fields 1 to 4 only when flagged and always handle the Vector as
 * field 5 with the value 1, and toString() always prints it. Values come from
 * RouteAlertRequestBuilder and are copied once in the constructor.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.c;

public final class RouteAlertRequest extends net.jarlehansen.protobuf.javame.a {

    private final int routePathId;
    private final boolean hasRoutePathId;
    private final int segmentIndex;
    private final boolean hasSegmentIndex;
    private final int edgeIndex;
    private final boolean hasEdgeIndex;
    private final boolean useFakeTrafficData;
    private final boolean hasUseFakeTrafficData;
    /**
     * Has no has-flag, so it is always passed on and printed, even when empty; only the reference
     * is copied from the builder, so changing that Vector after build() changes what this request
     * passes and prints.
     */
    private final Vector alertIds;

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler =
            net.jarlehansen.protobuf.javame.input.taghandler.a.a();


    RouteAlertRequest(RouteAlertRequestBuilder builder) {
        super();
        routePathId = builder.routePathId;
        hasRoutePathId = builder.hasRoutePathId;
        segmentIndex = builder.segmentIndex;
        hasSegmentIndex = builder.hasSegmentIndex;
        edgeIndex = builder.edgeIndex;
        hasEdgeIndex = builder.hasEdgeIndex;
        useFakeTrafficData = builder.useFakeTrafficData;
        hasUseFakeTrafficData = builder.hasUseFakeTrafficData;
        alertIds = builder.alertIds;
    }

    public static RouteAlertRequestBuilder newBuilder() {
        return new RouteAlertRequestBuilder();
    }

    private int computeExtraSize() {
        int size = 0;
        return size;
    }

    /**
     * Field numbers are literals 1 to 5 here and in b(); both methods must keep the same numbers
     * and the same second argument 1 for field 5.
     */
    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {

        if (hasRoutePathId) {
            output.a(1, routePathId);
        }
        if (hasSegmentIndex) {
            output.a(2, segmentIndex);
        }
        if (hasEdgeIndex) {
            output.a(3, edgeIndex);
        }
        if (hasUseFakeTrafficData) {
            output.a(4, useFakeTrafficData);
        }
        output.a(5, 1, alertIds);

    }


    @Override
    public int b() {

        int size = 0;
        if (hasRoutePathId) {
            size += c.a(1, routePathId);
        }
        if (hasSegmentIndex) {
            size += c.a(2, segmentIndex);
        }
        if (hasEdgeIndex) {
            size += c.a(3, edgeIndex);
        }
        if (hasUseFakeTrafficData) {
            size += c.a(4, useFakeTrafficData);
        }
        size += c.a(5, 1, alertIds);

        size += computeExtraSize();
        return size;
    }


    /**
     * Example: with only routePathId 7 set and an empty Vector, the result is
     * "com.fenvovel.j2me.framework.protocol.RouteAlertRequest(routePathId = 7   alertID = []   )".
     */
    @Override
    public String toString() {

        String str = getClass().getName() + "(";
        if (hasRoutePathId) {
            str += "routePathId = " + routePathId + "   ";
        }
        if (hasSegmentIndex) {
            str += "segmentIndex = " + segmentIndex + "   ";
        }
        if (hasEdgeIndex) {
            str += "edgeIndex = " + edgeIndex + "   ";
        }
        if (hasUseFakeTrafficData) {
            str += "useFakeTrafficData = " + useFakeTrafficData + "   ";
        }
        str += "alertID = " + alertIds + "   ";
        str += ")";
        return str;
    }
}
