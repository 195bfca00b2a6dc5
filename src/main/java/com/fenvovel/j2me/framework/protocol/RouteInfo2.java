/*
 * Holds a route record: five optional numeric fields and a summary string, each with a has-flag,
 * plus a list of RouteSegment elements under tag 6 that has no flag. parseField maps tags 1 to 7
 * onto RouteInfoBuilder2 setters, and builds each segment from its own sub-reader through
 * RouteSegment.readField. a(writer) emits the present fields in tag order, always passing the
 * segment list between tags 5 and 7. b() sums terms for the same fields.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class RouteInfo2 extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    public final static int ORIGINVN = 1;
    private final boolean hasOriginVn;
    public final static int ORIGINVE = 2;
    private final boolean hasOriginVe;
    public final static int ORIGINTIMESTAMP = 3;
    private final boolean hasOriginTimeStamp;
    public final static int ROUTEID = 4;
    private final boolean hasRouteId;
    public final static int DELAYTIME = 5;
    private final boolean hasDelayTime;
    /**
     * SEGMENTS has no has-flag, so the list is written, sized and printed even when it is empty.
     */
    public final static int SEGMENTS = 6;
    public final static int ROUTESUMMARY = 7;
    private final boolean hasRouteSummary;

    private final int originVn;
    private final int originVe;
    private final long originTimeStamp;
    private final int routeId;
    private final long delayTime;
    /**
     * The builder's own Vector, kept by reference, so segments added to that builder after build()
     * appear here too.
     */
    private final Vector segments;
    private final String routeSummary;

    RouteInfo2(RouteInfoBuilder2 builder) {
        originVn = builder.originVn;
        hasOriginVn = builder.hasOriginVn;
        originVe = builder.originVe;
        hasOriginVe = builder.hasOriginVe;
        originTimeStamp = builder.originTimeStamp;
        hasOriginTimeStamp = builder.hasOriginTimeStamp;
        routeId = builder.routeId;
        hasRouteId = builder.hasRouteId;
        delayTime = builder.delayTime;
        hasDelayTime = builder.hasDelayTime;
        segments = builder.segments;
        routeSummary = builder.routeSummary;
        hasRouteSummary = builder.hasRouteSummary;
    }


    static int readTag(net.jarlehansen.protobuf.javame.input.a reader) throws IOException {
        return reader.a();
    }


    public static RouteInfoBuilder2 newBuilder() {
        return new RouteInfoBuilder2();
    }


    /**
     * Returns true for tags 1 to 7 and false for any other tag, without calling the reader.
     * Example: tag 3 becomes setOriginTimeStamp(reader.e(3)), and tag 6 can add several segments
     * in one call, one per byte array.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a reader, RouteInfoBuilder2 builder, int tag) throws IOException {
        boolean result = true;
        switch (tag) {
            case ORIGINVN:
                builder.setOriginVn(reader.a(tag));
                break;
            case ORIGINVE:
                builder.setOriginVe(reader.a(tag));
                break;
            case ORIGINTIMESTAMP:
                builder.setOriginTimeStamp(reader.e(tag));
                break;
            case ROUTEID:
                builder.setRouteId(reader.a(tag));
                break;
            case DELAYTIME:
                builder.setDelayTime(reader.e(tag));
                break;
            case SEGMENTS: {
                Vector dataVector = reader.g(tag);
                for (int i = 0; i < dataVector.size(); i++) {
                    byte[] data = (byte[]) dataVector.elementAt(i);
                    RouteSegmentBuilder os = RouteSegment.newBuilder();
                    boolean again = true;
                    net.jarlehansen.protobuf.javame.input.a subReader = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);

                    // Calls RouteSegment.readField rather than a method named parseField, and
                    // reads tags through this class's readTag; the loop ends only when readField
                    // returns false.
                    while (again) {
                        again = RouteSegment.readField(subReader, os, RouteInfo2.readTag(subReader));
                    }

                    builder.addSegments(os.build());
                }
                break;
            }
            case ROUTESUMMARY:
                builder.setRouteSummary(reader.b(tag));
                break;
            default:
                result = false;
                break;
        }

        return result;
    }


    /**
     * Counts the segment list with no condition, passing the same 8 that a(writer) passes with the
     * list.
     */
    private int computeSegmentsSize() {
        int size = 0;

        size += net.jarlehansen.protobuf.javame.c.a(SEGMENTS, 8, segments);

        return size;
    }


    /**
     * Emits tags 1 to 5 if set, then the segment list always, then tag 7 if set. b() adds the list
     * term last, which does not change the total.
     */
    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a writer) throws UnsupportedEncodingException {
        if (hasOriginVn) {
            writer.a(ORIGINVN, originVn);
        }
        if (hasOriginVe) {
            writer.a(ORIGINVE, originVe);
        }
        if (hasOriginTimeStamp) {
            writer.a(ORIGINTIMESTAMP, originTimeStamp);
        }
        if (hasRouteId) {
            writer.a(ROUTEID, routeId);
        }
        if (hasDelayTime) {
            writer.a(DELAYTIME, delayTime);
        }
        writer.a(SEGMENTS, 8, segments);
        if (hasRouteSummary) {
            writer.a(ROUTESUMMARY, routeSummary);
        }
    }

    /**
     * Example: with only routeId set and no segments added, the result is c.a(4, routeId) + c.a(6,
     * 8, segments).
     */
    @Override
    public int b() {
        int size = 0;

        if (hasOriginVn) {
            size += net.jarlehansen.protobuf.javame.c.a(ORIGINVN, originVn);
        }
        if (hasOriginVe) {
            size += net.jarlehansen.protobuf.javame.c.a(ORIGINVE, originVe);
        }
        if (hasOriginTimeStamp) {
            size += net.jarlehansen.protobuf.javame.c.a(ORIGINTIMESTAMP, originTimeStamp);
        }
        if (hasRouteId) {
            size += net.jarlehansen.protobuf.javame.c.a(ROUTEID, routeId);
        }
        if (hasDelayTime) {
            size += net.jarlehansen.protobuf.javame.c.a(DELAYTIME, delayTime);
        }
        if (hasRouteSummary) {
            size += net.jarlehansen.protobuf.javame.c.a(ROUTESUMMARY, routeSummary);
        }

        size += computeSegmentsSize();
        return size;
    }

    /**
     * Getters return stored values even when their has-flags are clear. getSegments returns the
     * shared Vector itself.
     */
    public int getOriginVn() {
        return originVn;
    }

    public int getOriginVe() {
        return originVe;
    }

    public long getOriginTimeStamp() {
        return originTimeStamp;
    }

    public int getRouteId() {
        return routeId;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public Vector getSegments() {
        return segments;
    }

    /**
     * segments is always included, printed in the Vector's own string form.
     */
    public String toString() {
        String str = getClass().getName() + "(";

        if (hasOriginVn) {
            str = str + "originVn = " + originVn + "   ";
        }
        if (hasOriginVe) {
            str = str + "originVe = " + originVe + "   ";
        }
        if (hasOriginTimeStamp) {
            str = str + "originTimeStamp = " + originTimeStamp + "   ";
        }
        if (hasRouteId) {
            str = str + "routeId = " + routeId + "   ";
        }
        if (hasDelayTime) {
            str = str + "delayTime = " + delayTime + "   ";
        }
        str = str + "segments = " + segments + "   ";
        if (hasRouteSummary) {
            str = str + "routeSummary = " + routeSummary + "   ";
        }

        str = str + ")";
        return str;
    }


}
