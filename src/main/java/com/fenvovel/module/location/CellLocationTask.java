package com.fenvovel.module.location;

import com.fenvovel.data.dao.serverproxy.ServerDrivenConfigDao;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.location.GpsFix;
import com.fenvovel.logger.Logger;
import com.fenvovel.threadpool.Task;
import com.fenvovel.threadpool.TaskScheduler;

/** Encapsulates fetching and evaluation. */
class CellLocationTask implements Task {

	/** Minimum Time between location requests, in milliseconds. */
	protected static int MIN_REQUEST_INTERVAL = 20000;
	/** Retry interval in milliseconds, default value. */
	public static int DEFAULT_RETRY_INTERVAL = 5000;

	/** Remember last request time. */
	protected long lastRequestTime;
	/** Remember the last time of scheduling. */
	protected long nextScheduledTime;
	/** Parent listener gets new fixes from task. */
	protected ParlayXLocationListener owner;
	/** Maximum cellular lookups before giving up. */
	protected int maxRequests = 0;
	/** Waiting for this much in time passes before next request. */
	protected int firstWaitTime = 0;
	/** Time waits for subsequent request, in seconds. */
	protected int requestInterval = 0;
	/** Time waits for valid server lifetime, in seconds. */
	protected int liveTime = 0;
	/** Requests sent for latest value, checked against maximum. */
	protected int requestCount = 0;
	/** Retries are allowed after failure, checked before sending requests. */
	protected boolean retryAllowed = true;
	/** Cellular lookups should be attempted, from server config. */
	protected boolean cellEnabled = true;

	/**
	 * Reads server settings; any value missing or invalid, or left at 0 by an exception, falls
	 * back to the defaults below.
	 */
	protected CellLocationTask(ParlayXLocationListener owner) {
		this.owner = owner;

		ServerDrivenConfigDao mdd = MiscDao.getInstance().getServerDrivenConfigDao();
		if (mdd != null) {
			try {
				int cellParm = mdd.getServerInt("CELL_LOCATION_ENABLE");
				// -1 means the setting is missing, which counts as enabled; otherwise only 1
				// enables.
				cellEnabled = (cellParm == -1) ? true : (cellParm == 1); // -1 missing is treated as enabled
				// The setting counts retries, so 2 allows 3 requests; a missing value of -1 gives
				// 0, corrected to 1 below.
				maxRequests = mdd.getServerInt("CELL_LOCATION_REQUEST_TIMES") + 1;
				firstWaitTime = mdd.getServerInt("CELL_LOCATION_FIRST_WAITTIME");
				requestInterval = mdd.getServerInt("CELL_LOCATION_REQUEST_INTERVAL");
				liveTime = mdd.getServerInt("CELL_LOCATION_LIVE_TIME");
			} catch (Exception e) {
				Logger.error(getClass().getName(), e);
			}
		}

		Logger.log(0, getClass().getName(), "isEnabledCellLocation: " + cellEnabled);
		Logger.log(0, getClass().getName(), "requestTimes: " + maxRequests);
		Logger.log(0, getClass().getName(), "firstWaitTime: " + firstWaitTime);
		Logger.log(0, getClass().getName(), "requestRetryInterval: " + requestInterval);
		Logger.log(0, getClass().getName(), "liveTime: " + liveTime);

		// Apply defaults for missing or invalid settings
		if (maxRequests <= 0) {
			// With a single request, the interval falls to the default 5000 ms below.
			requestInterval = 0;
			maxRequests = 1;
		}

		// Convert seconds to milliseconds
		if (firstWaitTime > 0) {
			// Seconds to milliseconds: 30 becomes 30000.
			firstWaitTime *= 1000;
		}
		if (requestInterval > 0) {
			requestInterval *= 1000;
		} else {
			requestInterval = DEFAULT_RETRY_INTERVAL;
		}
		if (liveTime <= 0) {
			liveTime = 60000; // 1 minute is default
		} else {
			liveTime *= 1000;
		}
	}

	/** Subsequent runs are scheduled for this far out, in milliseconds. */
	@Override
	public long getInterval() {
		// While requests remain, the interval is capped at 90000 ms and anything larger or
		// non-positive becomes 45000; for example, 120 s becomes 45000. After the budget is spent,
		// 45000 is used.
		long interval = 45000;
		if (requestCount < maxRequests) {
			interval = requestInterval;
			if (requestInterval <= 0 || requestInterval > 90000) {
				interval = 45000;
			}
		}
		return interval;
	}

	/** Schedule or reschedule the location lookup request. */
	protected void scheduleRequest() {
		if (cellEnabled) {
			TaskScheduler scheduler = TaskScheduler.getInstance();
			// Adds the task only if not already scheduled; getLastRun reports nextScheduledTime to
			// the scheduler.
			boolean active = scheduler.getTasks().contains(this);
			if (!active) {
				scheduler.addTask(this);
				if (firstWaitTime <= 0) {
					nextScheduledTime = -1;
				} else {
					nextScheduledTime = System.currentTimeMillis() + firstWaitTime;
				}
			}
			// Every call restores the full request budget, even when the task is already
			// scheduled.
			requestCount = 0; // allow new request regardless
		}
	}

	/** Fetch a recent value or send a new request if necessary. */
	@Override
	public void execute(long currentTime) {
		final int lifetime = 15000;
		// Both sources with a 15 s age and the fallback allowed, so an older fix can arrive here,
		// which the liveTime check then covers.
		GpsFix loc = LocationProvider3.getInstance().getLocationWithinTimes(lifetime, lifetime, 3);
		if (loc != null) {

			// Unregister if the location is better than network
			if (loc.getProvider().equals("gps-179")) {
				// A "gps-179" fix ends cell lookups until scheduleRequest is called again.
				TaskScheduler.getInstance().removeTask(this);
				return;
			} else if (loc.getProvider().equals("network") || loc.getProvider().equals("tn_network")) {
				// A network fix younger than liveTime is enough; nothing is sent.
				if (loc.getTimestamp() + liveTime > System.currentTimeMillis()) {
					// This location is valid, just return
					return;
				}
			}
		}

		// Keep requesting until the maximum count is reached
		if (requestCount < maxRequests) {
			// Requests are at most 20 s apart, whatever the scheduler interval; lastRequestTime
			// starts at 0, so the first is never held back.
			boolean sendRequest = true;

			// Wait at least MIN_REQUEST_INTERVAL between requests
			if ((System.currentTimeMillis() - lastRequestTime) >= MIN_REQUEST_INTERVAL) {
				// Count the request if retries are allowed or this is the first one
				if (retryAllowed || requestCount == 0) {
					// When retries are not allowed, no request follows the first and the budget
					// is spent, so the next run unregisters the task.
					requestCount++;
				} else {
					requestCount = maxRequests;
					sendRequest = false;
				}

				// Update request timestamp and send the request
				if (sendRequest) {
					lastRequestTime = System.currentTimeMillis();
					owner.sendParlayXRequest();

					Logger.log(0, getClass().getName(), "Sending ParlayX Location Request: " + lastRequestTime);
				}
			}
		} else {
			// Unregister if we've reached the maximum requestCount
			TaskScheduler.getInstance().removeTask(this);
		}
	}

	/** Sets whether failed requests may be counted as retries. */
	public void setRetryAllowed(boolean retryAllowed) {
		this.retryAllowed = retryAllowed;
	}

	@Override
	public void setLastRun(long time) {
		nextScheduledTime = time;
	}

	@Override
	public long getLastRun() {
		return nextScheduledTime;
	}
}
