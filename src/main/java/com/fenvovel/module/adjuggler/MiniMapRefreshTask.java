/*
 * Runs the map style pause request on a thread of its own, catching and logging any Throwable so a
 * failure reaches the log.
 */
package com.fenvovel.module.adjuggler;

import com.fenvovel.logger.Logger;
import com.fenvovel.ui.citizen.map.MapController;

class MiniMapRefreshTask implements Runnable {

	final MiniMapModel owner;
	
	MiniMapRefreshTask(MiniMapModel owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			MapController.refreshStyle().requestPause();
		} catch (Throwable t) {
			Logger.logError(getClass().getName(), t);
		}
	}
	
}
