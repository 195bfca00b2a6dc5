/*
 * Polling location provider that fabricates mock fixes, with fix time set to the wall clock
 * divided by 10. With no route set, each fix is the start position. With a route and simulate on,
 * the position circles the start with a slowly shrinking turn and a speed measured from
 * consecutive fixes. Otherwise it follows the NavCursor at simSpeed after five stationary fixes,
 * and it drifts north when offRoute is set.
 */
package com.fenvovel.gps;

import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.location.GpsFix;
import com.fenvovel.location.PollingLocationProvider;

public class NavigationGpsProvider extends PollingLocationProvider {
	protected int simSpeed = 270;

	protected NavCursor navigation;

	protected int simLat = 3737890, simLon = -12201074;
	protected int startLat = 3737890, startLon = -12201074;
	protected int frozenCount = 0;

	protected int baseInterval = 10000;

	protected int baseStep = 15;

	/**
	 * Starting at baseInterval makes the first step 15 * 10000 / 10001 = 14.
	 */
	protected int sampleCount = baseInterval;

	/**
	 * Kept modulo 3600 and divided by 10 before each use.
	 */
	protected int angle = 0;

	protected int step = baseStep;

	protected int lastLat = -1, lastLon = -1;

	protected long lastTime = -1;

	protected boolean simulate = false;
	
	protected boolean disabled = false;
	
	protected boolean offRoute = false;

	public NavigationGpsProvider(String name) {
		super(name);
		
	}

	@Override
	protected GpsFix readFix(int timeout) {
		if (disabled)
			return null;
		
		GpsFix gps = new GpsFix(name);
		long now = System.currentTimeMillis() / 10;
		if (navigation == null) {
			// Without a route the current position is reset to the start, so later route following
			// begins there.
			simLat = startLat;
			simLon = startLon;

			gps.setLatitude(simLat);
			gps.setLongitude(simLon);
			gps.setAccuracy(4);
			gps.setHeading(5);
			gps.setTime(now);
			gps.setMock(true);
		} else {
			if (simulate) {
				// Both coordinates are offsets from the start computed from sampleCount/10 and
				// angle/10; sampleCount grows by one per fix while angle turns by step.
				simLat = startLat + (int) FixedPointTrig.offsetAngle(sampleCount / 10, (angle / 10));
				simLon = startLon + (int) FixedPointTrig.offsetAngleLon(sampleCount / 10, (angle / 10));
		
				// Heading is the angle plus 90, wrapped to 0 to 359.
				int heading = ((angle / 10) + 90) % 360;
				int speed = 0;
				if ((lastLat != -1) && (lastLon != -1)) {
					int dx = FixedPointTrig.hypot(simLat - lastLat, simLon - lastLon);
					long diff = System.currentTimeMillis() - lastTime;
					// Distance between this and the previous simulated position, times 10000, over
					// the elapsed milliseconds; the first simulated fix reports 0.
					speed = (dx * 10 * 1000) / (int) diff;
				}
		
				gps.setLatitude(simLat);
				gps.setLongitude(simLon);
				gps.setSpeed(speed);
				gps.setBearing(heading);
				gps.setAccuracy(4);
				gps.setHeading(5);
				gps.setTime(now);
				gps.setMock(true);
		
				sampleCount++;
				angle += step;
				angle %= 3600;
		
				// The turn per fix shrinks as sampleCount grows and never drops below 1; e.g. at
				// sampleCount 15000 it is 150000 / 15000 = 10.
				step = (baseStep * baseInterval) / sampleCount;
				if (step < 1)
					step = 1;
		
				lastLat = simLat;
				lastLon = simLon;
				lastTime = System.currentTimeMillis();
			} else {
				try {
					gps.setLatitude(simLat);
					gps.setLongitude(simLon);
					gps.setAccuracy(4);
					gps.setHeading(5);
					gps.setTime(now);
					gps.setMock(true);
					
					// At the route end the position stops changing, speed and bearing are 0 and
					// frozenCount no longer advances.
					if (navigation.isAtEnd()) {
						gps.setSpeed(0);
						gps.setBearing(0);
					} else {
						// The first five fixes on a route stay at the current position with zero
						// speed.
						if (frozenCount < 5) {
							gps.setSpeed(0);
							gps.setBearing(0);
						} else {
							if (offRoute) {
								// Off route, only latitude changes, by 500 per fix.
								simLat = simLat + 500;
								gps.setLatitude(simLat);
							} else {
								int bearing = FixedPointTrig.bearing(navigation.getX(), navigation.getY(), navigation.getStepForward(), navigation.getStepBackward());
								gps.setLatitude(simLat);
								gps.setLongitude(simLon);
								// Speed is reported as simSpeed, 270 by default.
								gps.setSpeed(simSpeed);
								gps.setBearing(bearing);
								gps.setTime(now);
								// The fix carries the position from before this move; the cursor
								// advances by simSpeed/10, 27 by default, and its location becomes
								// the next fix.
								navigation.seekOffset(navigation.getOffset() + (simSpeed / 10));
								simLat = navigation.getLocation().getLatitude();
								simLon = navigation.getLocation().getLongitude();
							}
						}
						frozenCount++;
					}
				} catch (Throwable t) {
					t.printStackTrace();
					// Any failure drops the route, so later calls fall back to the start position.
					navigation = null;
				}
			}
		}
		return gps;
	}

	public void setStartPosition(int lat, int lon) {
		// Sets both the current and the start position; the no-route and circling modes work from
		// startLat and startLon.
		simLat = lat;
		simLon = lon;
		startLat = lat;
		startLon = lon;
	}
	
	public void setNavigation(NavCursor navigation) {
		this.navigation = navigation;
	}
}
