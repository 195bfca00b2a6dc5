/*
 * Log entry with tag 750 that adds two package-visible counters, both starting at zero.
 */
package com.fenvovel.log.mis.log;

public class CounterLog extends LogEntry {

    int sampleCount = 0;
    long startTime = 0;

    public CounterLog(String dispatchUrl, int priority) {
        super(dispatchUrl, 750, priority);
    }


}
