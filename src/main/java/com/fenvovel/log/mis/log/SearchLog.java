package com.fenvovel.log.mis.log;

/**
 * Log entry with the fixed tag 734 and no behaviour beyond the base class.
 */
public class SearchLog extends LogEntry {
    public SearchLog(String dispatchUrl, int priority) {
        super(dispatchUrl, 734, priority);
    }

}
