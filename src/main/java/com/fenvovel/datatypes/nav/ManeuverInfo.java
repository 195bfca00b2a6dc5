/*
 * Holds the distances and the route segment for one upcoming maneuver. NavCursor.getManeuverInfo
 * creates an instance and fills all five values through the static assign helpers, and callers
 * then read them through the getters. The objects share no state.
 */
package com.fenvovel.datatypes.nav;

import com.fenvovel.datatypes.route.RouteSegment;

/**
 * Setters are private and reached only through package-private static helpers, so only code in
 * com.fenvovel.datatypes.nav can fill one; elsewhere it is read-only.
 */
public class ManeuverInfo
{

	/**
	 * NavCursor.getManeuverInfo raises this to zero when it comes out negative, so it is never
	 * negative when filled there.
	 */
	private int turnDistance;
	private int startDistance;
	private int endDistance;
	private RouteSegment segment;
	/**
	 * The index of segment in its route. It may lie past the cursor's own segment when
	 * getManeuverInfo merges following segments that have no turn type.
	 */
	private int segmentIndex;

	private void setTurnDistance(int turnDistance)
	{
		this.turnDistance = turnDistance;
	}

	static void assignTurnDistance(ManeuverInfo target, int value)
	{
		target.setTurnDistance(value);
	}

	static void assignSegment(ManeuverInfo target, com.fenvovel.datatypes.route.RouteSegment value)
	{
		target.setSegment(value);
	}

	private void setSegment(RouteSegment segment)
	{
		this.segment = segment;
	}

	private void setStartDistance(int startDistance)
	{
		this.startDistance = startDistance;
	}

	static void assignStartDistance(ManeuverInfo target, int value)
	{
		target.setStartDistance(value);
	}

	private void setEndDistance(int endDistance)
	{
		this.endDistance = endDistance;
	}

	static void assignEndDistance(ManeuverInfo target, int value)
	{
		target.setEndDistance(value);
	}

	private void setSegmentIndex(int segmentIndex)
	{
		this.segmentIndex = segmentIndex;
	}

	static void assignSegmentIndex(ManeuverInfo target, int value)
	{
		target.setSegmentIndex(value);
	}

	public int getTurnDistance()
	{
		return turnDistance;
	}

	public int getStartDistance()
	{
		return startDistance;
	}

	public int getEndDistance()
	{
		return endDistance;
	}

	public RouteSegment getSegment()
	{
		return segment;
	}

	public int getSegmentIndex()
	{
		return segmentIndex;
	}

}
