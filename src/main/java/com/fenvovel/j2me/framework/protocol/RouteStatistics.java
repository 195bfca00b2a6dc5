/*
 * Holds one route entry of six optional fields, each with a presence flag, copied from a
 * RouteStatisticsBuilder. RouteResponse2.mergeField drives decoding by calling mergeField here
 * once per tag until it returns false, and a(...) and b() walk the same six fields in number
 * order, acting only on those flagged present. Several getters return the same values under other
 * names.
 */
package com.fenvovel.j2me.framework.protocol;

public final class RouteStatistics extends net.jarlehansen.protobuf.javame.a {

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    /**
     * Field: routePathId
     */
    private final int routePathId;
    /**
     * Whether the field is present
     */
    private final boolean hasRoutePathId;

    /**
     * Field: staticETA
     */
    private final long staticETA;
    /**
     * Whether the field is present
     */
    private final boolean hasStaticETA;

    /**
     * Field: delayTime
     */
    private final long delayTime;
    /**
     * Whether the field is present
     */
    private final boolean hasDelayTime;

    /**
     * Field: totalDistance
     */
    private final int totalDistance;
    /**
     * Whether the field is present
     */
    private final boolean hasTotalDistance;

    /**
     * Field: routeBin
     */
    private final net.jarlehansen.protobuf.javame.b routeBin;
    /**
     * Whether the field is present
     */
    private final boolean hasRouteBin;

    /**
     * Field: routeSummary
     */
    private final java.lang.String routeSummary;
    /**
     * Whether the field is present
     */
    private final boolean hasRouteSummary;


    /**
     * Initializes a new instance of RouteStatistics with a builder.
     *
     * @param builder the builder for this object
     */
    RouteStatistics(final RouteStatisticsBuilder builder) {
        // Copies all six values and flags; routeBin is a reference, so its object is shared with
        // the builder.
        super();
        routePathId = builder.routePathId;
        hasRoutePathId = builder.hasRoutePathId;
        staticETA = builder.staticETA;
        hasStaticETA = builder.hasStaticETA;
        delayTime = builder.delayTime;
        hasDelayTime = builder.hasDelayTime;
        totalDistance = builder.totalDistance;
        hasTotalDistance = builder.hasTotalDistance;
        routeBin = builder.routeBin;
        hasRouteBin = builder.hasRouteBin;
        routeSummary = builder.routeSummary;
        hasRouteSummary = builder.hasRouteSummary;
    }


    /**
     * Creates a builder for RouteStatistics.
     */
    public static RouteStatisticsBuilder newBuilder() {
        return new RouteStatisticsBuilder();
    }


    /**
     * Tags 1 and 4 are int values read with input.a, 2 and 3 long values read with input.e, 5 is
     * read with input.f and 6 with input.b. Returning false for any other tag is what ends the
     * decoding loop in RouteResponse2.mergeField, so an added field number needs a case here
     * before it can be read.
     */
    static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, RouteStatisticsBuilder builder, final int tagValue) throws java.io.IOException {
        switch (tagValue) {
            case 1:
                builder.setRoutePathId(input.a(tagValue));
                return true;
            case 2:
                builder.setStaticETA(input.e(tagValue));
                return true;
            case 3:
                builder.setDelayTime(input.e(tagValue));
                return true;
            case 4:
                builder.setTotalDistance(input.a(tagValue));
                return true;
            case 5:
                builder.setRouteBin(input.f(tagValue));
                return true;
            case 6:
                builder.setRouteSummary(input.b(tagValue));
                return true;
            default:
                return false;
        }
    }


    /**
     * Always 0, so b() depends only on the six known fields.
     */
    private int computeUnknownFieldsSize() {
        int size = 0;
        return size;
    }


    /**
     * Writes the message to an output stream.
     */
    @Override
    public void a(final net.jarlehansen.protobuf.javame.output.a output) throws java.io.UnsupportedEncodingException {
        // Fields go out in ascending order 1 to 6, each only when flagged; a distance set to 0 is
        // still passed because its flag is true.
        if (hasRoutePathId) {
            output.a(1, routePathId);
        }
        if (hasStaticETA) {
            output.a(2, staticETA);
        }
        if (hasDelayTime) {
            output.a(3, delayTime);
        }
        if (hasTotalDistance) {
            output.a(4, totalDistance);
        }
        if (hasRouteBin) {
            output.a(5, routeBin);
        }
        if (hasRouteSummary) {
            output.a(6, routeSummary);
        }
    }


    /**
     * Gets the serialized size in bytes.
     */
    @Override
    public int b() {
        // Adds c.a(number, value) for each flagged field using the same numbers as a(...); with
        // only routePathId and totalDistance set the total is c.a(1, routePathId) + c.a(4,
        // totalDistance) + 0.
        int size = 0;
        if (hasRoutePathId) {
            size += net.jarlehansen.protobuf.javame.c.a(1, routePathId);
        }
        if (hasStaticETA) {
            size += net.jarlehansen.protobuf.javame.c.a(2, staticETA);
        }
        if (hasDelayTime) {
            size += net.jarlehansen.protobuf.javame.c.a(3, delayTime);
        }
        if (hasTotalDistance) {
            size += net.jarlehansen.protobuf.javame.c.a(4, totalDistance);
        }
        if (hasRouteBin) {
            size += net.jarlehansen.protobuf.javame.c.a(5, routeBin);
        }
        if (hasRouteSummary) {
            size += net.jarlehansen.protobuf.javame.c.a(6, routeSummary);
        }
        size += computeUnknownFieldsSize();
        return size;
    }


    /**
     * Getter for field routePathId
     */
    public int getRoutePathId() {
        return routePathId;
    }


    /**
     * Getter for field staticETA
     */
    public long getTravelTime() {
        // Returns staticETA under the name getTravelTime; 0 when field 2 was absent.
        return staticETA;
    }


    /**
     * Getter for field delayTime
     */
    public long getDelayTime() {
        return delayTime;
    }

    /**
     * Same value as getDelayTime, 0 when field 3 was absent.
     */
    public long getExtraValue() {
        return getDelayTime();
    }


    /**
     * Getter for field totalDistance
     */
    public int getTotalDistance() {
        return totalDistance;
    }

    /**
     * Same value as getTotalDistance.
     */
    public int getDistance() {
        return getTotalDistance();
    }


    /**
     * Getter for field routeBin
     */
    public net.jarlehansen.protobuf.javame.b getRouteBin() {
        // Returns the stored reference, null when field 5 was never set.
        return routeBin;
    }


    /**
     * Gets the string representation.
     */
    @Override
    public String toString() {
        // Only flagged fields appear, each as name, value and three spaces; with only routePathId
        // 7 set the text ends in (routePathId = 7   ).
        String s = getClass().getName() + "(";
        if (hasRoutePathId) {
            s += "routePathId = " + routePathId + "   ";
        }
        if (hasStaticETA) {
            s += "staticETA = " + staticETA + "   ";
        }
        if (hasDelayTime) {
            s += "delayTime = " + delayTime + "   ";
        }
        if (hasTotalDistance) {
            s += "totalDistance = " + totalDistance + "   ";
        }
        if (hasRouteBin) {
            s += "routeBin = " + routeBin + "   ";
        }
        if (hasRouteSummary) {
            s += "routeSummary = " + routeSummary + "   ";
        }
        s = s + ")";
        return s;
    }


}
