package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.location.GpsFix;

/**
 * What the modules call on a TrafficIncidentReportRequest.
 */
public interface TrafficIncidentReporter {
    void reportTrafficIncident(int incident_code, GpsFix pos);
}
