/*
 * Log entry with the fixed tag 723 and no behaviour beyond the base class.
 */
package com.fenvovel.log.mis.log;

public class ConfigLog extends LogEntry {

    public ConfigLog(String dispatchUrl, int priority) {
        super(dispatchUrl, 723, priority);
    }


}
