/*
 * When dispatched, reduces the collected integer speed samples to a maximum, a minimum and a
 * truncated average, written under 11043, 11041 and 11042.
 */
package com.fenvovel.log.mis.log;

import java.util.Vector;

public class SpeedStatsLog extends LogEntry {

    private Vector samples = new Vector();

    public SpeedStatsLog(String dispatchUrl, int priority) {
        super(dispatchUrl, 732, priority);
    }

    @Override
    public void dispatch() {
        super.dispatch();
        // Without samples no speed values are logged, as there is nothing to take them from.
        if (samples.size() == 0) return;
        // The minimum starts at Integer.MAX_VALUE and the maximum at 0, so the logged maximum is
        // never below 0. Samples 10 and 11, for example, give a maximum of 11 and a minimum of 10.
        long min = Integer.MAX_VALUE;
        long max = 0;
        long total = 0;
        int value;
        for (int i = 0; i < samples.size(); i++) {
            // Each element must be an Integer; any other type throws ClassCastException.
            value = ((Integer) samples.elementAt(i)).intValue();
            if (value > max) max = value;
            if (value < min) min = value;
            total += value;
        }

        logMaxSpeed( max );
        logMinSpeed( min );
        // Integer division truncates, e.g. 10 and 11 give 10.
        logAvgSpeed( total / samples.size() );
    }
    
    public void logMinSpeed(long min) {
        putValue(11041, String.valueOf(min));
    }
    public void logAvgSpeed(long avg) {
        putValue(11042, String.valueOf(avg));
    }
    public void logMaxSpeed(long max) {
        putValue(11043, String.valueOf(max));
    }

}
