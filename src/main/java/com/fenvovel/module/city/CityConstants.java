/*
 * Constants shared by the city picker: its state transitions and the model keys through which the
 * controller and the view pass lists, selections and the default city.
 */
package com.fenvovel.module.city;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

public interface CityConstants extends NavMessageIds {
	/**
	 * Each row reads from-screen, event, to-screen, action; actions 4046001 to 4046003 run in
	 * CityController, and -1 matches no case there.
	 */
	int[][] transitions = {
			{5, 3000001, 45001, 4046001}, 
			{45001, 1046001, 45002, 4046002},
			{45002, 1046002, 5, 4046003}, 
			{45002, 1001002, 2, -1},
			{45001, 1001002, 5, -1},
		};	
	
	
	// frog ui action id start from 1046001
	
	public static final Integer keyZone = ValueCache.boxInt(0);
	public static final Integer keyCityIndex = ValueCache.boxInt(1);
	public static final Integer keyCities = ValueCache.boxInt(2);
	public static final Integer keyRoute = ValueCache.boxInt(3);
	public static final Integer keyDefault = ValueCache.boxInt(4);
	public static final Integer keyCount = ValueCache.boxInt(5);
}
