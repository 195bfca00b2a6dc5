/*
 * A type 722 entry that, on dispatch, copies the statistics of the latest type 400 entry held by
 * MisLogManager into its own fields and takes that entry's base time as its timestamp.
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.log.mis.MisLogManager;

/**
 * Log entry summarizing the values of the latest route timing entry.
 */
public class SessionLogEntry extends LogEntry {
    public SessionLogEntry(String name, int subType) {
        super(name, 722, subType);
    }

    public void setStepCount(int stepCount) {
        putValue(10230L, String.valueOf(stepCount));
    }

    public void setElapsed(long elapsed) {
        setDuration(elapsed);
    }

    public void setDistance(long distance) {
        putValue(10231L, String.valueOf(distance));
    }

    @Override
    public void dispatch() {
        super.dispatch();

        // Needs a latest type 400 log that is a RouteTimingLogEntry. If there is none this throws
        // NullPointerException, and another class throws ClassCastException.
        RouteTimingLogEntry timingEntry = (RouteTimingLogEntry) MisLogManager
                .getInstance().getLatestLog(400);
        setTimestamp(timingEntry.getBaseTime());
        // The duration runs from the base time to now, separately from the elapsed value written
        // under 10231.
        setElapsed(System.currentTimeMillis() - timingEntry.getBaseTime());
        setSource(timingEntry.getStartCount());
        setRouteId(timingEntry.getRunTotal());
        setRetryCount(timingEntry.getStopCount());
        setRetryTime(timingEntry.getPauseTotal());
        setStartTime(timingEntry.getStartLatitude());
        setEndTime(timingEntry.getStartLongitude());
        setLatency(timingEntry.getEndLatitude());
        setSize(timingEntry.getEndLongitude());
        setPriority(timingEntry.getStepIndex());
        setGroupId(timingEntry.getEndIndex());
        setStepCount(timingEntry.getCount());
        setDistance(timingEntry.getElapsedSinceBase());

    }
}
