/*
 * Tag-735 log entry that, after the base dispatch, writes its tick count as a decimal string under
 * key 11071.
 */
package com.fenvovel.log.mis.log;

public class CounterTickLog extends LogEntry {

    private int tickCount = 0;
    
    public CounterTickLog(String dispatchUrl, int priority) {
        super(dispatchUrl, 735, priority);
    }
    
    @Override
    public void dispatch() {
        super.dispatch();
        logTickCount( tickCount );
    }
    
    public void logTickCount(int value) {
        putValue(11071, String.valueOf(value));
    }

}
