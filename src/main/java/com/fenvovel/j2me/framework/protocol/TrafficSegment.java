/*
 * Holds one road segment of traffic data: seven int measures, a long time, a name, a list of
 * string ids and a list of TrafficAlert incidents. mergeFrom fills a TrafficSegmentBuilder one
 * field at a time. For field 11, it parses each nested incident through TrafficAlert.parseField
 * until that method returns false. The builder feeds the constructor; a(output) writes fields 1 to
 * 11 in number order and b() measures the same fields. The scalars and the name go out only when
 * flagged, while the two lists have no flag and are always passed to the writer.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class TrafficSegment extends net.jarlehansen.protobuf.javame.a {
    /**
     * Tag handler passed to each nested input built for field 11 incidents.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    private final int length;
    private final int postedSpeed;
    private final int delay;
    private final int travelTime;
    private final int avgSpeed;
    private final int slowestSpeed;
    private final int jamTrend;
    private final long time;
    private final String name;
    /**
     * Both lists are the builder's Vector objects, shared rather than copied.
     */
    private final Vector tmcIds;
    private final Vector incidents;
    private final boolean hasLength;
    private final boolean hasPostedSpeed;
    private final boolean hasDelay;
    private final boolean hasTravelTime;
    private final boolean hasAvgSpeed;
    private final boolean hasSlowestSpeed;
    private final boolean hasJamTrend;
    private final boolean hasTime;
    private final boolean hasName;

    /**
     * Every scalar is copied with its flag; the lists are taken by reference, so later add calls
     * on the builder still reach this segment.
     */
    TrafficSegment(final TrafficSegmentBuilder builder) {
        length = builder.length;
        hasLength = builder.hasLength;
        postedSpeed = builder.postedSpeed;
        hasPostedSpeed = builder.hasPostedSpeed;
        delay = builder.delay;
        hasDelay = builder.hasDelay;
        travelTime = builder.travelTime;
        hasTravelTime = builder.hasTravelTime;
        avgSpeed = builder.avgSpeed;
        hasAvgSpeed = builder.hasAvgSpeed;
        slowestSpeed = builder.slowestSpeed;
        hasSlowestSpeed = builder.hasSlowestSpeed;
        jamTrend = builder.jamTrend;
        hasJamTrend = builder.hasJamTrend;
        time = builder.time;
        hasTime = builder.hasTime;
        name = builder.name;
        hasName = builder.hasName;
        tmcIds = builder.tmcIds;
        incidents = builder.incidents;
    }

    /** Reads the number of the next field. */
    static int readTag(final net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        return input.a();
    }

    public static TrafficSegmentBuilder newBuilder() {
        return new TrafficSegmentBuilder();
    }

    /** Applies one field to the builder; returns false for an unknown field number. */
    static boolean mergeFrom(final net.jarlehansen.protobuf.javame.input.a input,
                             final TrafficSegmentBuilder builder, final int tag)
            throws IOException {
        boolean success = true;

        // Fields 1 to 7 are ints read with input.a(tag), field 8 is a long read with input.e(tag),
        // and fields 9 and 10 are strings read with input.b(tag).
        switch (tag) {
            case 1:

                final int length = input.a(tag);
                builder.withLength(length);

                break;

            case 2:

                final int postedSpeed = input.a(tag);
                builder.withPostedSpeed(postedSpeed);

                break;

            case 3:

                final int delay = input.a(tag);
                builder.withDelay(delay);

                break;

            case 4:

                final int travelTime = input.a(tag);
                builder.withTravelTime(travelTime);

                break;

            case 5:

                final int avgSpeed = input.a(tag);
                builder.withAvgSpeed(avgSpeed);

                break;

            case 6:

                final int slowestSpeed = input.a(tag);
                builder.withSlowestSpeed(slowestSpeed);

                break;

            case 7:

                final int jamTrend = input.a(tag);
                builder.withJamTrend(jamTrend);

                break;

            case 8:

                final long time = input.e(tag);
                builder.withTime(time);

                break;

            case 9:

                final String name = input.b(tag);
                builder.withName(name);

                break;

            case 10:

                // Each occurrence of field 10 carries one id and is appended, so three field 10
                // entries give a tmcIds Vector of size three.
                final String tmcId = input.b(tag);
                builder.addTmcId(tmcId);

                break;

            case 11:

                // Field 11 returns a Vector of byte arrays, one per nested incident message.
                final Vector incidentVector = input.g(tag);

                for (int i = 0; i < incidentVector.size(); i++) {
                    final byte[] messageByteArray = (byte[]) incidentVector
                            .elementAt(i);
                    final TrafficAlertBuilder trafficAlertBuilder = TrafficAlert
                            .newBuilder();
                    // A new input per incident keeps each incident's fields apart from the
                    // segment's and from other incidents.
                    final net.jarlehansen.protobuf.javame.input.a trafficAlertByteArrayInput = new net.jarlehansen.protobuf.javame.input.a(
                            messageByteArray, tagHandler);

                    // Starts true so at least one incident tag is read.
                    boolean trafficAlertSuccess = true;

                    // Reads tags until TrafficAlert.parseField rejects one; nothing after the
                    // rejected tag in this element is applied.
                    while (trafficAlertSuccess) {
                        final int trafficAlertTag = readTag(trafficAlertByteArrayInput);
                        trafficAlertSuccess = TrafficAlert
                                .parseField(trafficAlertByteArrayInput,
                                        trafficAlertBuilder, trafficAlertTag);
                    }
                    // Each incident is built and appended in element order.
                    builder.addIncident(trafficAlertBuilder.build());
                }
                break;

            // Returning false here ends the segment loop in TrafficAlertsResponse, so any later
            // fields in the same segment bytes are not read.
            default:
                success = false;
        }

        return success;
    }

    /**
     * Measures the incidents list under field 11 with the same arguments that a(output) gives the
     * writer.
     */
    private int computeIncidentsSize() {
        return 0 + net.jarlehansen.protobuf.javame.c.a(11, 8, incidents);
    }

    @Override
    public void a(final net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException {
        // Fields go out in number order 1 to 11, each scalar and the name only when its flag is
        // set.
        if (hasLength) {
            output.a(1, length);
        }

        if (hasPostedSpeed) {
            output.a(2, postedSpeed);
        }

        if (hasDelay) {
            output.a(3, delay);
        }

        if (hasTravelTime) {
            output.a(4, travelTime);
        }

        if (hasAvgSpeed) {
            output.a(5, avgSpeed);
        }

        if (hasSlowestSpeed) {
            output.a(6, slowestSpeed);
        }

        if (hasJamTrend) {
            output.a(7, jamTrend);
        }

        if (hasTime) {
            output.a(8, time);
        }

        if (hasName) {
            output.a(9, name);
        }

        // The lists have no flags, so both calls happen every time and an empty Vector is still
        // passed.
        output.a(10, 1, tmcIds);

        output.a(11, 8, incidents);
    }

    /**
     * Counts the same fields a(output) writes. A segment with only length 200 and a name set, and
     * no ids or incidents, sums c.a(1, 200), c.a(9, name) and the two list measures for empty
     * Vectors.
     */
    @Override
    public int b() {
        int size = 0;

        if (hasLength) {
            size += net.jarlehansen.protobuf.javame.c.a(1, length);
        }

        if (hasPostedSpeed) {
            size += net.jarlehansen.protobuf.javame.c.a(2, postedSpeed);
        }

        if (hasDelay) {
            size += net.jarlehansen.protobuf.javame.c.a(3, delay);
        }

        if (hasTravelTime) {
            size += net.jarlehansen.protobuf.javame.c.a(4, travelTime);
        }

        if (hasAvgSpeed) {
            size += net.jarlehansen.protobuf.javame.c.a(5, avgSpeed);
        }

        if (hasSlowestSpeed) {
            size += net.jarlehansen.protobuf.javame.c.a(6, slowestSpeed);
        }

        if (hasJamTrend) {
            size += net.jarlehansen.protobuf.javame.c.a(7, jamTrend);
        }

        if (hasTime) {
            size += net.jarlehansen.protobuf.javame.c.a(8, time);
        }

        if (hasName) {
            size += net.jarlehansen.protobuf.javame.c.a(9, name);
        }

        size += net.jarlehansen.protobuf.javame.c.a(10, 1, tmcIds);
        size += computeIncidentsSize();

        return size;
    }

    /**
     * These getters return the stored value without checking flags, so an absent int or time reads
     * as 0 and an absent name as null.
     */
    public int getLength() {
        return length;
    }

    public int getPostedSpeed() {
        return postedSpeed;
    }

    public int getDelay() {
        return delay;
    }

    public int getTravelTime() {
        return travelTime;
    }

    public int getAvgSpeed() {
        return avgSpeed;
    }

    public int getSlowestSpeed() {
        return slowestSpeed;
    }

    public int getJamTrend() {
        return jamTrend;
    }

    public long getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the shared Vector itself; its elements are the Strings added by addTmcId.
     */
    public Vector getTmcIds() {
        return tmcIds;
    }

    /**
     * Returns the shared Vector of TrafficAlert objects added by addIncident.
     */
    public Vector getIncidents() {
        return incidents;
    }

    @Override
    public String toString() {
        String res = getClass().getName() + "(";

        if (hasLength) {
            res += "length = " + length + "   ";
        }

        if (hasPostedSpeed) {
            res += "postedSpeed = " + postedSpeed + "   ";
        }

        if (hasDelay) {
            res += "delay = " + delay + "   ";
        }

        if (hasTravelTime) {
            res += "travelTime = " + travelTime + "   ";
        }

        if (hasAvgSpeed) {
            res += "avgSpeed = " + avgSpeed + "   ";
        }

        if (hasSlowestSpeed) {
            res += "slowestSpeed = " + slowestSpeed + "   ";
        }

        if (hasJamTrend) {
            res += "jamTrend = " + jamTrend + "   ";
        }

        if (hasTime) {
            res += "time = " + time + "   ";
        }

        if (hasName) {
            res += "name = " + name + "   ";
        }

        // The lists are always printed through Vector.toString, even when empty.
        res += "tmcIDs = " + tmcIds + "   ";
        res += "incidents = " + incidents + "   ";
        res += ")";

        return res;
    }
}
