package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

/**
 * Fields are package-private so the MisReportResponse constructor can read them directly.
 */
public class MisReportResponseBuilder {

    String misType;

    String sessionID;

    Vector adsReport;

    Vector misReport;

    boolean hasMisType;

    boolean hasSessionID;

    private boolean hasAdsReport;

    private boolean hasMisReport;

    MisReportResponseBuilder() {
        this.hasMisType = false;

        this.hasSessionID = false;

        // Repeated fields start as empty Vectors, never null, unless a setter passes null.
        this.adsReport = new Vector();
        this.hasAdsReport = false;

        this.misReport = new Vector();
        this.hasMisReport = false;

    }

    /**
     * @return the built message
     */
    public MisReportResponse build() {

        MisReportResponse msg = new MisReportResponse(this);
        return msg;
    }

    /**
     * @return builder instance
     * @param value value of the field
     */
    public MisReportResponseBuilder setMisType(String value) {
        this.misType = value;
        this.hasMisType = true;
        return this;
    }

    /**
     * @return builder instance
     * @param value message value
     */
    public MisReportResponseBuilder setAdsReport(Vector value) {
        if (!this.hasAdsReport) {
            this.hasAdsReport = true;
        }
        // Stored as given, without copying; the caller's Vector becomes the message's list.
        this.adsReport = value;

        return this;
    }

    /**
     * @return builder instance
     * @param value value of the field
     */
    public MisReportResponseBuilder setSessionID(String value) {
        // Null still marks the field as set.
        this.sessionID = value;
        this.hasSessionID = true;
        return this;
    }

    /**
     * @return builder instance
     * @param value message value
     */
    public MisReportResponseBuilder setMisReport(Vector value) {
        if (!this.hasMisReport) {
            this.hasMisReport = true;
        }
        this.misReport = value;

        return this;
    }

}
