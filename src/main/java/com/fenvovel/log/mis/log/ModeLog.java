/*
 * Log entry with the fixed tag 742 and no behaviour beyond the base class.
 */
package com.fenvovel.log.mis.log;

public class ModeLog extends LogEntry {

    public ModeLog(String dispatchUrl, int priority) {
        super(dispatchUrl, 742, priority);
    }

}
