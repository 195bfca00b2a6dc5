/*
 * Copies start coordinates and two timers from the latest tag-400 route timing entry into a
 * tag-743 entry, and stores the timers' sum as the duration.
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.log.mis.MisLogManager;

public class TripLog extends LogEntry {

    public TripLog(String dispatchUrl, int priority) {
        super(dispatchUrl, 743, priority);
    }
    
    @Override
    public void dispatch() {
        super.dispatch();
        // The latest tag-400 log must exist and be a RouteTimingLogEntry, otherwise the following
        // lines throw.
        RouteTimingLogEntry logActivity = (RouteTimingLogEntry)MisLogManager.getInstance().getLatestLog(400);
        setStartTime( logActivity.getStartLatitude() );
        setEndTime( logActivity.getStartLongitude() );
        logTripStart(logActivity.getTimer());
        logTripEnd(logActivity.getSecondTimer());
        // For example, timers of 300 and 120 give a duration of 420.
        setDuration( logActivity.getTimer() + logActivity.getSecondTimer() );
    }
    
    public void logTripStart(long value) {
        putValue(13001, String.valueOf(value));
    }
    public void logTripEnd(long value) {
        putValue(13002, String.valueOf(value));
    }

}
