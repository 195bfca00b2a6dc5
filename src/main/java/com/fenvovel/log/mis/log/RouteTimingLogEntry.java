/*
 * A type 400 entry that keeps route timing statistics in plain fields rather than extras: run and
 * pause intervals with their counts, start and end coordinates, step indexes, a counter, a base
 * time and two stopwatch timers. SessionLogEntry reads the latest such entry from MisLogManager
 * and copies these values into its own fields when it dispatches. For both runs and pauses, a
 * start time of -1 means no interval is open.
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.location.GpsFix;

/**
 * MisLog entry class for tracking the time of route calculation related events
 */
public class RouteTimingLogEntry extends LogEntry {
    private boolean active = false;
    private int count = 0;
    private int startCount = 0;
    private int stopCount = 0;
    /**
     * -1 while no run is open; a repeated startRun or stopRun is ignored.
     */
    private long runStartTime = -1;
    private long runTotal = 0;
    private long pauseStartTime = -1;
    private long pauseTotal = 0;
    /**
     * Coordinates stay -1 until a non-null fix is set.
     */
    private long startLatitude = -1;
    private long startLongitude = -1;
    private long endLatitude = -1;
    private long endLongitude = -1;
    private long baseTime = 0;
    private long elapsedSinceBase = 0;
    /**
     * Holds a start time after startTimer and the elapsed milliseconds after stopTimer. 0 means it
     * was never started, and stopTimer then leaves it at 0.
     */
    private long timer = 0;
    private long secondTimer = 0;

    private int stepIndex;
    private int endIndex;

    public RouteTimingLogEntry(String name, int subType) {
        super(name, 400, subType);
    }

    public boolean isActive() {
        return active;
    }

    public void startTimer() {
        timer = System.currentTimeMillis();
    }

    public void stopTimer() {
        if (timer != 0)
            timer = System.currentTimeMillis() - timer;
    }

    public long getTimer() {
        return timer;
    }

    public void startSecondTimer() {
        secondTimer = System.currentTimeMillis();
    }

    public void stopSecondTimer() {
        if (secondTimer != 0)
            secondTimer = System.currentTimeMillis() - secondTimer;
    }

    public long getSecondTimer() {
        return secondTimer;
    }

    public void setStartLocation(GpsFix fix) {
        if (fix != null) {
            startLatitude = fix.getLatitude();
            startLongitude = fix.getLongitude();
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setEndLocation(GpsFix fix) {
        if (fix != null) {
            endLatitude = fix.getLatitude();
            endLongitude = fix.getLongitude();
        }
    }

    public void setStepIndex(int index) {
        stepIndex = index;
    }

    public void setEndIndex(int index) {
        endIndex = index;
    }

    /**
     * Counts a start only when no run is open, so startCount counts separate runs.
     */
    public void startRun() {
        if (runStartTime == -1) {
            startCount++;
            runStartTime = System.currentTimeMillis();
        }
    }

    public void stopRun() {
        if (runStartTime != -1) {
            runTotal += System.currentTimeMillis() - runStartTime;
            runStartTime = -1;
        }
    }

    public void setBaseTime(long time) {
        baseTime = time;
    }

    public int getStartCount() {
        return startCount;
    }

    /**
     * Measured against the last baseTime set; with the default of 0 the result is newTime itself.
     */
    public void updateElapsed(long newTime) {
        elapsedSinceBase = newTime - baseTime;
    }

    /**
     * Includes the open run up to now. Example: a run from 1000 to 1500, then one opened at 2000
     * and read at 2300, gives 500 + 300 = 800.
     */
    public long getRunTotal() {
        return (runStartTime == -1 ? runTotal : runTotal
                + (System.currentTimeMillis() - runStartTime));
    }

    /**
     * Also counts into stopCount only when no pause is open.
     */
    public void startPause() {
        if (pauseStartTime == -1) {
            stopCount++;
            pauseStartTime = System.currentTimeMillis();
        }
    }

    public void stopPause() {
        if (pauseStartTime != -1) {
            pauseTotal += System.currentTimeMillis() - pauseStartTime;
            pauseStartTime = -1;
        }
    }

    public int getStopCount() {
        return stopCount;
    }

    public long getPauseTotal() {
        return (pauseStartTime == -1 ? pauseTotal : pauseTotal
                + (System.currentTimeMillis() - pauseStartTime));
    }

    public long getStartLatitude() {
        return startLatitude;
    }

    public long getStartLongitude() {
        return startLongitude;
    }

    public long getEndLatitude() {
        return endLatitude;
    }

    public long getEndLongitude() {
        return endLongitude;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public long getBaseTime() {
        return baseTime;
    }

    public void incrementCount() {
        count++;
    }

    public int getCount() {
        return count;
    }

    public long getElapsedSinceBase() {
        return elapsedSinceBase;
    }
}
