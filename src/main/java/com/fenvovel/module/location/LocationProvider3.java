package com.fenvovel.module.location;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.gps.GpsListener;
import com.fenvovel.location.GpsFix;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.ScreenInfo;
import java.util.Vector;

/**
 * Singleton that receives fixes from the LocationService through onLocation, wakes tasks waiting
 * on waitLock and forwards each fix to registered listeners.
 */
public class LocationProvider3 implements GpsListener {

	/** Status codes passed to LocationsCallback. */
	public static int STATUS_OK = 0;
	public static int STATUS_ERROR = 1;

	/** Network location fixes expiration timeout, in milliseconds. */
	public static int NETWORK_VALID_TIME = 2 * 60 * 1000;
	/** Location save interval, in milliseconds. */
	public static int SAVE_INTERVAL = 5 * 60 * 1000;
	/** GPS location fixes expiration timeout, in milliseconds. */
	public static int GPS_VALID_TIME = 10 * 1000;

	/**
	 * DEFAULT is used by getFallbackLocation for carriers not listed below, while
	 * getDefaultLocation uses FALLBACK for them, so the two methods differ only for such carriers.
	 */
	protected static int DEFAULT_LATITUDE = 3405348;
	protected static int DEFAULT_LONGITUDE = -11824532;

	protected static int TMOBILE_UK_LATITUDE = 5150276;
	protected static int TMOBILE_UK_LONGITUDE = -12603;

	protected static int VIVO_LATITUDE = -1574996;
	protected static int VIVO_LONGITUDE = -4792374;
	
	protected static int TTX_LATITUDE = 3120605;
	protected static int TTX_LONGITUDE = 12139875;

	protected static int FALLBACK_LATITUDE = 3737890;
	protected static int FALLBACK_LONGITUDE = -12201074;
	
	/**
	 * The _ALT values equal the primaries, so both location builders return the same coordinates
	 * for the three named carriers.
	 */
	protected static int TMOBILE_UK_LATITUDE_ALT = TMOBILE_UK_LATITUDE;
	protected static int TMOBILE_UK_LONGITUDE_ALT = TMOBILE_UK_LONGITUDE;

	protected static int VIVO_LATITUDE_ALT = VIVO_LATITUDE;
	protected static int VIVO_LONGITUDE_ALT = VIVO_LONGITUDE;

	protected static int TTX_LATITUDE_ALT = TTX_LATITUDE;
	protected static int TTX_LONGITUDE_ALT = TTX_LONGITUDE;

	/** List of location listeners - receive updates on all source events. */
	protected Vector listeners = new Vector();
	/** Low-level location source. */
	protected LocationService locationSource;
	protected Object requestLock = new Object();
	/** Last time a location was saved. */
	protected long lastSaveTime = -1;
	/** All operations are cancelled, set from an interruption, prevents ACK through callback. */
	volatile boolean cancelled = false;

	/**
	 * Monitor the delayed tasks wait on; new fixes, network updates and cancellation all call
	 * notifyAll on it.
	 */
	protected Object waitLock = new Object();

	/** Handles Parlay X requests for network location fixes. */
	protected ParlayXLocationListener cellListener;

	LocationProvider3() {
	}

	/** Singleton access. */
	public static LocationProvider3 getInstance() {
		// The holder's static field is created on first access, and class initialisation is
		// thread-safe.
		return LocationProviderHolder.instance;
	}

	/**
	 * Gets any locations available from the raw sources.
	 *
	 * @param gpsMaxTimeout the GPS location expiration delay.
	 * @param networkMaxTimeout the Network location expiration delay.
	 * @param criteria Source flags: 1 for GPS, 2 for network.
	 * @param numberOfLocations The number of locations to try and get.
	 * @param result Array for results to be copied into.
	 * @return Number of entries filled, possibly 0.
	 */
	protected int fetchLocationsFromSources(int gpsMaxTimeout, int networkMaxTimeout, int criteria, int numberOfLocations, GpsFix[] result, boolean ignoreFallback) {
		// Returns 0 and leaves result untouched unless result.length equals numberOfLocations
		// exactly and a source is set; criteria bit 1 selects GPS, bit 2 network.
		int numProviders = 0;
		if (result != null && result.length == numberOfLocations && numberOfLocations > 0 && locationSource != null) {
			final long currentTime = System.currentTimeMillis();
			Vector localTmp = new Vector();

			// GPS fixes are taken first, network fixes fill any remaining slots
			if ((criteria & 1) != 0) {
				GpsFix[] fixes = this.allocateLocations(numberOfLocations);
				numProviders = locationSource.findMatchIndex(numberOfLocations, fixes);

				if (numProviders > 0) {
					for (int i = 0; i < numProviders; ++i) {
						if (isLocationValid(currentTime, gpsMaxTimeout, fixes[i])) {
							localTmp.add(fixes[i]);
						} else {
							Logger.log(0, getClass().getName(), "gps location time not valid");
						}
					}

					// Sun times are updated from the first raw fix even when it failed the age
					// check.
					SunTimeCalculator.updateFromLocation(fixes[0]);
				}
			}

			// Network fixes are only consulted when GPS did not fill every slot.
			if (((localTmp.size() < numberOfLocations) && (criteria & 2) != 0)) {
				GpsFix[] fixes = this.allocateLocations(numberOfLocations);
				numProviders = locationSource.countMatches(numberOfLocations, fixes);

				if (numProviders > 0) {
					for (int i = 0; i < numProviders; i++) {
						if (isLocationValid(currentTime, networkMaxTimeout, fixes[i])) {
							localTmp.add(fixes[i]);
						}
					}

					SunTimeCalculator.updateFromLocation(fixes[0]);
				}
			}

			// Use the last known location only if the caller accepts it
			// and not enough fixes were found.
			if (localTmp.size() < numberOfLocations && !ignoreFallback) {
				// Time guards are off here, so this single extra fix may be of any age.
				GpsFix fallbackLoc = findLocation(criteria, false);
				if (fallbackLoc != null) {
					localTmp.add(fallbackLoc);
					SunTimeCalculator.updateFromLocation(fallbackLoc);
				}
			}

			// Now check how many results we have.
			numProviders = localTmp.size();
			// GPS, network and the fallback together can exceed the request, so the count is
			// capped.
			if (numProviders > numberOfLocations) {
				numProviders = numberOfLocations;
			}

			// Add the locations that were retrieved; multiple locations can come from across sources
			for (int i = 0; i < numProviders; i++) {
				GpsFix local = (GpsFix)localTmp.elementAt(i);
				// Copies into the caller's objects, so every result element must already be
				// non-null; slots past the returned count keep their old values.
				result[i].copyFrom(local);
			}
			localTmp.removeAllElements(); // empty the vector
		} else {
			numProviders = 0;
		}
		return numProviders;
	}

	/** Collects location fixes, including last known, and with any time until they are expired. */
	protected int fetchLocations(int gpsMaxTimeout, int networkMaxTimeout, int criteria, int numberOfLocations, GpsFix[] result) {
		return fetchLocationsFromSources(gpsMaxTimeout, networkMaxTimeout, criteria, numberOfLocations, result, false);
	}

	/** Gets GPS locations, allowing the last known location as a fallback. */
	public int getLocations(GpsFix[] result, int maxlen) {
		return getLocationsSkipLastKnown(result, maxlen, false);
	}

	/** Get current location from disparate sources using the given flags.*/
	public int getLocationsWithFlags(GpsFix[] result, int maxlen, int flags) {
		// Only an array whose length equals maxlen yields fixes; fetchLocationsFromSources returns
		// 0 for any other length.
		if (result == null || maxlen > result.length) {
			throw new IllegalArgumentException ("The locaionts array is less the the count you request... Please fix.");
		}
		return fetchLocations(GPS_VALID_TIME, NETWORK_VALID_TIME, flags, maxlen, result);
	}

	/** Gets GPS locations of any age. */
	public int getLocationsSkipLastKnown(GpsFix[] result, int maxlen, boolean disregardFallbackLocation) {
		if (result == null || maxlen > result.length) {
			throw new IllegalArgumentException ("The locaionts array is less the the count you request... Please fix.");
		}
		// GPS only; a maximum age of Integer.MAX_VALUE accepts any timestamp, and the network age
		// of 0 never applies because bit 2 is not set.
		return fetchLocationsFromSources(Integer.MAX_VALUE, 0, 1, maxlen, result, disregardFallbackLocation);
	}

	/** Wraps the findLocation() method. */
	public GpsFix getLocation(int criteria) {
		return findLocation(criteria, true /*use time guards*/);
	}

	/** Gets source-qualified locations that meet GPS and network time fix guards. */
	protected GpsFix getLocationWithinTimes(int gpsMaxTimeout, int networkMaxTimeout, int criteria) {
		return findLocationWithinTimes(gpsMaxTimeout, networkMaxTimeout, criteria, false /*regard fallback location*/);
	}

	/** Gets source-qualified locations that meet GPS and network time fix guards. */
	protected GpsFix findLocationWithinTimes(int gpsMaxTimeout, int networkMaxTimeout, int criteria, boolean ignoreFallback) {

		// If needed, substitute in defaults for GPS and network max timeout values
		if (gpsMaxTimeout <= 0) {
			// A non-positive age means the default: 10 s for GPS, 2 min for network.
			gpsMaxTimeout = GPS_VALID_TIME;
		}
		if (networkMaxTimeout <= 0) {
			networkMaxTimeout = NETWORK_VALID_TIME;
		}

		GpsFix[] locals = this.allocateLocations(1);
		int numProviders = fetchLocationsFromSources(gpsMaxTimeout, networkMaxTimeout, criteria, 1, locals, ignoreFallback);
		return (numProviders > 0) ? locals[0] : null;
	}

	/** Returns first location available, possible ignoring time guards. */
	protected GpsFix findLocation(int criteria, boolean useTimeGuards) {
		if (locationSource == null) {
			return null;
		}

		GpsFix fix1 = null;
		GpsFix fix2 = null;
		GpsFix bestFix = null;

		if (useTimeGuards) {
			// This path can reach findLocation again only with useTimeGuards false, so the
			// recursion stops after one level.
			bestFix = getLocationWithinTimes(Integer.MAX_VALUE, Integer.MAX_VALUE, criteria);
			if (bestFix != null) {
				return bestFix;
			}
		}

		if ((criteria & 1) != 0) {
			// When the source has no fix for the key, GPS falls back to the cache's current
			// location and network to its last location.
			fix1 = locationSource.getLocationForKey(locationSource.describeStatus(1));
			if (fix1 == null) {
				fix1 = LocationCache.getInstance().getCurrentLocation();
			}
		}

		if ((criteria & 2) != 0) {
			fix2 = locationSource.getLocationForKey(locationSource.describeStatus(2));
			if (fix2 == null) {
				fix2 = LocationCache.getInstance().getLastLocation();
			}
		}

		// Return the most recent location found; null is acceptable result
		bestFix = pickNewerLocation(fix1, fix2);
		return bestFix;
	}

	/** Compare two locations; if either are null, return the one that isn't. */
	protected GpsFix pickNewerLocation(GpsFix fix1, GpsFix fix2) {
		GpsFix bestFix = null;
		if (fix1 == null && fix2 == null) {
			bestFix = null;
		} else if (fix1 == null || fix2 == null) {
			bestFix = (fix1 != null) ? fix1 : fix2;
		} else {
			// Compare the timestamp of the two fixes
			bestFix = (fix1.getTimestamp() >= fix2.getTimestamp()) ? fix1 : fix2;
		}
		return bestFix;
	}

	/**
	 * Returns the newest of the fresh, last known and cached locations from GPS and
	 * network, or the fallback location if there is none and the caller allows it.
	 */
	public GpsFix getBestLocation(boolean useFallback) {
		GpsFix fresh1 = getFreshLocation(1);
		GpsFix fresh2 = getFreshLocation(2);

		GpsFix last1 = getLastKnownLocation(1);
		GpsFix last2 = getLastKnownLocation(2);

		GpsFix cached1 = getCachedLocation(1);
		GpsFix cached2 = getCachedLocation(2);

		// Ties keep the earlier entry, so the order ranks fresh over last known over cached, and
		// GPS over network.
		GpsFix bestLocation = pickNewestLocation(new GpsFix[] { fresh1, fresh2, last1, last2, cached1, cached2 });
		if (bestLocation == null && useFallback) {
			bestLocation = getFallbackLocation();
		}
		return bestLocation;
	}

	/** Iterates through parameters, tracking the newest result seen. */
	protected GpsFix pickNewestLocation(GpsFix[] locations) {
		GpsFix result = null;
		if (locations != null) {
			for (int i = 0; i < locations.length; i++) {
				GpsFix current = locations[i];
				if (current != null) {
					if (result == null) {
						result = current;
					} else if (result.getTimestamp() < current.getTimestamp()) {
						result = current;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Get locations from specified sources asynchronously. If locations within the timeout
	 * are unavailable, the callback gets an error and a null array.
	 *
	 * @param gpsMaxTimeout the GPS location expiration delay.
	 * @param netWorkMaxTimeout the Network location expiration delay.
	 * @param timeout How long to wait for new locations, in milliseconds.
	 * @param callback Listener to be notified when locations change.
	 * @param flags Source flags: 1 for GPS, 2 for network.
	 * @param numberOfLocations The count of locations to try and get.
	 */
	public void requestLocations(int gpsMaxTimeout, int netWorkMaxTimeout, long timeout, LocationsCallback callback, int flags, int numberOfLocations) {
		boolean disregardFallbackLocation = false;
		requestLocationsWithFlags(gpsMaxTimeout, netWorkMaxTimeout, timeout, callback, flags, numberOfLocations, disregardFallbackLocation);
	}

	public void requestLocationsWithFlags(int gpsMaxTimeout, int netWorkMaxTimeout, long timeout, LocationsCallback callback, int flags, int numberOfLocations, boolean disregardFallbackLocation) {
		if (locationSource == null) {
			// Called back synchronously on the caller's thread when no source is set.
			callback.onLocationsUpdated(null, STATUS_ERROR);
		} else {

			// Cleared so that an earlier cancel does not silence this request.
			cancelled = false;

			GpsFix[] result = new GpsFix[numberOfLocations];

			for (int i = 0; i < numberOfLocations; ++i) {
				result[i] = new GpsFix("");
			}

			int gotLocation = fetchLocationsFromSources(gpsMaxTimeout, netWorkMaxTimeout, flags, numberOfLocations, result, disregardFallbackLocation);
			// Only a full set answers at once; otherwise a thread waits up to timeout, then
			// retries once into the same array.
			if (gotLocation >= numberOfLocations) {
				callback.onLocationsUpdated(result, LocationProvider3.STATUS_OK);
			} else {
				new Thread(new DelayedLocationTask(this, timeout, gpsMaxTimeout, netWorkMaxTimeout, flags, numberOfLocations, result, disregardFallbackLocation, callback)).start();
			}
		}
	}

	/** Retrieves a location from a live source, which may require a fix. */
	public void requestLocation(long timeout, LocationsCallback callback) {
		if (locationSource == null) {
			callback.onLocationsUpdated(null, STATUS_ERROR);
		} else {

			// Use recent location if available, otherwise wait for one
			cancelled = false;
			GpsFix result[] = this.allocateLocations(1);
			// Answers at once only with a fix younger than two minutes.
			GpsFix recent = getRecentLocation();
			if (recent != null) {
				result[0].copyFrom(recent);
				callback.onLocationsUpdated(result, LocationProvider3.STATUS_OK);
			} else {
				new Thread(new CurrentLocationTask(this, timeout, result, callback)).start();
			}
		}
	}

	/** Add a listener that receives new locations from all sources. */
	public void addListener(GpsListener listener) {
		// A listener added twice is notified once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/** Builds a fixed default location for the current carrier. */
	public GpsFix getDefaultLocation() {
		long timestamp = System.currentTimeMillis();
		int origLatitude = DEFAULT_LATITUDE;
		int origLongitude = DEFAULT_LONGITUDE;

		// Pick the coordinates by carrier
		String country = ScreenInfo.carrier;
		if ("ttx".equals(country)) {
			origLatitude = TTX_LATITUDE_ALT;
			origLongitude = TTX_LONGITUDE_ALT;
		} else if ("t-mobile-uk".equals(country)) {
			origLatitude = TMOBILE_UK_LATITUDE_ALT;
			origLongitude = TMOBILE_UK_LONGITUDE_ALT;
		} else if ("vivo".equals(country)) {
			origLatitude = VIVO_LATITUDE_ALT;
			origLongitude = VIVO_LONGITUDE_ALT;
		} else {
			origLatitude = FALLBACK_LATITUDE;
			origLongitude = FALLBACK_LONGITUDE;
		}

		GpsFix loc = new GpsFix("");
		loc.setLatitude(origLatitude);
		loc.setLongitude(origLongitude);
		loc.setSpeed(0);
		loc.setAltitude((float) 0);
		loc.setBearing(0);
		loc.setHeading(0);
		// The current time lets this built location pass any age check.
		loc.setTime(timestamp);
		return loc;
	}

	/** Gets an entry from a specific source. */
	protected GpsFix getLastKnownLocation(int criteria) {
		if (locationSource == null) {
			return null;
		} else {
			GpsFix fix1 = null;
			GpsFix fix2 = null;

			if ((criteria & 1) != 0) {
				// Unlike findLocation, there is no fallback to LocationCache here.
				fix1 = locationSource.getLocationForKey(locationSource.describeStatus(1));
			}

			if ((criteria & 2) != 0) {
				fix2 = locationSource.getLocationForKey(locationSource.describeStatus(2));
			}

			// Return the most recent location found; null is acceptable result
			return pickNewerLocation(fix1, fix2);
		}
	}

	/** Builds a fixed fallback location for the current carrier. */
	public GpsFix getFallbackLocation() {
		long timestamp = System.currentTimeMillis();
		int origLatitude = DEFAULT_LATITUDE;
		int origLongitude = DEFAULT_LONGITUDE;

		// Pick the coordinates by carrier
		String country = ScreenInfo.carrier;
		if ("ttx".equals(country)) {
			origLatitude = TTX_LATITUDE;
			origLongitude = TTX_LONGITUDE;
		} else if ("t-mobile-uk".equals(country)) {
			origLatitude = TMOBILE_UK_LATITUDE;
			origLongitude = TMOBILE_UK_LONGITUDE;
		} else if ("vivo".equals(country)) {
			origLatitude = VIVO_LATITUDE;
			origLongitude = VIVO_LONGITUDE;
		}

		GpsFix loc = new GpsFix("");
		loc.setLatitude(origLatitude);
		loc.setLongitude(origLongitude);
		loc.setSpeed(0);
		loc.setAltitude((float) 0);
		loc.setBearing(0);
		loc.setHeading(0);
		loc.setTime(timestamp);
		return loc;
	}

	/** Retrieves the current source-specific location without the last known or cached locations. */
	protected GpsFix getFreshLocation(int criteria) {
		GpsFix[] locals = this.allocateLocations(1);
		// Any age is accepted, but the last known and fallback locations are never added.
		int numProviders = fetchLocationsWithoutFallback(Integer.MAX_VALUE, Integer.MAX_VALUE, criteria, 1, locals);
		return (numProviders > 0) ? locals[0] : null;
	}

	/** Request locations only from the app-level cache, not from the low-level sources. */
	protected GpsFix getCachedLocation(int criteria) {
		// Returns null without a source even though only the cache is read.
		if (locationSource == null) {
			return null;
		} else {
			GpsFix fix1 = null;
			GpsFix fix2 = null;

			if ((criteria & 1) != 0) {
				fix1 = LocationCache.getInstance().getCurrentLocation();
			}

			if ((criteria & 2) != 0) {
				fix2 = LocationCache.getInstance().getLastLocation();
			}

			// Return the most recent location found; null is acceptable result
			return pickNewerLocation(fix1, fix2);
		}
	}

	/** Cancels pending requests and wakes waiting threads. */
	public void cancelPendingRequests() {
		// Set before notifying, so woken tasks see the cancel and skip their callbacks.
		cancelled = true;
		synchronized (waitLock) {
			waitLock.notifyAll();
		}
	}

	/** Starts the location source. */
	public void startSources() {
		if (locationSource != null) {
			locationSource.start();
		}
	}

	/** Stops the location source. */
	public void stopSources() {
		if (locationSource != null) {
			locationSource.stop();
		}
	}

	/** Sets the low-level location source and starts it. */
	public void setLocationSource(LocationService sourceManager) {
		locationSource = sourceManager;
		// Registers this provider for the source's fixes before the source starts; each call also
		// replaces cellListener.
		locationSource.setGpsSource(this);

		locationSource.start();

		cellListener = new ParlayXLocationListener(this);
	}

	/** Checks that the location is newer than the given maximum age. */
	protected boolean isLocationValid(long currentTime, long gpsMaxTimeout, GpsFix location) {
		boolean validLocation = true;
		if (location == null) {
			validLocation = false;
		} else {
			// We should handle the gps/network location time process.
			long gpsLocalTime = location.getTimestamp();
			// Valid only when newer than currentTime - maxAge: with now 100000 and a 10000 maximum
			// age, 90000 fails and 90001 passes. The arithmetic is in long, so an age of
			// Integer.MAX_VALUE accepts any non-negative timestamp.
			if (gpsLocalTime <= (currentTime - gpsMaxTimeout)) {
				Logger.log(0, getClass().getName(), "location time not valid, currentTime = " + currentTime + ", gpsLocationValidTime = " + gpsMaxTimeout + ", gps local time = " + gpsLocalTime);
				validLocation = false;
			}
		}
		return validLocation;
	}

	/** Collects location fixes, with no last known or fallback location. */
	protected int fetchLocationsWithoutFallback(int gpsMaxTimeout, int networkMaxTimeout, int criteria, int numberOfLocations, GpsFix[] result) {
		// Same steps as fetchLocationsFromSources with ignoreFallback true.
		int numProviders = 0;
		if (result != null && result.length == numberOfLocations && numberOfLocations > 0 && locationSource != null) {

			final long currentTime = System.currentTimeMillis();
			Vector localTmp = new Vector();

			if ((criteria & 1) != 0) {
				GpsFix[] fixes = this.allocateLocations(numberOfLocations);
				numProviders = locationSource.findMatchIndex(numberOfLocations, fixes);

				if (numProviders > 0) {
					for (int i = 0; i < numProviders; ++i) {
						if (isLocationValid(currentTime, gpsMaxTimeout, fixes[i])) {
							localTmp.add(fixes[i]);
						} else {
							Logger.log(0, getClass().getName(), "gps location time not valid");
						}
					}

					SunTimeCalculator.updateFromLocation(fixes[0]);
				}
			}

			if (((localTmp.size() < numberOfLocations) && (criteria & 2) != 0)) {
				GpsFix[] fixes = this.allocateLocations(numberOfLocations);
				numProviders = locationSource.countMatches(numberOfLocations, fixes);

				if (numProviders > 0) {
					for (int i = 0; i < numProviders; i++) {
						if (isLocationValid(currentTime, networkMaxTimeout, fixes[i])) {
							localTmp.add(fixes[i]);
						}
					}

					SunTimeCalculator.updateFromLocation(fixes[0]);
				}
			}

			// Now check how many results we have.
			numProviders = localTmp.size();
			if (numProviders > numberOfLocations) {
				numProviders = numberOfLocations;
			}

			for (int i = 0; i < numProviders; i++) {
				GpsFix local = (GpsFix)localTmp.elementAt(i);
				result[i].copyFrom(local);
			}
			localTmp.removeAllElements(); // empty the vector
		} else {
			numProviders = 0;
		}
		return numProviders;
	}

	/** Public access to internal method. */
	public GpsFix getLocationWithDefaultTimes(int criteria) {
		return getLocationWithinTimes(LocationProvider3.GPS_VALID_TIME, LocationProvider3.NETWORK_VALID_TIME, criteria);
	}

	/** Returns the newer location that meets the flag criteria within the default maximum ages, optionally without the fallback. */
	public GpsFix getFlaggedLocationWithDefaultTimes(int flags, boolean ignoreFallback) {
		return findLocationWithinTimes(LocationProvider3.GPS_VALID_TIME, LocationProvider3.NETWORK_VALID_TIME, flags, ignoreFallback);
	}

	/** Allow caller to query the name of the source service. */
	public String getProviderName() {
		return locationSource.getProviderName();
	}

	protected void saveLocationIfDue(GpsFix loc) {
		if (loc != null) {
			// Write to SunCalculator at set intervals
			boolean saveDue = loc.getTimestamp() - lastSaveTime > SAVE_INTERVAL;
			if (saveDue) {
				SunTimeCalculator.updateFromLocation(loc);
				lastSaveTime = loc.getTimestamp();
			}
		}
	}

	/** Forgets when a fix was last saved, so the next fix is saved at once. */
	public void resetCache() {
		lastSaveTime = -1;
	}

	/** If no location available, send a request for network location. */
	public void ensureLocationFallback() {

		boolean cellEnabled = MiscDao.getInstance().getPreferences().isCellLocationEnabled();
		if (cellEnabled) {
			try {
				// Only a GPS fix within the default 10 s suppresses the cell lookup.
				if (LocationProvider3.getInstance().getLocationWithDefaultTimes(1) == null && cellListener != null) {
					cellListener.requestCellLocation();
				}
			} catch (Exception e) {
				Logger.error(getClass().getName(), e);
			}
		}
	}

	/** Any source of location data, hardware or otherwise, is being recorded here. */
	@Override
	public void onLocation(GpsFix loc) {
		if (loc != null) {
			// Release any threads waiting for fresh values
			synchronized (waitLock) {
				// Waiters are released before listeners run, so a slow listener does not delay
				// them.
				waitLock.notifyAll();
			}

			saveLocationIfDue(loc);
			notifyListeners (loc);
		}
	}

	/** Send new location out to registered listeners, if any. */
	protected void notifyListeners(GpsFix loc) {
		// Notify registered listeners of location event
		if (listeners != null) {
			// Each listener's Throwable is caught so one failing listener does not stop the rest.
			int subscribers = listeners.size();
			for (int i = 0; i < subscribers; i++) {
				try {
					((GpsListener) listeners.elementAt(i)).onLocation(loc);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
	}

	/** Makes local results to pass back from the LocationService. */
	protected GpsFix[] allocateLocations(int numLocations) {
		GpsFix[] result = null;
		// Returns null for a non-positive count, not an empty array.
		if (numLocations <= 0) {
			result = null;
		} else {
			result = new GpsFix[numLocations];
			for (int i = 0; i < numLocations; i++) {
				result[i] = new GpsFix("");
			}
		}
		return result;
	}

	/** Records a new network location; used by cell lookup. */
	public void updateNetworkLocation(GpsFix loc) {
		// Only "network" and "tn_network" fixes are accepted; others are dropped without notice.
		if (loc != null && loc.getProvider() != null && (loc.getProvider().equals("network") || loc.getProvider().equals("tn_network"))) {
			SunTimeCalculator.updateFromLocation(loc);

			// Update the cache for a mid-term fix
			SunTimeCalculator.updateFromLocation(loc);
			LocationCache.getInstance().setLastLocation(loc);

			// Notify threads waiting for updated values about new location
			synchronized (waitLock) {
				waitLock.notifyAll();
			}
		}
	}

	/** Returns a GPS fix or best location no older than two minutes. */
	public GpsFix getRecentLocation() {
		final long currentTime = System.currentTimeMillis();
		GpsFix result = null;

		GpsFix[] results = this.allocateLocations(1);
		// 120000 ms is two minutes, for both the source fix and the fallback check below.
		int countResults = this.fetchLocationsWithoutFallback(120000, 120000, 1, 1, results);
		if (countResults > 0) {
			result = results[0];
		}

		// If nothing good enough from sources, use fallback logic
		if (result == null) {
			// Includes last known and cached fixes, but only one under two minutes old is
			// returned.
			GpsFix best = getBestLocation(false);
			if (best != null && currentTime - best.getTimestamp() < 120000L) {
				result = best;
			}
		}

		return result;
	}
}
