/*
 * Carries one turn instruction on a route as a NavEvent of type DIRECTION: the route and segment
 * it belongs to, a distance, a sign byte, a turn angle, a bearing and a reversed flag. Every field
 * is set only in the constructor and read back through getters. Only getDirection derives a value,
 * mapping the stored bearing to a quadrant through quadrantOf.
 */
package com.fenvovel.nav.event;

public class DirectionEvent extends NavEvent
{
	private int routeId;
	private int segmentIndex;
	private int distance;

	private byte sign;
	private int angle;
	private int bearing;
	private boolean reversed;

	public DirectionEvent(int routeId, int segmentIndex, int distance, byte sign, int angle, int bearing, boolean reversed)
	{
		super(DIRECTION);
		
		this.routeId = routeId;
        this.segmentIndex = segmentIndex;
        this.distance = distance;
        
        this.sign = sign;
        this.angle = angle;
        this.bearing = bearing;
        
        this.reversed = reversed;
	}

    /**
     * Get the quadrant of a given degree.
     *
     * @param degree A value between 0~360
     * @return 1, 2, 3, 4 for different quadrants. -1 if invalid
     */
    private int quadrantOf(int degree)
    {
        int quadrant = -1;

        // Quadrant 1 spans north: it takes 316..360 and 0..45, so 30 and 350 both give 1, 90 gives
        // 2, 180 gives 3 and 270 gives 4. A boundary value belongs to the lower quadrant, so 45
        // gives 1 and 135 gives 2. Values below 0 or above 360 pass none of the tests and keep -1.
        if (degree > 45 && degree <= 135)
            quadrant = 2;

        else if (degree > 135 && degree <= 225)
            quadrant = 3;

        else if (degree > 225 && degree <= 315)
            quadrant = 4;

        else if ((degree > 315 && degree <= 360) || (degree >= 0 && degree <= 45))
            quadrant = 1;

        return quadrant;
    }

	public int getSegmentIndex()
	{
		return segmentIndex;
	}

	public int getDistance()
	{
		return distance;
	}

	public byte getSign()
	{
		return sign;
	}

	public int getRouteId()
	{
		return routeId;
	}

	public boolean isReversed()
	{
		return reversed;
	}

	public int getAngle()
	{
		return angle;
	}

	/**
	 * Reports the quadrant of the bearing, not of the turn angle; a bearing outside 0..360 yields
	 * -1.
	 */
	public int getDirection()
	{
		return quadrantOf(bearing);
	}
}
