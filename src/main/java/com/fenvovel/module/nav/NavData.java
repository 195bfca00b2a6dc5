/*
 * A plain carrier of navigation values with public mutable fields and no methods, so callers fill
 * and read it directly. Nothing here keeps count, shapePoints and lengths consistent, or ties
 * valid to location.
 */
package com.fenvovel.module.nav;

import com.fenvovel.location.GpsFix;
import com.fenvovel.module.nav.trafficengine.TrafficAlertInfo;

public class NavData{
	public long		timestamp;

	public boolean	valid;
	public GpsFix	location;

	public int		count;
	public int[]	shapePoints;
	public int[]	lengths;
	public int		latitude;
	public int		longitude;

	public long		startTime;
	public long		endTime;

	public int		lane;

	public int		distance;
	public String	shortName;
	public String	name;
	public int		heading;
	public int		duration;
	public boolean	hasTolls;

	public boolean	active;
	/**
	 * This is a byte, so level can only hold -128 to 127.
	 */
	public byte		level;
	public int		type;
	public String	label;
	public String	text;
	public int		speedLimit;
	public int		speed;
	public String	description;

	public TrafficAlertInfo trafficInfo;
}
