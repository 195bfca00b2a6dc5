package com.fenvovel.datatypes.nav;

import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.datatypes.route.RouteLink;
import com.fenvovel.datatypes.route.RouteSegment;

/**
 * The config values for the navigation subsystem.
 */
public class NavParams
{
	/**
	 * Values are read by index. The getters return these arrays themselves, so writing into one
	 * changes the config for every user of this instance.
	 */
	private int[] intParams =
	{ 1638400, 30720, 24576, 0, 4915200, 81920, 0, 0, 49152, 0x125, 0x28, 0x96, 1, 2, 0, 0, 0x28, 0xf, 0xfa, 0x1f4,
			0xfa, 200, 1, 100, 8, 12, 5, 20, 200, 150, 0x4b, 0x3c, 0x87, 0x1e, 0xfa, 50000, 95, 0, 5, 5, 3, 3, 0, 0 };
	private int[] smallParams =
	{ 0x1e, 6, 10, 200, 100, 200, 100, 50, 500, 0x1e, 0x4b, 0x14, 0x5a, 0xf, 0x28, 0x5a };
	private int[] offsets =
	{ 0, 12, 4, -4, 100, 120, 150, 1, 0, 4, 3, 2 };
	private int[][] tables =
	{
			{ 1994, 4768, 6712, 7573, 7910, 8050, 8114, 8145 },
			{ 2181, 4898, 6761, 7588, 7915, 8052, 8114, 8146 },
			{ 6906, 7784, 8001, 8082, 8121, 8143, 8156, 8164 },
			{ 6903, 7784, 8001, 8082, 8121, 8143, 8156, 8164 },
			{ 0x77, 0x2a, 0x0d, 0x04, 2, 1, 0, 0 },
			{ 0x8f, 0x33, 0x10, 0x05, 2, 1, 0, 0 },
			{ 0x10b, 0x5f, 0x1d, 9, 3, 1, 1, 0 },
			{ 0xd5, 0x4b, 0x17, 7, 2, 0, 0, 0 } };

	/**
	 * -1 means no sample yet; lastValue -1 is also what computeSpeed returns if time does not
	 * advance before any sample.
	 */
	protected long lastTime = -1;
	protected int lastValue = -1;
	protected NavParams()
	{
	}
	/**
	 * The last point is moved back one so a following point always exists; the link needs at least
	 * 2 points.
	 */
	public static int computeCurvature(RouteLink link, int pointIndex)
	{
		if (pointIndex == link.getPointCount() - 1)
		{
			--pointIndex;
		}
		int nextIndex = pointIndex + 1;
		int startX = link.getX(pointIndex);
		int startY = link.getY(pointIndex);
		int endX = link.getX(nextIndex);
		int endY = link.getY(nextIndex);
		// points too close together give no usable bearing, widen the span
		if (FixedPointTrig.hypot(startX - endX, startY - endY) < 6)
		{
			// Widen forward when a further point exists, otherwise backward; with only 2 points
			// the short span is used as is.
			if (nextIndex < link.getPointCount() - 1)
			{
				++nextIndex;
				endX = link.getX(nextIndex);
				endY = link.getY(nextIndex);
			}
			else
			{
				if (pointIndex > 0)
				{
					--pointIndex;
					startX = link.getX(pointIndex);
					startY = link.getY(pointIndex);
				}
			}
		}
		return FixedPointTrig.bearing(startX, startY, endX, endY);
	}
	/**
	 * Get the base value for the specified access code.
	 * 
	 * @param code
	 *            the access code specified.
	 * @return the base value for the specified access code.
	 */
	public int getClassSpeed(int code)
	{
		// 16 gives 15, 17 gives 20, any other code 10.
		int speed = 10;
		if (code == 16)
		{
			speed = 15;
		}
		else if (code == 17)
		{
			speed = 20;
		}
		return speed;
	}

	/**
	 * Get the travel cost for the specified access code and location.
	 * 
	 * @param accessCode
	 *            the access code being traversed.
	 * @param loc
	 *            the location used to compute the speed.
	 * @return the class value plus the computed speed.
	 */
	public int getTravelCost(int accessCode, NavLocation loc)
	{
		// computeSpeed updates the smoothing state, so each call changes later results.
		int cost = getClassSpeed(accessCode);
		cost += computeSpeed(loc);
		return cost;
	}

	/**
	 * Compute the current effective speed from the location, smoothed
	 * against the last computed value.
	 * 
	 * @param loc
	 *            the current location.
	 * @return the current effective speed.
	 */
	public int computeSpeed(NavLocation loc)
	{
		int speed2 = loc.getHeading();
		int[] p = getIntParams();
		// Clamped to p[27]..p[20], which is 20..250 with the current table.
		speed2 = Math.max(p[27], speed2);
		speed2 = Math.min(p[20], speed2);
		long deltaTime = loc.getTime() - lastTime;
		// A timestamp that does not advance returns the previous value and leaves the state alone.
		// On the first call lastTime is -1, so any time of 0 or more counts as advancing.
		if (deltaTime <= 0)
		{
			return lastValue;
		}
		long adder = p[34];
		// Long arithmetic keeps the products from overflowing. With speed2 20: del = 20 * 20 * 100
		// / 50000 + 100 = 100, adder = 250 * 20 * 100 / 10000 = 50, then capped at p[18].
		long del = p[35] == 0 ? 0 : (long) speed2 * (long) speed2 * 100 / (long) p[35] + 100;
		adder *= speed2;
		adder *= del;
		adder /= 10000;
		adder = Math.min(p[18], adder);
		// When the speed is not above the last value, the result is raised to at least speed2 plus
		// a share of the drop from lastValue, scaled by p[36] and divided by powerScaled of
		// deltaTime.
		if (lastTime != -1 && speed2 <= lastValue)
		{
			long del2 = FixedPointTrig.powerScaled((int) deltaTime, p[37], 100);
			long del3 = p[36];
			// Forced to 1 so the division below cannot divide by zero.
			if (0 == del2)
			{
				del2 = 1;
			}
			del3 /= (long) del2;
			del3 *= (lastValue - speed2);
			del3 /= 100;
			del3 += speed2;
			adder = Math.max(adder, del3);
		}
		lastTime = loc.getTime();
		lastValue = (int) adder;
		return (int) adder;
	}

	/**
	 * Apply the params to the current segment of the cursor.
	 * 
	 * @param location
	 *            the navigation location to use.
	 * @param matchOnly
	 *            if true, nothing is applied.
	 * @param cursor
	 *            where to apply the cost params.
	 */
	public void applyParams(NavLocation location, boolean matchOnly, NavCursor cursor)
	{
		// Returns before touching the segment, so nothing changes in match-only mode.
		if (matchOnly)
		{
			return;
		}
		RouteSegment segment = cursor.getSegment();
		RouteLink link = cursor.getLink();
		int[] p = intParams;
		// computeSpeed runs here, so every apply advances the speed smoothing state.
		int speedCost = getTravelCost(link.getAccessCode(), location);
		// Multiplication binds tighter than >>, so the whole product is shifted: speedCost 60 with
		// p[23] 100 gives 60 * 10 * 100 >> 10 = 58.
		int crossCost = speedCost * 10 * p[23] >> 10;
		int crossOffset = speedCost * 10 * p[29] >> 10;
		int curveCost = p[30] * (speedCost * 10) >> 10;
		// Attribute 2 is left untouched; the segment is marked one way on every apply.
		segment.setAttribute(0, speedCost);
		segment.setAttribute(1, crossCost);
		segment.setAttribute(3, crossOffset);
		segment.setAttribute(4, curveCost);
		segment.setOneWay(true);
	}
	
	public int[] getIntParams()
	{
		return intParams;
	}
	public int[] getSmallParams()
	{
		return smallParams;
	}
	public int[] getOffsets()
	{
		return offsets;
	}
	public int[][] getTables()
	{
		return tables;
	}
	public int getLastValue()
	{
		return lastValue;
	}
}
