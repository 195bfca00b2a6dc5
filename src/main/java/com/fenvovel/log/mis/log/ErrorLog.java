/*
 * Log entry whose tag is chosen by the caller instead of being fixed.
 */
package com.fenvovel.log.mis.log;

public class ErrorLog extends LogEntry {

    public ErrorLog(String dispatchUrl, int tag, int priority) {
        super(dispatchUrl, tag, priority);
    }
}
