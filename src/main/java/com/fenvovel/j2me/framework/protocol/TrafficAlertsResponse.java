/*
 * Holds a parsed traffic alert response: an alert count, a total delay, a time stamp and a list of
 * TrafficSegment messages. mergeFrom applies one field to a TrafficAlertsResponseBuilder. For
 * field 4, it parses every nested segment with TrafficSegment.mergeFrom in a loop that runs until
 * that method returns false. The finished builder feeds the constructor. a(output) and b() then
 * write and measure the same fields: the three scalars only when flagged, and the segment list
 * every time.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class TrafficAlertsResponse extends net.jarlehansen.protobuf.javame.a {
    /**
     * Tag handler given to every nested input built while parsing segments in field 4.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    private final int numAlerts;
    private final long totalDelay;
    private final long timeStamp;
    /**
     * The builder's own Vector, shared rather than copied, so segments added to the builder after
     * build() also appear here.
     */
    private final Vector trafficSegments;
    private final boolean hasNumAlerts;
    private final boolean hasTotalDelay;
    private final boolean hasTimeStamp;

    /**
     * Copies the scalars with their flags; the segment list has no flag and is always present,
     * empty when no segment was added.
     */
    TrafficAlertsResponse(final TrafficAlertsResponseBuilder builder) {
        numAlerts = builder.numAlerts;
        hasNumAlerts = builder.hasNumAlerts;
        totalDelay = builder.totalDelay;
        hasTotalDelay = builder.hasTotalDelay;
        timeStamp = builder.timeStamp;
        hasTimeStamp = builder.hasTimeStamp;
        trafficSegments = builder.trafficSegments;
    }

    /** Reads the number of the next field. */
    static int readTag(final net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        return input.a();
    }

    public static TrafficAlertsResponseBuilder newBuilder() {
        return new TrafficAlertsResponseBuilder();
    }

    /** Applies one field to the builder; returns false for an unknown field number. */
    static boolean mergeFrom(final net.jarlehansen.protobuf.javame.input.a input,
            final TrafficAlertsResponseBuilder builder, final int tag)
            throws IOException {
        boolean success = true;

        switch (tag) {
            case 1:

                // Field 1 is read as an int; fields 2 and 3 below are read with input.e(tag) into
                // long values.
                final int numAlerts = input.a(tag);
                builder.withNumAlerts(numAlerts);

                break;

            case 2:

                final long totalDelay = input.e(tag);
                builder.withTotalDelay(totalDelay);

                break;

            case 3:

                final long timeStamp = input.e(tag);
                builder.withTimeStamp(timeStamp);

                break;

            case 4:

                // Each element of this Vector is the byte array of one nested segment.
                final Vector trafficSegmentVector = input.g(tag);

                for (int i = 0; i < trafficSegmentVector.size(); i++) {
                    final byte[] messageByteArray = (byte[]) trafficSegmentVector
                            .elementAt(i);
                    final TrafficSegmentBuilder trafficSegmentBuilder = TrafficSegment
                            .newBuilder();
                    // A fresh input per element means each segment's fields are read apart from
                    // the outer response and from each other.
                    final net.jarlehansen.protobuf.javame.input.a trafficSegByteArrayInput = new net.jarlehansen.protobuf.javame.input.a(
                            messageByteArray, tagHandler);

                    // Starts true so the loop reads at least one tag.
                    boolean trafficSegSucess = true;

                    // Stops at the first field number TrafficSegment.mergeFrom rejects; that tag
                    // and any bytes after it in this element are not applied. Fields 1 and 9
                    // followed by 12, for example, give a segment with only length and name set.
                    while (trafficSegSucess) {
                        final int trafficSegTag = readTag(trafficSegByteArrayInput);
                        trafficSegSucess = TrafficSegment.mergeFrom(
                                trafficSegByteArrayInput, trafficSegmentBuilder,
                                trafficSegTag);
                    }
                    // Each parsed segment is appended, so the list order follows the element order
                    // in the Vector.
                    builder.addTrafficSegment(trafficSegmentBuilder.build());
                }
                break;

            // Unknown numbers return false, which is how the loops that call mergeFrom know to
            // stop.
            default:
                success = false;
        }

        return success;
    }

    /**
     * Measures the segment list under field 4 with the same arguments that a(output) passes to the
     * writer.
     */
    private int computeTrafficSegmentsSize() {
        return 0 + net.jarlehansen.protobuf.javame.c.a(4, 8, trafficSegments);
    }

    @Override
    public void a(final net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException {
        if (hasNumAlerts) {
            output.a(1, numAlerts);
        }

        if (hasTotalDelay) {
            output.a(2, totalDelay);
        }

        if (hasTimeStamp) {
            output.a(3, timeStamp);
        }

        output.a(4, 8, trafficSegments);
    }

    /**
     * Sums the flagged scalars and the segment list, matching a(output) field for field. With only
     * numAlerts 3 set and no segments, the result is c.a(1, 3) plus the list measure for an empty
     * Vector.
     */
    @Override
    public int b() {
        int size = 0;

        if (hasNumAlerts) {
            size += net.jarlehansen.protobuf.javame.c.a(1, numAlerts);
        }

        if (hasTotalDelay) {
            size += net.jarlehansen.protobuf.javame.c.a(2, totalDelay);
        }

        if (hasTimeStamp) {
            size += net.jarlehansen.protobuf.javame.c.a(3, timeStamp);
        }

        size += computeTrafficSegmentsSize();

        return size;
    }

    /**
     * Returns 0 when field 1 was absent, because the builder's int defaults to 0 and this class
     * has no public accessor for the flag.
     */
    public int getNumAlerts() {
        return numAlerts;
    }

    public long getTotalDelay() {
        return totalDelay;
    }

    public long getTimeStamp(){
        return timeStamp;
    }

    /**
     * Returns the shared Vector itself, whose elements are the TrafficSegment objects added while
     * parsing.
     */
    public Vector getTrafficSegments() {
        return trafficSegments;
    }

    @Override
    public String toString() {
        String res = getClass().getName() + "(";

        if (hasNumAlerts) {
            res += "numAlerts = " + numAlerts + "   ";
        }

        if (hasTotalDelay) {
            res += "totalDelay = " + totalDelay + "   ";
        }

        if (hasTimeStamp){
            res += "timeStamp = " + timeStamp + "   ";
        }

        // Printed every time through the Vector's own toString, even when the list is empty.
        res += "trafficSegments = " + trafficSegments + "   ";
        res += ")";

        return res;
    }
}
