package com.fenvovel.module.location;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.ILocationSearchProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.app.ServerConfig;
import com.fenvovel.location.GpsFix;
import com.fenvovel.radio.CellInfo;
import com.fenvovel.radio.RadioProvider;

/** Manages receipt of cell-based location lookups. */
class ParlayXLocationListener implements ProxyListener {

	protected LocationProvider3 locationProvider;
	/** Handles location lookup attempts and retries. */
	CellLocationTask cellTask;

	/**
	 * Creates the CellLocationTask that schedules and retries lookups for this listener.
	 */
	ParlayXLocationListener(LocationProvider3 locationProvider) {
		this.locationProvider = locationProvider;
		cellTask = new CellLocationTask(this);
	}

	/** ask cellTask to get a new location from cell network */
	public void requestCellLocation() {
		cellTask.scheduleRequest();
	}

	@Override
	public void onNetworkError(ServerProxyRequest request, byte errCode) {
		// A failed or cancelled lookup allows the next one to be counted as a retry.
		setCellRetry(true);
	}

	@Override
	public void onServerResponse(ServerProxyRequest request, String responseStat) {
		if (request instanceof ILocationSearchProxy) {
			ILocationSearchProxy cellRequest = (ILocationSearchProxy)request;
			GpsFix loc = cellRequest.getLocation();

			// Accepts ±9000000 latitude and ±18000000 longitude, that is ±90 and ±180 degrees in
			// units of 1e-5 degree; 0,0 is treated as no result.
			if (loc == null || loc.getLatitude() > 9000000 || loc.getLatitude() < -9000000 || loc.getLongitude() > 18000000 || loc.getLongitude() < -18000000 || (loc.getLatitude() == 0 && loc.getLongitude() == 0)) {
				// Signal that the lookup can be attempted again
				cellTask.setRetryAllowed(true);
				return;
			}

			// Update last known location
			MiscDao.getInstance().getLocationCacheDao().setLastLocation(loc);

			CellInfo info = cellRequest.getRadioInfo();
			if (info != null) {
				LocationCache.getInstance().addEntry(info, loc);
			}

			// A good answer stops further requests from counting as retries.
			cellTask.setRetryAllowed(false);

			// Update active cache and notify any threads waiting on LocationProvider
			locationProvider.updateNetworkLocation(loc);
		}
	}

	public void setCellRetry(boolean retry) {
		cellTask.setRetryAllowed(retry);
	}

	@Override
	public boolean onRequestStart(ServerProxyRequest request) {
		return true;
	}

	@Override
	public void onProgress(ServerProxyRequest request, byte errCode) {
	}

	@Override
	public void onTransactionError(ServerProxyRequest request) {
		setCellRetry(true);
	}

	/** Get a new location from cell network, will be called from cell task */
	public boolean sendParlayXRequest() {
		// Enqueue the request
		String sessionKey = null;
		// Sent without a session key.
		ILocationSearchProxy cellRequest = ServerProxyFactory.getInstance().createCellLocationRequest(sessionKey, ServerConfig.getInstance().getPrimaryComm(), this);

		// Get stored data defaulting to 0
		int color = 0;
		
		if (MiscDao.getInstance().getSettings() != null) {
			color = MiscDao.getInstance().getSettings().getInt(1023);
		} else {
			color = 0;
		}

		// Reset to minimum if invalid
		if (color < 0) {
			MiscDao.getInstance().getSettings().putInt(1023, 0);
			color = 0;
		}
		// Attach radio data to the request for the cellular location lookup
		cellRequest.requestLocation(RadioProvider.getInstance().getCellInfo(), color);
		// Always true; send failures arrive through onRequestFailed.
		return true;
	}
}
