/*
 * Adapts a GpsService to the LocationService interface that LocationProvider3 reads. Only GPS
 * fixes are supplied, copied from the service's recent fixes, while network matches and keyed
 * lookups return nothing. start and stop drive the wrapped service, and stop also saves the
 * location cache state.
 */
package com.fenvovel.module.location;

import com.fenvovel.gps.GpsListener;
import com.fenvovel.gps.GpsService;
import com.fenvovel.gps.NavigationGpsProvider;
import com.fenvovel.location.GpsFix;
import com.fenvovel.location.LocationProviderManager;

public class LocationSourceAdapter implements LocationService {
	
	GpsFix lastLocation;
	/** The service from which the owner wants to receive new location fixes. */
	protected GpsService gpsSource;

	public LocationSourceAdapter(GpsFix lastLocation, GpsService gpsSource) {
		this.lastLocation = lastLocation;
		this.gpsSource = gpsSource;
	}

	@Override
	public int countMatches(int maxlen, GpsFix[] locs) {
		// No network fixes are reported, so the fetch methods fill their slots from GPS only.
		return 0;
	}

	@Override
	public int findMatchIndex(int maxlen, GpsFix[] locs) {
		return gpsSource.copyRecentFixes(maxlen, locs);
	}

	@Override
	public GpsFix getLocationForKey(String key) {
		return null;
	}
	
	@Override
	public String getProviderName() {
		return gpsSource.getSourceType();
	}
	
	@Override
	public String describeStatus(int sourceId) {
		return "";
	}

	/** Listeners are not registered with this source. */
	@Override
	public void setGpsSource(GpsListener listener) {
	}

	/** Start receiving location data. */
	@Override
	public void start() {
		if (gpsSource != null) {
			gpsSource.start();
			
			if ("along_route".equals(gpsSource.getSourceType())){
				// An along_route source is seeded with the stored last location as its start
				// point, so lastLocation must be non-null here.
				NavigationGpsProvider provider = (NavigationGpsProvider)LocationProviderManager.getInstance().getProvider("along_route");				
				provider.setStartPosition(lastLocation.getLatitude(), lastLocation.getLongitude());
			}
		}
	}

	/** Stop receiving location data. */
	@Override
	public void stop() {
		if (gpsSource != null) {
			gpsSource.stop();
		}
		// This runs even when there is no gpsSource.
		requestFallbackLocation();
	}
	
	/** Saves the location cache state. */
	protected void requestFallbackLocation() {
		LocationCache.getInstance().saveState();
	}
}
