/*
 * Carries route data as two optional binary values, for edges and street ids, plus a list of
 * street strings. parseField maps tags 1 and 3 to the binary values and adds one string for each
 * tag 2, returning false for any other tag. a(), b() and toString include the binary values only
 * when their flags are set, but they always include the string list.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class RouteInfo extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    private final net.jarlehansen.protobuf.javame.b mapEdges;
    private final boolean hasMapEdges;
    private final Vector routeStreets;
    private final net.jarlehansen.protobuf.javame.b routeStreetIds;
    private final boolean hasRouteStreetIds;

    RouteInfo(RouteInfoBuilder builder) {
        this.mapEdges = builder.mapEdges;
        this.hasMapEdges = builder.hasMapEdges;
        // This Vector is shared with the builder, not copied.
        this.routeStreets = builder.routeStreets;
        this.routeStreetIds = builder.routeStreetIds;
        this.hasRouteStreetIds = builder.hasRouteStreetIds;
    }

    public static RouteInfoBuilder newBuilder() {
        return new RouteInfoBuilder();
    }

    /**
     * A repeated tag 2 appends, so the strings keep their input order. A repeated tag 1 or 3 keeps
     * only the last value read.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, RouteInfoBuilder builder, int tag) throws IOException {
        boolean result = true;
        switch(tag) {
        case 1:
            net.jarlehansen.protobuf.javame.b mapEdges = input.f(tag);
            builder.setMapEdges(mapEdges);
            break;
        case 2:
            String routeStreets = input.b(tag);
            builder.addRouteStreets(routeStreets);
            break;
        case 3:
            net.jarlehansen.protobuf.javame.b routeStreetIds = input.f(tag);
            builder.setRouteStreetIds(routeStreetIds);
            break;
        default:
            result = false;
        }

        return result;
    }

    private int computeSize() {
        int dataSize = 0;
        return dataSize;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasMapEdges) {
            output.a(1, this.mapEdges);
        }

        // The string list has no flag, so it is passed even when empty. It sits between fields 1
        // and 3, which keeps the output in number order.
        output.a(2, 1, this.routeStreets);
        if (this.hasRouteStreetIds) {
            output.a(3, this.routeStreetIds);
        }

    }

    @Override
    public int b() {
        int size = 0;
        if (this.hasMapEdges) {
            size += net.jarlehansen.protobuf.javame.c.a(1, this.mapEdges);
        }

        size += net.jarlehansen.protobuf.javame.c.a(2, 1, this.routeStreets);
        if (this.hasRouteStreetIds) {
            size += net.jarlehansen.protobuf.javame.c.a(3, this.routeStreetIds);
        }

        size += this.computeSize();
        return size;
    }

    /**
     * Returns null when no edge value was set. getInformationIds behaves the same way, and
     * getInformationValues returns the Vector shared with the builder.
     */
    public net.jarlehansen.protobuf.javame.b getEdgeData() {
        return this.mapEdges;
    }

    public Vector getInformationValues() {
        return this.routeStreets;
    }

    public net.jarlehansen.protobuf.javame.b getInformationIds() {
        return this.routeStreetIds;
    }

    @Override
    public String toString() {
        // When neither binary value is set, the result holds only the routeStreets entry inside
        // the parentheses.
        String result = this.getClass().getName() + "(";
        if (this.hasMapEdges) {
            result = result + "mapEdges = " + this.mapEdges + "   ";
        }

        result = result + "routeStreets = " + this.routeStreets + "   ";
        if (this.hasRouteStreetIds) {
            result = result + "routeStreetIds = " + this.routeStreetIds + "   ";
        }

        result = result + ")";
        return result;
    }
}
