package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.location.GpsFix;

/**
 * What the modules call on a FeedbackProxy.
 */
public interface IFeedbackProxy {
    void sendFeedback(int problemCode, String address, String note, long eta, GpsFix[] gpsLog, int timeRecorded);
}
