/*
 * Collects statistics over one navigation session and writes them as a tag-731 entry when
 * dispatched. setAddress snapshots the wall clock and five counters from the latest tag-400 route
 * timing entry. finish later logs the differences from that snapshot, and dispatch writes the
 * totals, the last fixes and the destination's address details. onNavEvent feeds each position's
 * speed into a stop detector made of onSpeedSample, onStopStart and onStopEnd, and on the final
 * event calls finish. setAddress must run before finish or dispatch, because both read its
 * snapshot and dispatch dereferences the address.
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.location.GpsFix;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.nav.event.RouteInfoEvent;
import com.fenvovel.telephony.BatteryProvider;

import java.util.Hashtable;
import java.util.Vector;

public class NavSessionLog extends LogEntry {
    /** speed at or below which a sample counts toward a stop */
    public static int speedThreshold = 0;
    /** consecutive samples needed to start or end a stop */
    public static int minSamples = 3;

    /**
     * Set from each nav event's timestamp. addLocation and finish add the route length minus this
     * value to distanceTotal. The value -1 marks that addLocation has already used the current
     * value.
     */
    private long routeDistanceAtStart;
    /**
     * Time of the first slow sample in the current slow run. It becomes the stop's start once the
     * run reaches minSamples.
     */
    private long sessionStartMillis;
    /**
     * Time of the first fast sample during a stop. It becomes the stop's end once the fast run
     * reaches minSamples.
     */
    private long stopStartMillis;

    private int routeCount = 0;
    private int reroutes = 0;
    private int gpsFixes = 0;
    private int gpsLosses = 0;
    /**
     * Consecutive samples at or below speedThreshold; any faster sample resets it to 0.
     */
    private int speedAboveCount = 0;
    private int speedBelowCount = 0;
    private int stopCount = 0;
    /**
     * onStopStart subtracts the start time and onStopEnd adds the end time, so a stop from 1000 to
     * 4000 adds 3000.
     */
    private long stopTotalMillis = 0;


    private long pauseTotal = 0;
    private long distanceTotal = 0;

    private boolean usedAutoMode = false;
    private boolean stopped = false;
    private boolean hasSpeedLimit = false;
    private boolean autoMode = false;
    private boolean closed = false;

    private GpsFix lastLocation;
    /**
     * Used as a stack: addLocation pushes onto the end and popLastLocation takes from the end.
     */
    private Vector locationHistory = new Vector();
    /**
     * Snapshot taken by setAddress. Index 0 is the wall clock; indexes 1 to 5 are timing counters,
     * stored in the order that finish subtracts them.
     */
    private long[] stageTimes = new long[6];

    private Address address;

    /**
     * The three tables act as sets of strings, with key and value equal; dispatch writes only
     * their sizes.
     */
    private Hashtable addressNames = new Hashtable();
    private Hashtable poiNames = new Hashtable();
    private Hashtable carriers = new Hashtable();

    public NavSessionLog(String dispatchUrl, int priority) {
        super(dispatchUrl, 731, priority);
        routeDistanceAtStart = 0;
    }

    public void setAddress(Address value) {
        // The latest tag-400 log must be a non-null RouteTimingLogEntry, or the cast or the getter
        // calls throw.
        RouteTimingLogEntry logActivity = (RouteTimingLogEntry)MisLogManager.getInstance().getLatestLog(400);
        address = value;
        stageTimes[0] = System.currentTimeMillis();
        stageTimes[1] = logActivity.getCount();
        stageTimes[2] = logActivity.getStartCount();
        stageTimes[3] = logActivity.getRunTotal();
        stageTimes[4] = logActivity.getStopCount();
        stageTimes[5] = logActivity.getPauseTotal();
        setPriority(BatteryProvider.getInstance().getLevel());
        // Start and end are set only when a fix is returned; the long cast drops any fractional
        // part.
        GpsFix gps = LocationProvider3.getInstance().getLocation(1);
        if ( gps != null ) {
            setStartTime( (long) gps.getLatitude());
            setEndTime( (long) gps.getLongitude());
        }
    }

    public void setLastLocation(GpsFix value) {
        lastLocation = value;
    }

    /**
     * Writes "lat,lon" for the first fix and appends ";lat,lon" when a second fix is present;
     * nothing is written when the first fix is null.
     */
    public void logLocationPair(GpsFix gps1, GpsFix gps2) {
        if ( gps1 != null ) {
            String data = gps1.getLatitude() + "," + gps1.getLongitude();
            if ( gps2 != null )
                data += ( ";" + gps2.getLatitude() + "," + gps2.getLongitude() );
            putValue(11017, data);
        }
    }
    
    /**
     * Position updates happen only for a non-null event while the session is open, but the
     * isFinished branch runs regardless. Calling finish again does nothing, because finish checks
     * closed.
     */
    public void onNavEvent(RouteInfoEvent value, boolean isFinished)  {
        if (value != null && !closed) {
            if ( value.getPosition() != null )
                onSpeedSample(value.getPosition().getSpeed());

            // Each event replaces the -1 marker, which lets addLocation make its one-time distance
            // add again.
            setRouteDistanceAtStart( value.getTimestamp() );
            setLastLocation( value.getPosition() );
        }
        if (isFinished) {
            finish();
            setClosed(true);
            setAutoMode(true);
        }
    }

    public void setAutoMode(boolean value) {
        autoMode = value;
    }

    /**
     * After pushing the fix, adds the route length minus the start value once (for example, 5000
     * and 1200 add 3800), then sets the -1 marker. With no current route the marker is left as it
     * is.
     */
    public void addLocation(GpsFix value) {
        locationHistory.addElement(value);
        Route route = RouteManager.getInstance().getCurrent();
        if (route != null && routeDistanceAtStart != -1) {
            addPauseMillis(route.getTotalLength() - routeDistanceAtStart);
            routeDistanceAtStart = -1;
        }
    }

    public void setStopped(boolean value) {
        hasSpeedLimit = value;
    }

    public void setClosed(boolean value) {
        closed = value;
    }

    public void setUsedAutoMode(boolean value) {
        usedAutoMode = value;
    }

    @Override
    public void dispatch() {
        super.dispatch();
        // The multiplication comes before the integer division, so a total of 100 gives 911900 /
        // 8192 = 111.
        logTimeTotal(9119 * distanceTotal / 8192);
        logSource( (isAutoMode()) ? "Auto" : "Manual");
        logSpeedAbove(routeCount);
        logRouteCount(reroutes);
        logReroutes(gpsFixes);
        
        // Java evaluates arguments left to right, so the newest fix comes first and the one before
        // it second. Both are removed from the history; if only one fix is stored, the second
        // argument is null.
        logLocationPair(popLastLocation(), popLastLocation());
        logSpeedBelow(gpsLosses);
        logStopCount(addressNames.size());
        logPoiCount(carriers.size());
        logElapsed(poiNames.size());
        logDistance(pauseTotal);
        logCarrier((usedAutoMode) ? "Yes" : "No");
        logPoi((isClosed()) ? "2" : "1");
        logMode((isAutoMode()) ? "1" : "0");
        logRouteDistance(routeDistanceAtStart);
        if ( lastLocation != null ) {
            setLatency((long) lastLocation.getLatitude());
            setSize((long)lastLocation.getLongitude());
        }
        // The postal address is chosen in this order: the POI location's details, then the POI's
        // own details, then the address's postal value. A null address throws at the next line.
        PostalAddress pa = null;

        if ( address.getPoi() != null ) {
            if ( address.getPoi().getLocation() != null)
                pa = address.getPoi().getLocation().getAddressDetails();
            if ( pa == null )
                pa = address.getPoi().getAddressDetails();
        }
        if ( pa == null )
            pa = address.getPostal();

        // Route speed is written only when both an address and a last location are present.
        if ( ( pa != null) && ( lastLocation != null ) ) {
            // The FixedPointTrig result is scaled by 9119/8192 with integer division, like the total
            // above.
            logRouteSpeed(9119
                    * FixedPointTrig.sineScaled(lastLocation.getLatitude() - pa.getXCoord(),
                            lastLocation.getLongitude() - pa.getYCoord(),
                            FixedPointTrig.scaleByAngle(pa.getXCoord())) / 8192);
        }
        if ( address.getPoi() != null ) {
            if ( address.getPoi().getLocation() != null )
                logStatus( address.getPoi().getLocation().getBrand() );
            if ( address.getPoi().getLocation() != null ) {
                logPoint( address.getPoi().getLocation().getCategoryId() );
                logAddress( address.getPoi().getLocation().getCategoryName() );
            }
        }
    }
    
    /**
     * Trace with the defaults, threshold 0 and minSamples 3. Speeds 0, 0, 0 start a stop dated at
     * the first 0; further zeros start no new stop because stopped is set. Then 5, 5, 5 end the
     * stop, dated at the first 5. A 0 among the fast samples resets their count.
     */
    public void onSpeedSample(int actualSpeed) {
        if (actualSpeed <= speedThreshold) {
            speedAboveCount++;
            if (speedAboveCount == 1) {
                sessionStartMillis = System.currentTimeMillis();
            }
            speedBelowCount = 0;
            // The stopped check keeps one long slow run from being counted as several stops.
            if (!stopped && speedAboveCount >= minSamples)
                onStopStart(sessionStartMillis);
        }
        else {
            speedAboveCount = 0;
            // Fast samples are counted only during a stop; outside a stop they just reset the slow
            // run.
            if (stopped) {
                speedBelowCount++;
                if (speedBelowCount == 1) {
                     stopStartMillis = System.currentTimeMillis();
                }
                if (speedBelowCount >= minSamples)
                    onStopEnd(stopStartMillis);
            }
        }
    }
    
    /**
     * Duplicate values are ignored; a null value throws, because Hashtable rejects null keys.
     */
    public void addAddressName(String value) {
        if ( !addressNames.containsKey(value) ) {
            addressNames.put(value, value);
        }
    }

    public void logRouteCount(int value) {
        putValue(11015, String.valueOf(value));
    }

    public void addCarrier(String value) {
        if ( !carriers.containsKey(value) ) {
            carriers.put(value, value);
        }
    }

    /**
     * Acts only while the session is open. It first closes any open stop at the current time, then
     * logs each counter as its change since setAddress.
     */
    public void finish() {
        if ( !closed ) {
            if (stopped) onStopEnd(System.currentTimeMillis());
            RouteTimingLogEntry logActivity = (RouteTimingLogEntry)MisLogManager.getInstance().getLatestLog(400);
            // The wall time elapsed since setAddress goes to the inherited duration.
            addStopMillis(System.currentTimeMillis() - stageTimes[0]);
            logSpeedCount(logActivity.getCount() - (int) stageTimes[1]);
            setSource( logActivity.getStartCount() - (int) stageTimes[2]);
            setRouteId( logActivity.getRunTotal() - stageTimes[3]);
            setRetryCount( logActivity.getStopCount() - (int) stageTimes[4]);
            setRetryTime( logActivity.getPauseTotal() - stageTimes[5]);
            setGroupId(BatteryProvider.getInstance().getLevel());
            Route route = RouteManager.getInstance().getCurrent();
            // Unlike addLocation, this does not set the -1 marker.
            if (route != null && routeDistanceAtStart != -1) {
                addPauseMillis(route.getTotalLength() - routeDistanceAtStart);
            }
        }
    }

    public void logReroutes(int value) {
        putValue(11016, String.valueOf(value));
    }

    public void addPoiName(String value) {
        if ( !poiNames.containsKey(value) ) {
            poiNames.put(value, value);
        }
    }

    public void logGpsFixes(int value) {
        putValue(11011, String.valueOf(value));
    }

    public void addStopMillis(long value) {
        setDuration(value);
    }

    public void logSource(String value) {
        putValue(11018, value);
    }

    public boolean isAutoMode() {
        return autoMode;
    }

    public void logGpsLosses(int value) {
        putValue(11013, String.valueOf(value));
    }

    /**
     * Adds to distanceTotal, which dispatch writes in scaled form under 11012.
     */
    public void addPauseMillis(long value) {
        distanceTotal += value;
    }

    public void logCarrier(String value) {
        putValue(11020, value);
    }

    public boolean isClosed() {
        return hasSpeedLimit;
    }

    public void countReroute() {
        reroutes++;
    }

    public void logSpeedAbove(int value) {
        putValue(11014, String.valueOf(value));
    }

    /**
     * Opens the stop, counts it, and subtracts its start time from stopTotalMillis.
     */
    public void onStopStart(long atTime) {
        stopped = true;
        stopCount++;
        stopTotalMillis -= atTime;
    }

    public void logStatus(String value) {
        putValue(70001, value);
    }

    /**
     * Returns null when the history is empty; otherwise removes and returns the newest fix.
     */
    public GpsFix popLastLocation() {
        GpsFix gps = null;
        if (locationHistory.size() > 0) {
            gps = ((GpsFix) locationHistory.lastElement());
            locationHistory.removeElementAt(locationHistory.size() - 1);
        }
        return gps;
    }

    public void logSpeedBelow(int value) {
        putValue(11033, String.valueOf(value));
    }

    /**
     * Closes the stop and adds its end time, completing the difference begun in onStopStart.
     */
    public void onStopEnd(long atTime) {
        stopped = false;
        stopTotalMillis += atTime;
    }

    public void logPoint(String value) {
        putValue(70002, value);
    }

    public void logStopCount(int value) {
        putValue(11022, String.valueOf(value));
    }

    public void setRouteDistanceAtStart(long value) {
        routeDistanceAtStart = value;
    }
    public void logAddress(String value) {
        putValue(70003, value);
    }

    public void logPoiCount(int value) {
        putValue(11024, String.valueOf(value));
    }

    /**
     * Adds to pauseTotal, which dispatch writes under 11021.
     */
    public void addDistance(long value) {
        pauseTotal += value;
    }

    public void logPoi(String value) {
        putValue(11026, value);
    }

    public void logElapsed(int value) {
        putValue(11023, String.valueOf(value));
    }

    public void logTimeTotal(long value) {
        putValue(11012, String.valueOf(value));
    }

    public void logMode(String value) {
        putValue(11027, value);
    }

    public void logSpeedCount(int value) {
        putValue(11032, String.valueOf(value));
    }

    public void logDistance(long value) {
        putValue(11021, String.valueOf(value));
    }

    public void logRouteSpeed(int value) {
        putValue(11028, String.valueOf(value));
    }

    public void logRouteDistance(long value) {
        putValue(11029, String.valueOf(value));
    }

}
