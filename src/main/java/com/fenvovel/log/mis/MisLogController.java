/*
 * Singleton GPS listener that starts a run on the code-400 log when fixes stop carrying a
 * position, and stops it when a real position returns.
 */
package com.fenvovel.log.mis;

import com.fenvovel.gps.GpsListener;
import com.fenvovel.location.GpsFix;
import com.fenvovel.log.mis.log.RouteTimingLogEntry;

public class MisLogController implements GpsListener{

	private static MisLogController INSTANCE;
	static{
		INSTANCE = new MisLogController();
	}
	public static MisLogController getInstance() {
		return INSTANCE;
	}

	private RouteTimingLogEntry misLog;
	/**
	 * Tracks whether a run is open, so a series of empty fixes calls startRun only once and a
	 * series of real ones calls stopRun only once.
	 */
	private boolean active = false;
	
	@Override
	public void onLocation(GpsFix fix) {
		// Fetched lazily on the first fix and then kept for every later fix.
		if(misLog == null){
			misLog = (RouteTimingLogEntry)MisLogManager.getInstance().getLatestLog(400);
		}
		// a fix at (0,0) or (-1,-1) carries no real position
		if((fix.getLatitude() == 0 && fix.getLongitude() == 0) || (fix.getLatitude() == -1 && fix.getLongitude() == -1)){
			if(!active){
				active = true;
				misLog.startRun();
			}
		}
		else{
			if(active){
				active = false;
				misLog.stopRun();
			}
		}
	}

}
