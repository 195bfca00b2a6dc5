/*
 * After the base dispatch, copies start coordinates, elapsed time and an active flag from the
 * latest tag-400 route timing entry into this tag-740 entry.
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.log.mis.MisLogManager;

public class DriveStateLog extends LogEntry {

    public DriveStateLog(String dispatchUrl, int priority) {
        super(dispatchUrl, 740, priority);
    }
    
    @Override
    public void dispatch() {
        super.dispatch();
        // The latest tag-400 log must exist and be a RouteTimingLogEntry. If it is null the next
        // line throws NullPointerException; if it is another type the cast throws
        // ClassCastException.
        RouteTimingLogEntry logActivity = (RouteTimingLogEntry)MisLogManager.getInstance().getLatestLog(400);
        setStartTime( logActivity.getStartLatitude() );
        setEndTime( logActivity.getStartLongitude() );
        setDuration(logActivity.getElapsedSinceBase());
        // An active entry is written as "1", an inactive one as "0".
        logDriveState(logActivity.isActive() ? "1" : "0");
    }

    public void logDriveState(String value) {
        putValue(13003, value);
    }

}
