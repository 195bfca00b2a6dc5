package com.fenvovel.module.location;

import com.fenvovel.location.GpsFix;
import com.fenvovel.logger.Logger;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 
 * Calculates the time of sunrise and sunset for a given location and date
 * 
 * 
 */
public class SunTimeCalculator
{

	/**
	 * Stays true until either a computation or the hour-based fallback sets it.
	 */
	private static boolean daytimeFlag = true;

	/**
	 * -1 means never computed, and isDaytime tests for values <= 0.
	 */
	private static long lastComputeTime = -1;

	private static GpsFix lastLocation = null;

	/**
	 * Wraps 'x' from 0 .. Pi*2
	 * 
	 * 
	 * @param x
	 * @return
	 */
	private static double wrapTwoPi(final double x)
	{
		double turns = x / (Math.PI * 2.0);
		// The cast truncates toward zero, so a negative x leaves a negative remainder. For x = -1,
		// turns is -0.159 and wrapped is -1, which is shifted to about 5.28.
		double wrapped = (turns - (long) turns) * (Math.PI * 2.0);
		if (wrapped < 0.0)
		{
			wrapped = wrapped + (Math.PI * 2.0);
		}
		return wrapped;
	}

	/**
	 * Computes the hour angle of sunrise
	 * 
	 * 
	 * @param lat
	 * @param sDecl
	 * @return
	 */
	private static double computeSunriseHourAngle(final double lat, final double sDecl)
	{
		double correction = 0;
		if (lat < 0)
		{
			correction = -0.014515321612419507;
		}
		else
		{
			correction = 0.014515321612419507;
		}
		double value = Math.tan(correction + sDecl) * Math.tan(lat * (Math.PI / 180.0));
		// Clamping keeps arcSin in range, since it returns NaN above 1.
		if (value > 0.99999)
		{
			value = 1.0; // ...circumpolar...
		}
		else if (value < -0.99999)
		{
			value = -1.0;
		}
		return Math.PI / 2.0 + arcSin(value);
	}

	/**
	 * Computes the day number from the year, month, day, and local standard time (LST)
	 * 
	 * @param y
	 * @param m
	 * @param d
	 * @param lst
	 * @return
	 */
	private static double julianDay(final int y, final int m, final int d, final float lst)
	{
		// The integer divisions are deliberate. For example, (m + 9) / 12 is 0 for January and
		// February and 1 from March on.
		return 367.0 * y - (int) (7 * (y + (m + 9) / 12) / 4) + (int) (275 * m / 9) + d - 730531.5 + lst / 24.0;
	}

	/**
	 * Computes the sun's ecliptic longitude for the given day number
	 * 
	 * 
	 * @param jd
	 * @return
	 */
	private static double sunEclipticLongitude(final double jd)
	{
		final double meanLongitude = wrapTwoPi(4.894967873435816 + 0.017202792393721557 * jd); // mean
		// lambda,
		// radians
		final double meanAnomaly = wrapTwoPi(6.240040768070287 + 0.017201970343643867 * jd); // mean
		// anomaly,
		// radians
		return wrapTwoPi(meanLongitude + 0.03342305517569141 * Math.sin(meanAnomaly) + 0.00034906585039886593
				* Math.sin(2 * meanAnomaly));
	}

	private static double computeSunsetHourAngle(final double lat, final double sDecl)
	{
		double correction = 0;
		if (lat < 0)
		{
			correction = -0.10471975511965978;
		}
		else
		{
			correction = 0.10471975511965978;
		}
		double value = Math.tan(correction + sDecl) * Math.tan(lat * (Math.PI / 180.0));
		if (value > 0.99999)
		{
			value = 1.0; // ...circumpolar...
		}
		else if (value < -0.99999)
		{
			value = -1.0;
		}
		return Math.PI / 2.0 + arcSin(value);
	}

	/**
	 * 
	 * Computes sunrise and sunset time
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @param lat
	 * @param lng
	 * @param sunrise
	 * @param sunset
	 */
	private static void computeSunTimes(final int year, final int month, final int day, final float lat, final float lng, /* out */
	float[] sunrise, /* out */
	float[] sunset)
	{
		// Evaluated at hour 12 of the given day.
		final double jd = julianDay(year, month, day, 12);
		final double lambda = sunEclipticLongitude(jd);
		final double epsilon = 0.4090877233749509 - 6.981317007977318e-9 * jd;
		final double rightAscension = arcTan2(Math.cos(epsilon) * Math.sin(lambda), Math.cos(lambda));
		final double declination = arcSin(Math.sin(epsilon) * Math.sin(lambda));
		final double aa = wrapTwoPi(4.894967873435816 + 0.017202792393721557 * jd);
		final double hourAngle = aa - rightAscension;
		// Minutes after midnight, where 1440 is the number of minutes in a day.
		double snoon = 1440.0 * (1.0 - (aa < Math.PI ? hourAngle + 2.0 * Math.PI : hourAngle) / (2.0 * Math.PI));
		final double rAngle = computeSunriseHourAngle(lat, declination);
		final double sAngle = computeSunsetHourAngle(lat, declination);
		float rise = (float) (12.0 - 12.0 * rAngle / Math.PI - lng / 15.0 + snoon / 60.0);
		float set = (float) (snoon / 60.0 + (12.0 * rAngle / Math.PI + 12.0 - lng / 15.0) + 12.0 * (sAngle - rAngle)
				/ Math.PI);
		sunrise[0] = rise;
		sunset[0] = set;
		// Wraps the value into [0, 24). For example, -1.5 becomes 22.5 and 25 becomes 1.
		if (sunrise[0] >= 24)
		{
			sunrise[0] %= 24;
		} else if (sunrise[0] < 0)
		{
			sunrise[0] = sunrise[0] % 24 + 24;
		}
		if (sunset[0] >= 24)
		{
			sunset[0] %= 24;
		} else if (sunset[0] < 0)
		{
			sunset[0] = sunset[0] % 24 + 24;
		}
	}

	/**
	 * Updates the time calculations from a new location, if enough time has passed
	 * 
	 * @param location
	 */
	public static void updateFromLocation(final GpsFix location)
	{
		// Runs at most once per 60,000 ms. lastComputeTime changes only on success, so a 0,0 fix
		// or an exception is retried on the next call.
		if (location != null && System.currentTimeMillis() - lastComputeTime >= 60 * 1000)
		{
			try
			{
				lastLocation = location;
				int nlat = location.getLatitude();
				int nlon = location.getLongitude();
				// A fix at exactly 0,0 is treated as having no position.
				if (nlat != 0 || nlon != 0)
				{
					// Uses GMT so the current hour is on the same clock as the computed times,
					// which are shifted by -lng/15.
					Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
					int year = cal.get(Calendar.YEAR);
					int month = cal.get(Calendar.MONTH) + 1;
					int day = cal.get(Calendar.DAY_OF_MONTH);
					int hrs = cal.get(Calendar.HOUR_OF_DAY);
					int min = cal.get(Calendar.MINUTE);
					float[] sunrise = new float[1];
					float[] sunset = new float[1];
					// Coordinates are stored scaled by 100000, so 3735000 becomes 37.35.
					float lat = (float) (nlat / 100000.0);
					float lon = (float) (nlon / 100000.0);
					computeSunTimes(year, month, day, lat, lon, sunrise, sunset);
					float firstOn = 0;
					float firstOff = 0;
					daytimeFlag = true;
					// When sunrise falls after sunset in wrapped hours, the window between them is
					// night. The window bounds are then swapped.
					if (sunrise[0] > sunset[0])
					{
						daytimeFlag = false;
						firstOn = sunset[0];
						firstOff = sunrise[0];
					}
					else
					{
						daytimeFlag = true;
						firstOn = sunrise[0];
						firstOff = sunset[0];
					}
					float hh = (float) hrs + (float) (min / 60.0);
					// Outside the window the opposite state holds. For example, with rise 13.5 and
					// set 2.0, the window is 2.0 to 13.5 and is night, so an hh of 15 counts as
					// day.
					if (hh < firstOn || hh >= firstOff)
					{
						daytimeFlag = !daytimeFlag;
					}
					lastComputeTime = System.currentTimeMillis();
				}
			}
			catch (Exception e)
			{
				Logger.log(SunTimeCalculator.class.getName(), e);
			}
		}
	}

	/**
	 * Returns true if it is currently daytime, based on the last known location or, before any calculation, on the
	 * local hour
	 * 
	 * @return
	 */
	public static boolean isDaytime()
	{
		if (lastComputeTime <= 0)
		{
			// Before any computation, hours 6 through 19 in the device time zone count as day.
			int currHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			daytimeFlag = !(currHour < 6 || currHour > 19);
		}
		updateFromLocation(lastLocation);
		return daytimeFlag;
	}

	/**
	 * Computes arcTan2 from arctan
	 * 
	 * 
	 * @param y
	 * @param x
	 * @return
	 */
	private static double arcTan2(final double y, final double x)
	{
		double theta = 0.0;
		// y + x - y equals x up to rounding, so a near-zero x is taken as vertical.
		if (Math.abs(y + x - y) < 1.0E-7)
		{
			if (y >= 0.0)
			{
				theta = Math.PI / 2.0; // ...x==0,y>=0...
			}
			else
			{
				theta = -Math.PI / 2.0;
			}
		}
		else
		{
			theta = arcTan(y / x);
			// Shifts the result by pi into the correct half-plane when x is negative.
			if (x < 0.0)
			{
				if (theta <= 0.0)
				{
					theta += Math.PI;
				}
				else
				{
					theta -= Math.PI;
				}
			}
		}
		return theta;
	}

	/**
	 * Computes a rational approximation of arcTan for small arguments
	 * 
	 * 
	 * @param x
	 * @return
	 */
	private static double arcTanSeries(final double x)
	{
		double y = x * x;
		double numer = (((16.15364129822302 * y + 268.42548195503974) * y + 1153.029351540485) * y + 1780.406316433197)
				* y + 896.7859740366387;
		double denom = y * ((((58.95697050844462 + y) * y + 536.2653740312153) * y + 1666.7838148816338) * y
				+ 2079.33497444541) + 896.7859740366387;
		return numer / denom * x;
	}

	/**
	 * Computes arcTan for non-negative x, reducing the argument before using the approximation
	 * 
	 * @param x
	 * @return
	 */
	private static double arcTanPositive(final double x)
	{
		final double outerLow = 0.41421356237309503;
		final double outerHigh = 2.414213562373095;
		double theta;
		if (x < outerLow)
		{
			theta = arcTanSeries(x);
		}
		else
		{
			if (x > outerHigh)
			{
				// Uses atan(x) = pi/2 - atan(1/x) so the series gets a small argument.
				theta = Math.PI / 2.0 - arcTanSeries(1.0 / x);
			}
			else
			{
				double num = x - 1.0;
				double denom = 1.0 + x;
				double sLength = num / denom;
				// Uses atan(x) = pi/4 + atan((x-1)/(x+1)) for the middle range.
				theta = Math.PI / 4.0 + arcTanSeries(sLength);
			}
		}
		return theta;
	}

	/**
	 * Computes arcTan
	 * 
	 * 
	 * @param x
	 * @return
	 */
	private static double arcTan(final double x)
	{
		double theta = 0.0;
		// Zero takes the else branch and yields -0.0.
		if (x > 0.0)
		{
			theta = arcTanPositive(x);
		}
		else
		{
			theta = -arcTanPositive(-x);
		}
		return theta;
	}

	/**
	 * Computes arcSin from arcTan
	 * 
	 * 
	 * @param x
	 * @return
	 */
	private static double arcSin(double x)
	{
		double theta = 0.0;
		boolean negated = false;
		if (x < 0.0)
		{
			x = -x;
			negated = true;
		}
		if (x > 1.0)
		{
			theta = Double.NaN;
		}
		else
		{
			final double y = Math.sqrt(1.0 - x * x);
			// Above 0.7, y/x keeps the argument small. At x = 1, y is 0 and the result is pi/2
			// with no division by zero.
			if (x > 0.7)
			{
				theta = Math.PI / 2.0 - arcTan(y / x);
			}
			else
			{
				theta = arcTan(x / y);
			}
		}
		if (negated)
		{
			return -theta;
		}
		else
		{
			return theta;
		}
	}
}
