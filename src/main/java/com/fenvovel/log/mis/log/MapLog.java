/*
 * Log entry with the fixed tag 733 and no behaviour beyond the base class.
 */
package com.fenvovel.log.mis.log;

public class MapLog extends LogEntry {
    public MapLog(String dispatchUrl, int priority) {
        super(dispatchUrl, 733, priority);
    }

}
