/*
 * Plain holder pairing a radio cell reading with the GPS fix seen in it; LocationCache fills both
 * fields.
 */
package com.fenvovel.module.location;

import com.fenvovel.location.GpsFix;
import com.fenvovel.radio.CellInfo;

public class CacheEntry
{

	public CellInfo radioInfo;

	public GpsFix location;

	public CacheEntry()
	{

	}

}
