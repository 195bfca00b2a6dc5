/*
 * Turns a byte array into an immutable response with an int status, a String message and a nested
 * TrafficAlertsResponse, and passes them back out through a() and b(). parseFrom(byte[]) wraps the
 * bytes with the shared tagHandler, then reads tags in a loop while parseField fills a builder,
 * and builds the result at the end. On the output side the nested message's b() value goes with
 * number 3 to output.b or c.b, followed in a() by its own a().
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.c;

public final class TrafficStatusResponse extends net.jarlehansen.protobuf.javame.a {


    public static final int STATUS = 1;
    public static final int ERROR_MESSAGE = 2;
    public static final int TRAFFIC_SUMMARY = 3;

    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final TrafficAlertsResponse trafficSummary;
    private final boolean hasTrafficSummary;

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler =
            net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    TrafficStatusResponse(TrafficStatusResponseBuilder builder) {
        super();
        status = builder.status;
        hasStatus = builder.hasStatus;
        errorMessage = builder.errorMessage;
        hasErrorMessage = builder.hasErrorMessage;
        trafficSummary = builder.trafficSummary;
        hasTrafficSummary = builder.hasTrafficSummary;
    }

    /**
     * Stops at the first tag that is 0 or negative. For a tag parseField doesn't handle, input.b()
     * is called before the next readTag. The builder is built even if no field was seen, giving a
     * response with every flag false.
     */
    static TrafficStatusResponse parseFrom(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        int tag = readTag(input);
        TrafficStatusResponseBuilder builder = newBuilder();
        while (tag > 0) {
            if (!parseField(input, builder, tag)) {
                input.b();
            }
            tag = readTag(input);
        }
        return builder.build();
    }

    public static TrafficStatusResponse parseFrom(byte[] data) throws IOException {

        return parseFrom(new net.jarlehansen.protobuf.javame.input.a(data, tagHandler));
    }

    public static TrafficStatusResponseBuilder newBuilder() {
        return new TrafficStatusResponseBuilder();
    }

    /**
     * Compares the raw value from readTag directly with field numbers 1 to 3, returning true when
     * it handled it and false so the caller deals with anything else.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, TrafficStatusResponseBuilder builder,
                              int tag) throws IOException {

        switch (tag) {
            case STATUS:
                builder.setStatus(input.a(tag));
                return true;
            case ERROR_MESSAGE:
                builder.setErrorMessage(input.b(tag));
                return true;
            // input.g yields a Vector of byte arrays, each parsed into its own
            // TrafficAlertsResponse and stored through setTrafficSummary. That setter overwrites,
            // so with several entries only the last is kept, and with none the flag stays false
            // although true is still returned.
            case TRAFFIC_SUMMARY:
                {
                    Vector trafficSummaryVector = input.g(TRAFFIC_SUMMARY);
                    for (int i = 0; i < trafficSummaryVector.size(); i++) {
                        byte[] trafficSummaryData = (byte[]) trafficSummaryVector.elementAt(i);
                        TrafficAlertsResponseBuilder trafficSummaryBuilder = TrafficAlertsResponse.newBuilder();
                        net.jarlehansen.protobuf.javame.input.a trafficSummaryInput =
                                new net.jarlehansen.protobuf.javame.input.a(trafficSummaryData, tagHandler);
                        boolean proceed = true;
                        // Reads nested tags until TrafficAlertsResponse.mergeFrom returns false;
                        // the nested input reuses the same tagHandler.
                        while (proceed) {
                            int trafficSummaryTag = readTag(trafficSummaryInput);
                            proceed = TrafficAlertsResponse.mergeFrom(trafficSummaryInput, trafficSummaryBuilder,
                                    trafficSummaryTag);
                        }
                        builder.setTrafficSummary(trafficSummaryBuilder.build());
                    }
                }
                return true;
        }
        return false;
    }

    static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {

        return input.a();
    }

    /**
     * Returns 0 without a summary; otherwise the nested b() result and number 3 go to c.b,
     * matching the output.b call in a().
     */
    private int computeTrafficSummarySize() {
        int size = 0;
        if (hasTrafficSummary) {
            final int msgSize = trafficSummary.b();
            size += c.b(TRAFFIC_SUMMARY, msgSize);
        }
        return size;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {

        if (hasStatus) {
            output.a(STATUS, status);
        }
        if (hasErrorMessage) {
            output.a(ERROR_MESSAGE, errorMessage);
        }
        if (hasTrafficSummary) {
            output.b(TRAFFIC_SUMMARY, trafficSummary.b());
            trafficSummary.a(output);
        }
    }

    @Override
    public int b() {

        int size = 0;
        if (hasStatus) {
            size += c.a(STATUS, status);
        }
        if (hasErrorMessage) {
            size += c.a(ERROR_MESSAGE, errorMessage);
        }
        size += computeTrafficSummarySize();
        return size;
    }

    /**
     * Getters return the stored value whether or not its flag is set, so an absent status reads as
     * 0 and an absent message or summary as null.
     */
    public int getStatus() {

        return status;
    }

    public String getErrorMessage() {

        return errorMessage;
    }

    public TrafficAlertsResponse getTrafficSummary() {

        return trafficSummary;
    }

    @Override
    public String toString() {

        String str = getClass().getName() + "(";
        if (hasStatus) {
            str += "status = " + status + "   ";
        }
        if (hasErrorMessage) {
            str += "errorMessage = " + errorMessage + "   ";
        }
        if (hasTrafficSummary) {
            str += "trafficSummary = " + trafficSummary + "   ";
        }
        str += ")";
        return str;
    }
}
