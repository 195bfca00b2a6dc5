/*
 * Holds an immutable report message with two flag-gated strings, misType and sessionID, and two
 * Vectors, adsReport and misReport, that have no flag. a(output) writes the flagged strings as
 * fields 1 and 2 and always passes both Vectors to output.a as fields 3 and 4 with the constant 8.
 * b() mirrors this, and toString() always prints both Vectors.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class MisReportResponse extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    private final String misType;
    private final boolean hasMisType;

    private final String sessionID;
    private final boolean hasSessionID;

    /**
     * Never null for a fresh builder, which starts it as an empty Vector. setAdsReport(null)
     * stores null, and that null is then passed on to output.a and c.a.
     */
    private final Vector adsReport;

    private final Vector misReport;


    MisReportResponse(MisReportResponseBuilder builder) {
        this.misType = builder.misType;
        this.hasMisType = builder.hasMisType;

        this.sessionID = builder.sessionID;
        this.hasSessionID = builder.hasSessionID;

        this.adsReport = builder.adsReport;
        // These are references to the builder's own Vector objects, so anything added to those
        // Vectors later shows up in this message too.
        this.misReport = builder.misReport;
    }


    /**
     * Get an instance of the builder for this message type.
     */
    public static MisReportResponseBuilder newBuilder() {
        return new MisReportResponseBuilder();
    }

    /**
     * Get the size in bytes of included messages AdsReport and MisReport
     */
    private int adsAndMisReportSize() {
        // Uses the same field numbers and constant 8 as the output.a calls in a(); change both
        // places together.
        int size = 0;
        size += net.jarlehansen.protobuf.javame.c.a(3, 8, this.adsReport);
        size += net.jarlehansen.protobuf.javame.c.a(4, 8, this.misReport);

        return size;
    }

    /**
     * Write the serialized message to the OutputData implementation.
     *
     * @param output Instance of the OutputData implementation.
     */
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasMisType) {
            output.a(1, this.misType);
        }

        if (this.hasSessionID) {
            output.a(2, this.sessionID);
        }

        // Written without a flag check, so even two empty Vectors reach output.a on every call.
        output.a(3, 8, this.adsReport);
        output.a(4, 8, this.misReport);
    }

    /**
     * Get the binary size of the message.
     */
    public int b() {
        int size = 0;

        if (this.hasMisType) {
            size += net.jarlehansen.protobuf.javame.c.a(1, this.misType);
        }

        if (this.hasSessionID) {
            size += net.jarlehansen.protobuf.javame.c.a(2, this.sessionID);
        }

        size += adsAndMisReportSize();

        return size;
    }

    public String toString() {
        String output = getClass().getName() + "(";
        if (this.hasMisType) {
            output += "misType = " + this.misType + "   ";
        }
        if (this.hasSessionID) {
            output += "sessionID = " + this.sessionID + "   ";
        }
        output += "adsReport = " + this.adsReport + "   ";
        output += "misReport = " + this.misReport + "   ";

        return output + ")";
    }

}
