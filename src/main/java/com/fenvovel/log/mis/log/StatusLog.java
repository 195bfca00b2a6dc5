package com.fenvovel.log.mis.log;

/**
 * Log entry with the fixed tag 741 and no behaviour beyond the base class.
 */
public class StatusLog extends LogEntry {
    public StatusLog(String dispatchUrl, int priority) {
        super(dispatchUrl, 741, priority);
    }
}
