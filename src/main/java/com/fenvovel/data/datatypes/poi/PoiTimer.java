/*
 * Tracks a timed task through numbered states, stamping the creation time once and the time of
 * every state change. setState records which transitions have happened in flags that stay set, and
 * isTimedOut compares the time since the last change against a delay chosen by the current state.
 * The delays, interval and name are plain settings that callers set before polling isTimedOut or
 * isExpired.
 */
package com.fenvovel.data.datatypes.poi;

public class PoiTimer
{
	PoiPosition owner;

	int state;
	boolean started;
	boolean paused;
	boolean stopped;
	long createdAt;
	long expireDelay;
	long retryDelay;
	long cancelDelay;
	/**
	 * Stays 0 until the first setState call, so getElapsedTime called before then returns the
	 * whole current time in milliseconds.
	 */
	long lastChange;
	boolean finished;
	long interval;
	long fetchTimeout;
	String name;

	public PoiTimer()
	{
		createdAt = System.currentTimeMillis();
	}

	// states 1, 2 and 3; the previous state records which transitions have happened
	public void setState(int state1)
	{
		// The change time is stamped before the switch, so every call restarts the timeout clock,
		// even one that sets the same state again.
		lastChange = System.currentTimeMillis();
		int prev = state;
		state = state1;
		switch (state1)
		{
		case 1:
			// The flags are only ever set to true here, never cleared, so once started, paused or
			// stopped becomes true it stays true for the timer's life. Going from 2 to 1 sets
			// paused; going from 3 to 1 sets stopped.
			if (prev == 2)
			{
				paused = true;
			}
			else if (prev == 3)
			{
				stopped = true;
			}
			break;
		case 2:
			started = true;
			if (prev == 3)
			{
				stopped = true;
			}

			break;
		case 3:
			// Entering state 3 sets both started and paused, whatever the previous state was.
			started = true;
			paused = true;
			break;
		}
	}

	public void setInterval(long interval)
	{
		this.interval = interval;
	}

	public void setOwner(PoiPosition owner)
	{
		this.owner = owner;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setFinished(boolean finished)
	{
		this.finished = finished;
	}

	public boolean isStarted()
	{
		return started;
	}

	public void setFetchTimeout(long fetchTimeout)
	{
		this.fetchTimeout = fetchTimeout;
	}

	public boolean isPaused()
	{
		return paused;
	}

	public void setExpireDelay(long expireDelay)
	{
		this.expireDelay = expireDelay;
	}

	public boolean isStopped()
	{
		return stopped;
	}

	public void setRetryDelay(long retryDelay)
	{
		this.retryDelay = retryDelay;
	}

	public boolean isExpired()
	{
		// Measured from construction, not from the last state change; with expireDelay left at 0,
		// this is true once a millisecond has passed.
		return (System.currentTimeMillis() - createdAt) > expireDelay;
	}

	public long getElapsedTime()
	{
		return System.currentTimeMillis() - lastChange;
	}

	public void setCancelDelay(long cancelDelay)
	{
		this.cancelDelay = cancelDelay;
	}

	public int getState()
	{
		return state;
	}

	public long getInterval()
	{
		return interval;
	}

	public PoiPosition getOwner()
	{
		return owner;
	}

	public boolean isFinished()
	{
		return finished;
	}

	public String getName()
	{
		return name;
	}

	public boolean isTimedOut()
	{
		long current = System.currentTimeMillis();
		boolean fTimedOut = false;
		// Any state other than 1, 2 or 3, including the initial 0, matches no case and never times
		// out.
		switch (state)
		{
		case 1:
			// For example, lastChange at 1000, now at 4500 and retryDelay 3000 give 3500 > 3000,
			// so state 1 has timed out; when the two values are equal, it has not.
			fTimedOut = (current - lastChange) > retryDelay;
			break;
		case 2:
			fTimedOut = (current - lastChange) > fetchTimeout;
			break;
		case 3:
			fTimedOut = (current - lastChange) > cancelDelay;
			break;
		}
		return fTimedOut;
	}

}
