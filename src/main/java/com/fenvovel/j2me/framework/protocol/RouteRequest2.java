/*
 * Holds a route request with one nested RoutePoint and three optional scalar fields, each guarded
 * by a presence flag copied from a RouteRequestBuilder2. The nested point is written as field 1 by
 * first passing its own size from destStop.b() and then letting it write its fields into the same
 * output, and b() counts it the same way through computeDestStopSize. The other three fields go
 * out as numbers 2 to 4 only when their flags are set.
 */
package com.fenvovel.j2me.framework.protocol;

public final class RouteRequest2 extends net.jarlehansen.protobuf.javame.a {

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    /**
     * Field: destStop
     */
    private final com.fenvovel.j2me.framework.protocol.RoutePoint destStop;
    /**
     * Whether the field is present
     */
    private final boolean hasDestStop;

    /**
     * Field: lastKnownHeading
     */
    private final java.lang.String lastKnownHeading;
    /**
     * Whether the field is present
     */
    private final boolean hasLastKnownHeading;

    /**
     * Field: routeStyle
     */
    private final int routeStyle;
    /**
     * Whether the field is present
     */
    private final boolean hasRouteStyle;

    /**
     * Field: avoidSetting
     */
    private final int avoidSetting;
    /**
     * Whether the field is present
     */
    private final boolean hasAvoidSetting;


    /**
     * Initializes a new instance of RouteRequest2 with a builder.
     *
     * @param builder the builder for this object
     */
    RouteRequest2(final RouteRequestBuilder2 builder) {
        // Values and flags are copied once; destStop is a reference, so the RoutePoint object
        // stays shared with the builder.
        super();
        destStop = builder.destStop;
        hasDestStop = builder.hasDestStop;
        lastKnownHeading = builder.lastKnownHeading;
        hasLastKnownHeading = builder.hasLastKnownHeading;
        routeStyle = builder.routeStyle;
        hasRouteStyle = builder.hasRouteStyle;
        avoidSetting = builder.avoidSetting;
        hasAvoidSetting = builder.hasAvoidSetting;
    }


    /**
     * Creates a builder for RouteRequest2.
     */
    public static RouteRequestBuilder2 newBuilder() {
        return new RouteRequestBuilder2();
    }


    /**
     * Gives 0 when no destination is set; otherwise c.b receives field number 1 and the nested
     * size destStop.b(), the same pair passed to output.b in a(...).
     */
    private int computeDestStopSize() {
        int serializedSize = 0;
        if (hasDestStop) {
            serializedSize += net.jarlehansen.protobuf.javame.c.b(1, destStop.b());
        }
        return serializedSize;
    }


    /**
     * Writes the message to an output stream.
     */
    @Override
    public void a(final net.jarlehansen.protobuf.javame.output.a output) throws java.io.UnsupportedEncodingException {
        if (hasDestStop) {
            // destStop.b() is evaluated before destStop.a(output) writes into the same output, and
            // the same b() value is used by computeDestStopSize.
            output.b(1, destStop.b());
            destStop.a(output);
        }
        if (hasLastKnownHeading) {
            output.a(2, lastKnownHeading);
        }
        if (hasRouteStyle) {
            output.a(3, routeStyle);
        }
        if (hasAvoidSetting) {
            output.a(4, avoidSetting);
        }
    }


    /**
     * Gets the serialized size in bytes.
     */
    @Override
    public int b() {
        int size = 0;
        if (hasLastKnownHeading) {
            size += net.jarlehansen.protobuf.javame.c.a(2, lastKnownHeading);
        }
        if (hasRouteStyle) {
            size += net.jarlehansen.protobuf.javame.c.a(3, routeStyle);
        }
        if (hasAvoidSetting) {
            size += net.jarlehansen.protobuf.javame.c.a(4, avoidSetting);
        }
        // The nested point is counted last here but written first in a(...); only the total
        // matters for this result.
        size += computeDestStopSize();
        return size;
    }


    /**
     * Gets the string representation.
     */
    @Override
    public String toString() {
        // The nested destStop text comes from the RoutePoint's own toString.
        String s = getClass().getName() + "(";
        if (hasDestStop) {
            s += "destStop = " + destStop + "   ";
        }
        if (hasLastKnownHeading) {
            s += "lastKnownHeading = " + lastKnownHeading + "   ";
        }
        if (hasRouteStyle) {
            s += "routeStyle = " + routeStyle + "   ";
        }
        if (hasAvoidSetting) {
            s += "avoidSetting = " + avoidSetting + "   ";
        }
        s = s + ")";
        return s;
    }


}
