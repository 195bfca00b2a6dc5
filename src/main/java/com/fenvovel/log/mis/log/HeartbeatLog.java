/*
 * Tag-730 log entry that calls the inherited mapStatusCodes right after the base dispatch each
 * time it is sent.
 */
package com.fenvovel.log.mis.log;

public class HeartbeatLog extends LogEntry {

    public HeartbeatLog(String dispatchUrl, int priority) {
        super(dispatchUrl, 730, priority);
    }
    @Override
    public void dispatch() {
        super.dispatch();
        mapStatusCodes();
    }
}
