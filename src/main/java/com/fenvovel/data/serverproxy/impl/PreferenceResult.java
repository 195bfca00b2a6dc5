/*
 * Declares a preference fetch and a sync keyed by preference type, plus calls that send a
 * registration id and a batch of MIS log entries.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.log.mis.log.LogEntry;
import java.util.Hashtable;

/**
 * What the modules call on a PreferenceRequest.
 */
public interface PreferenceResult {
    Hashtable getPreferences();

    void syncPreferences(byte preferenceType, Hashtable values);

    void sendRegistrationId(String registrationId);

    void reportMis(LogEntry[] logEntries, String fenvovelID);
}
