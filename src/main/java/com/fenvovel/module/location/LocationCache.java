/*
 * Keeps a most-recent-first list of cell-to-fix pairs, plus a last and a current fix, and persists
 * all of them through the location cache DAO. The constructor loads saved state first. addEntry
 * removes any entry for a matching cell, puts the new entry at the front, trims the tail and then
 * saves.
 */
package com.fenvovel.module.location;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.location.GpsFix;
import com.fenvovel.radio.CellInfo;
import java.util.Vector;

/**
 * 
 * Caches recent locations keyed by the radio cell they were seen in, and persists them.
 * 
 */
public class LocationCache
{

	/**
	 * addEntry reads this on every trim, so changing it at runtime takes effect on the next add;
	 * cacheSize only copies it once, at construction.
	 */
	public static int maxEntries = 10;

	public static long expiryMillis = 24 * 60 * 60 * 1000L;// 1 day

	private GpsFix lastLocation;

	private GpsFix currentLocation;

	private Vector entries;

	private Object lock;

	protected int cacheSize;

	LocationCache()
	{
		cacheSize = maxEntries;
		entries = new Vector();
		lock = new Object();
		loadState();
	}

	public static LocationCache getInstance()
	{
		return LocationCacheHolder.instance;
	}

	/**
	 * Linear scan that returns the first matching index, or -1 if there is none; addEntry calls it
	 * while holding lock.
	 */
	protected int indexOfEntry(CellInfo radioInfo)
	{
		if (entries != null)
		{
			for (int i = 0; i < entries.size(); i++)
			{
				if (isSameRadio(((CacheEntry) entries.elementAt(i)).radioInfo, radioInfo))
				{
					return i;
				}
			}

		}
		return -1;
	}

	public void setCurrentLocation(GpsFix currentLocation)
	{
		this.currentLocation = currentLocation;
	}

	protected void addEntry(CellInfo radioInfo, GpsFix location)
	{
		if ((radioInfo != null) && (location != null))
		{
			lastLocation = location;
			synchronized (lock)
			{
				int index = indexOfEntry(radioInfo);
				if (index != -1)
				{
					entries.removeElementAt(index);
				}
				CacheEntry entry = new CacheEntry();
				entry.radioInfo = radioInfo;
				entry.location = location;
				entries.insertElementAt(entry, 0);
				// With maxEntries 10 and ten entries for other cells, inserting a new one makes
				// eleven, and the oldest entry at the tail is dropped.
				while (entries.size() > maxEntries)
				{
					entries.removeElementAt(entries.size() - 1);
				}
			}
			saveState();
		}
	}

	protected boolean isSameRadio(CellInfo r1, CellInfo r2)
	{
		if ((r1 == null) || (r2 == null))
		{
			return false;
		}
		// A cell with any null or empty identifying string never matches, so each such reading is
		// added as a new entry.
		return equalsNonEmpty(r1.cellId, r2.cellId) && equalsNonEmpty(r1.areaCode, r2.areaCode)
				&& equalsNonEmpty(r1.networkId, r2.networkId) && equalsNonEmpty(r1.countryCode, r2.countryCode)
				&& equalsNonEmpty(r1.carrier, r2.carrier) && r1.radioType == r2.radioType;
	}

	protected boolean equalsNonEmpty(String s1, String s2)
	{
		if ((s1 == null) || (s2 == null) || (s1.length() == 0) || (s2.length() == 0))
		{
			return false;
		}
		return s1.equalsIgnoreCase(s2);
	}

	protected GpsFix getCurrentLocation()
	{
		return currentLocation;
	}

	public void setLastLocation(GpsFix location)
	{
		lastLocation = location;
	}

	protected GpsFix getLastLocation()
	{
		return lastLocation;
	}

	protected void loadState()
	{
		entries = MiscDao.getInstance().getLocationCacheDao().getCacheEntries();
		lastLocation = MiscDao.getInstance().getLocationCacheDao().getLastLocation();
		currentLocation = MiscDao.getInstance().getLocationCacheDao().getCurrentLocation();
		// The DAO may return no list, and this replaces it so indexOfEntry and addEntry have a
		// Vector to work on.
		if (entries == null)
		{
			entries = new Vector();
		}
	}

	public void saveState()
	{
		MiscDao.getInstance().getLocationCacheDao().setLastLocation(lastLocation);
		MiscDao.getInstance().getLocationCacheDao().setCurrentLocation(currentLocation);
		synchronized (lock)
		{
			// Holding lock stops addEntry from changing the list while it is handed to the DAO.
			MiscDao.getInstance().getLocationCacheDao().setCacheEntries(entries);
		}
		MiscDao.getInstance().getLocationCacheDao().store();
	}

}
