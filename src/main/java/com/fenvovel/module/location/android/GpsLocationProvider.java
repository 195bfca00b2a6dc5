/*
 * Receives Android location updates from the GPS and network providers, converts each Location
 * into a GpsFix of scaled integers, and keeps the latest five fixes of each provider in two ring
 * buffers guarded by one shared lock. GPS fixes must pass a FixFilter before they are buffered,
 * while network fixes are buffered as they arrive. Each converted fix also goes to the registered
 * GpsListener, if any, on a new thread. Readers copy buffered fixes newest first through
 * collectPositions. start() registers for updates and launches a GpsWatchdog, and stop() undoes
 * both.
 */
package com.fenvovel.module.location.android;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.fenvovel.app.android.DatabaseManager;
import com.fenvovel.gps.FixFilter;
import com.fenvovel.gps.GpsListener;
import com.fenvovel.location.GpsFix;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.location.LocationService;

public class GpsLocationProvider implements LocationListener, LocationService {
    /**
     * Ring buffer of the last five accepted GPS fixes; its entries are preallocated in initBuffers
     * and overwritten in place with copyFrom.
     */
    protected GpsFix[] gpsBuffer;

    /**
     * Next slot to write in gpsBuffer, so the newest fix sits at gpsIndex - 1, or at slot 4 when
     * gpsIndex is 0.
     */
    protected int gpsIndex;

    protected GpsFix[] networkBuffer;

    protected int networkIndex;

    /**
     * Receives converted fixes through notifyListener; while null, fixes are only buffered.
     */
    protected GpsListener listener = null;
    
    boolean running;
    
    /**
     * Wall-clock milliseconds of the last GPS fix stored by addGpsData, also reset by start and by
     * the watchdog after a restart.
     */
    long lastFixTime;
    
    /**
     * Created by start only when absent and dropped by stop, so repeated start calls share one
     * watchdog thread.
     */
    private GpsWatchdog watchdog;

    public GpsLocationProvider() {
        super();
        initBuffers();
        noiseFilter = new FixFilter();
        // The system LocationManager comes from the context held by DatabaseManager; lock is
        // already set here because field initializers run before the constructor body.
        locationManager = (LocationManager) DatabaseManager.getInstance().getContext().getSystemService(Context.LOCATION_SERVICE);
    
    }
    
    /**
     * Copies up to count valid fixes from the five-slot ring buffer cache into the existing
     * entries of list, newest first, and returns how many were copied. index is the next write
     * slot, so with index 2 the order is slots 1, 0, 4, 3, 2. The limit is checked only after a
     * copy, so a count of zero or less still yields one fix when any slot is valid.
     */
    private int collectPositions(int count, GpsFix[] list, Object lock, int index, GpsFix[] cache) {
        int found = 0;
        
        synchronized(lock) {
            
            // copy all data that has been received before this request
            for (int i = index - 1; i >= 0; i--) {
                GpsFix pos = cache[i];
                if (pos.isValid()) {
                    list[found].copyFrom(pos);
                    found++;
                    if (found >= count || found >= list.length) {    
                        return found;
                    }
                } else {
                    Logger.log(0, getClass().getName(), "pos is not valid. i = " + i);
                }
            }
            
            // then continue with the older entries of the ring buffer
            for (int i = 4; i >= index; i--) {
                GpsFix pos = cache[i];
                if (pos.isValid()) {
                    list[found].copyFrom(pos);
                    found++;
                    if (found >= count || found >= list.length) {
                        break;
                    }
                } else {
                    Logger.log(0, getClass().getName(), "pos is not valid, i = " + i);
                }
            }
            
            return found;
        }
        
    }
    
    /**
     * Last status passed to onStatusChanged; -1 until a callback arrives.
     */
    private int status = -1;
    
    private FixFilter noiseFilter;
    
    /**
     * Reads the satellite count from the Location extras under satellites, then NumSatellite
     * (Bundle.getInt yields 0 for a missing key), and otherwise estimates it from the accuracy.
     */
    private int getSatelliteCount(Location ll) {
        int satellites = 0;
        if(ll.getExtras()!=null){
            satellites = ll.getExtras().getInt("satellites");
            if(satellites <= 0){
                satellites = ll.getExtras().getInt("NumSatellite");
            }
        }
            // no satellite count reported: estimate it from the accuracy
            if(satellites <=0 ){
            final int shift = 13;
            
            // The cast applies to getAccuracy before the multiply and shift; for 30.0 m, 30 * 7358
            // = 220740, shifted right by 13 gives 26, which maps to 6 satellites.
            int  acc2 = (int)ll.getAccuracy() * 7358 >> shift;
            
            // Larger values mean fewer assumed satellites: 250 m scales to 224 and gives 1, while
            // 10 m scales to 8 and gives 7.
            if(acc2 > 200){
                satellites = 1;
            }else if(acc2 > 150 ){
                satellites = 2;
            }else if(acc2 > 100){
                satellites = 3;
            }else if(acc2 > 50){
                satellites = 4;
            }else if(acc2 > 20){
                satellites = 6;
            }else{
                satellites = 7;
            }
            }
        return satellites;
    }

    /**
     * Fills both buffers with placeholder fixes so later copies have objects to write into, and
     * resets both write indexes.
     */
    private void initBuffers() {
        gpsBuffer = new GpsFix[5];
        networkBuffer = new GpsFix[5];
        for (int i = 0; i < 5; i++) {
            gpsBuffer[i] = new GpsFix("");
            networkBuffer[i] = new GpsFix("");
        }
        gpsIndex = 0;
        networkIndex = 0;
    }

    final void startUpdates(){
        // Zero minimum time and distance request every fix, and callbacks run on the main looper,
        // so onLocationChanged executes on the main thread.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, this, Looper.getMainLooper());
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0F, this, Looper.getMainLooper());
    }
    
    final void stopUpdates(){
        locationManager.removeUpdates(this);
    }
    
    /**
     * Fills gpsList with up to numGps buffered GPS fixes, newest first, and returns the number
     * copied.
     */
    @Override
    public int findMatchIndex(int numGps, GpsFix[] gpsList) {
        int found = collectPositions(numGps, gpsList, lock, gpsIndex, gpsBuffer);

        return found;
    }
    
    /**
     * Returns null for null input. Latitude and longitude are scaled by 100000 and truncated (52.5
     * becomes 5250000), speed is truncated then multiplied by 9, and time is divided by 10. The
     * accuracy, scaled as in getSatelliteCount, is stored through setHeading.
     */
    protected GpsFix convertLocation(Location pos) {
        if(pos == null)return null;
    	GpsFix gps = new GpsFix(mapProvider(pos.getProvider()));
        
        final int shift = 13;
        int  acc2 = (int)pos.getAccuracy() * 7358 >> shift;

        gps.setHeading(acc2);
        gps.setAltitude((float) (int) pos.getAltitude());
        gps.setBearing((int) pos.getBearing());
        gps.setLatitude((int)(pos.getLatitude()* 100000d));
        gps.setLongitude((int)(pos.getLongitude()* 100000d));
        gps.setSpeed(((int)pos.getSpeed()) * 9);
        gps.setTime(pos.getTime()/10);
        gps.setValid(true);
    

        return gps;
    }
 
    /**
     * Converts the last known location of provider key and rebuilds its timestamp from that
     * provider's offset plus the time multiplied back by 10, using networkOffset for any key but
     * GPS. A time of 1234567 ms is held as 123456, giving offset + 1234560.
     */
    @Override
    public GpsFix getLocationForKey(String key) {
        Location pos = locationManager.getLastKnownLocation(key);
        GpsFix mcfixpos = convertLocation(pos);
        if (mcfixpos != null) {
            long offset = LocationManager.GPS_PROVIDER.equals(key) ? gpsOffset : networkOffset;
            
            mcfixpos.setTimestamp(offset + mcfixpos.getTime() * 10L);
        }
        return mcfixpos;   
    }

    @Override
    public String getProviderName() {
        return "gps-179";
    }

    @Override
    public String describeStatus(int status) {
        // Bit 1 wins over bit 2, so status 3 yields the GPS provider, which is also the default
        // when neither bit is set.
        if ((status & 1) != 0) {
            return LocationManager.GPS_PROVIDER;
        } else if ((status & 2) != 0) {
            return LocationManager.NETWORK_PROVIDER;
        } else {
            return LocationManager.GPS_PROVIDER;
        }
    }

    @Override
    public void setGpsSource(GpsListener listener) {
        this.listener = listener;
    }

    /**
     * Writes a fix into gpsBuffer under lock, wrapping gpsIndex from 4 back to 0, records the
     * wall-clock time for the watchdog, and stores timestamp minus time * 10 as gpsOffset for
     * getLocationForKey.
     */
    protected void addGpsData(GpsFix pos) {
        synchronized(lock) {
            
            lastFixTime = System.currentTimeMillis();
            
            gpsBuffer[gpsIndex].copyFrom(pos);
            gpsIndex++;
            if (gpsIndex >= gpsBuffer.length) {
                gpsIndex = 0;
            }
            
            gpsOffset = pos.getTimestamp() - pos.getTime() * 10L;
            if (Logger.debugEnabled)Logger.log(0, getClass().getName(), 
                    "addGpsData --- index: " + gpsIndex + " , lat: " + pos.getLatitude() + ", lon: " + pos.getLongitude() + ", heading: " + pos.getBearing() + ", time: " + pos.getTime() 
                    + ", localTime: " + pos.getTimestamp());
        }
    }

    /**
     * Same as findMatchIndex but reads the network buffer.
     */
    @Override
    public int countMatches(int maxCount, GpsFix[] gpsList) {
        return collectPositions(maxCount, gpsList, lock, networkIndex, networkBuffer);
    }

    /**
     * gps becomes gps-179, network stays network, and any other name or null becomes null.
     */
    protected String mapProvider(String provider) {
        if (provider == null) {
            return null;
        } else if (LocationManager.GPS_PROVIDER.equals(provider)) {
            return "gps-179";
        } else if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
            return "network";
        } else {
            return null;
        }
    }

    /**
     * lastFixTime is stamped so the watchdog measures silence from now. Like stop, this method
     * holds the instance monitor, which the watchdog also takes before restarting updates.
     */
    @Override
    public synchronized void start() {
        startUpdates();
        lastFixTime = System.currentTimeMillis();
        running = true;
        if(watchdog==null){
            watchdog = new GpsWatchdog(this);
            watchdog.startWatching();
        }
    }

  
    /**
     * Same ring-buffer write for the network buffer, but lastFixTime is left unchanged, so network
     * fixes alone do not hold off the watchdog.
     */
    protected void addNetworkData(GpsFix pos) {
        synchronized(lock) {
            networkBuffer[networkIndex].copyFrom(pos);
            networkIndex++;
            if (networkIndex >= networkBuffer.length) {
                networkIndex = 0;
            }
            
            networkOffset = pos.getTimestamp() - pos.getTime() * 10L;

            if (Logger.debugEnabled)Logger.log(0, getClass().getName(), 
                    "addNetworkData --- index : "  + networkIndex + " , lat : " + pos.getLatitude() + " , lon : " + pos.getLongitude());
        }
    }

    @Override
    public synchronized void stop() {
        // Cleared inside the monitor, so a watchdog restart that has not yet checked it skips
        // startUpdates.
        running = false;
        if(watchdog!=null){
            watchdog.stopWatching();
            watchdog = null;
        }
        stopUpdates();
    }

    protected void notifyListener(GpsFix fix) {
        if (listener != null) {
            // One thread per fix keeps listener work off the main looper; delivery order across
            // threads is not guaranteed.
            new Thread(new ListenerNotifier(this,fix)).start();
        }
    }
    
	@Override
	public void onLocationChanged(Location pos) {
		if(pos!=null){
            GpsFix mcfixpos = convertLocation(pos);
            
            int statInfo = getSatelliteCount(pos);

            mcfixpos.setAccuracy(statInfo);
            
            // The add methods take this lock again; Java monitors are reentrant, so the filter
            // decision and the buffer write stay together.
            synchronized(lock) {
            	if(LocationManager.GPS_PROVIDER.equals(pos.getProvider())){
                	// Rejected GPS fixes are only logged here, yet still reach the listener below.
                	if (noiseFilter.offer(mcfixpos)) {
                        addGpsData(mcfixpos);
                    } else {
                    	if (Logger.debugEnabled)Logger.log(0, getClass().getName(), 
                                "eliminateGpsNoise ------------- lat: " + mcfixpos.getLatitude() + ", lon: " + mcfixpos.getLongitude() + ", heading: " + mcfixpos.getBearing()
                                + ", time: " + mcfixpos.getTime() + ", localTime: " + mcfixpos.getTimestamp());
                    } 
                }
                if(LocationManager.NETWORK_PROVIDER.equals(pos.getProvider())){
                	addNetworkData(mcfixpos);
                }
            }
            
            notifyListener(mcfixpos);
		}
	}

   
	@Override
	public void onProviderDisabled(String provider) {
	}

	
	@Override
	public void onProviderEnabled(String provider) {
	}

	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		this.status = status;
	}


    private LocationManager locationManager;
    /**
     * Single monitor for both ring buffers and their indexes.
     */
    private Object lock = new Object();

	public long gpsOffset = 0;

	public long networkOffset = 0;
	
	
}
