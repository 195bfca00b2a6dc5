/*
 * A type 736 log entry that carries the arrival state, the distance to the destination and a fence
 * distance label, and that also sends one-off alert entries as a route nears its destination. The
 * setters only store values and trace them through Logger. dispatch runs the helper fill and then
 * writes the three values under extras keys 11027, 11028 and 11029. checkDistanceLevel picks a
 * distance band and, the first time this object sees that band, builds a new alert entry through
 * MisLogManager's helper and sends it as "process_mis_log".
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.logger.Logger;
import com.fenvovel.nav.event.RouteInfoEvent;

public class ArrivalLogEntry extends LogEntry {

    private long distanceToDest;
    private boolean arrived = false;
    /**
     * Defaults to the empty string, so dispatch writes "" when no fence distance was set.
     */
    private String genFenceDistance = "";

    private static String YES_VALUE = "1";
    private static String NO_VALUE = "0";

    public ArrivalLogEntry(String name, int subType) {
        super(name, 736, subType);
    }

    public void setArrived(boolean arrived) {
        this.arrived = arrived;
        Logger.log(0, this.getClass().getName(),
                "Mislog : (IsArrival) : " + arrived);
    }

    public void setDistanceToDest(long distanceToDest) {
        this.distanceToDest = distanceToDest;
        Logger.log(0, this.getClass().getName(),
                "Mislog : (DistanceToDest) : " + distanceToDest);
    }

    public void setGenFenceDistance(String genFenceDistance) {
        this.genFenceDistance = genFenceDistance;
        Logger.log(0, this.getClass().getName(),
                "Mislog : (GenFenseDistance) : " + genFenceDistance);
    }

    public void setArrivalInfo(boolean isArrived, long distance, String GenFd) {
        setArrived(isArrived);
        setDistanceToDest(distance);
        setGenFenceDistance(GenFd);

    }

    @Override
    public void dispatch() {
        super.dispatch();
        // Written after super.dispatch, so these values replace anything the helper fill put under
        // the same keys.
        setArrivalFlag((isArrived()) ? YES_VALUE : NO_VALUE);
        setRemainingDistance(distanceToDest);
        setFenceDistance(getGenFenceDistance());
    }

    public boolean isArrived() {
        return arrived;
    }

    public String getGenFenceDistance() {
        return genFenceDistance;
    }

    public void setRemainingDistance(long dist) {
        putValue(11029L, String.valueOf(dist));
    }

    public void setArrivalFlag(String arrivalState) {
        putValue(11027L, arrivalState);
    }

    public void setFenceDistance(String gendist) {
        putValue(11028L, gendist);
    }

    /**
     * One flag per band, each true until that band's alert is sent. They are never reset, so one
     * entry sends each level at most once.
     */
    private boolean notified1 = true;
    private boolean notified2 = true;
    private boolean notified3 = true;
    private boolean notified4 = true;
    private boolean notified5 = true;
    private boolean notified6 = true;
    private boolean notified7 = true;
    private boolean notified8 = true;
    private boolean notified9 = true;
    private boolean notified10 = true;

    private void logLevel(long distance, String levelName) {
        // The alert carries this entry's arrived flag rather than state of its own.
        ArrivalLogEntry entry = MisLogManager.getInstance().getHelper().createAlertLog();
        entry.setArrivalInfo(arrived, distance, levelName);
        Logger.log(0, this.getClass().getName(),
                "process_mis_log", null, new Object[] { entry });
    }

    public void checkDistanceLevel(RouteInfoEvent event, boolean isArrival) {
        // The event's getTimestamp value is read as the distance. Example: 320 falls in band "7"
        // and sends once, a later 310 sends nothing, and 280 then sends "6".
        long distance = event.getTimestamp();

        if ((distance > 500) && (distance <= 1609)) {
            if (notified10) {
                logLevel(distance, "10");
                notified10 = false;
            }
        } else if ((distance > 400) && (distance <= 500)) {
            if (notified9) {
                logLevel(distance, "9");
                notified9 = false;
            }
        } else if ((distance > 350) && (distance <= 400)) {
            if (notified8) {
                logLevel(distance, "8");
                notified8 = false;
            }
        } else if ((distance >= 300) && (distance <= 350)) {
            if (notified7) {
                logLevel(distance, "7");
                notified7 = false;
            }
        } else if ((distance > 250) && (distance <= 300)) {
            if (notified6) {
                logLevel(distance, "6");
                notified6 = false;
            }
        } else if ((distance > 200) && (distance <= 250)) {
            if (notified5) {
                logLevel(distance, "5");
                notified5 = false;
            }
        } else if ((distance > 150) && (distance <= 200)) {
            if (notified4) {
                logLevel(distance, "4");
                notified4 = false;
            }
        } else if ((distance > 100) && (distance <= 150)) {
            if (notified3) {
                logLevel(distance, "3");
                notified3 = false;
            }
        } else if ((distance > 50) && (distance <= 100)) {
            if (notified2) {
                logLevel(distance, "2");
                notified2 = false;
            }
        } else if ((distance <= 50) && (notified1)) {
            logLevel(distance, "1");
            notified1 = false;
        }
    }
}
