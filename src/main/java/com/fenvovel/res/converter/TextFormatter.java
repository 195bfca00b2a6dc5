package com.fenvovel.res.converter;

import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.i18n.LocalizedStrings;
import com.fenvovel.res.ResourceManager;

import java.util.Calendar;
import java.util.Date;

/**
 * A basic text formatter for directions, speeds, distances, durations,
 * addresses, times and dates.
 */
public class TextFormatter extends BaseFormatter {

	/**
	 * Indexed by Calendar.MONTH, which counts from 0, so index 0 is "Jan".
	 */
	public static final String[] MONTH_NAMES = { "Jan", "Feb", "Mar", "Apr",
			"May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

	/**
	 * Rounds the value to one decimal place for display.
	 */
	protected static String truncateToTenth(double d) {
		// Keeps one decimal and rounds half up on the second decimal only: 2.34 gives "2.3", and
		// 2.96 becomes 3.06, which is cut to "3.0".
		String s = "" + d;

		int dot = s.indexOf('.');

		// Acts only when at least two digits follow the dot; "2.5" comes back unchanged.
		if (dot > 0 && dot + 1 + 1 < s.length()) {
			int nextPlace = Integer.parseInt(s.substring(dot + 2, dot + 3));

			if (nextPlace >= 5) {
				s = "" + (d + .1);
				// Adding .1 can lengthen the integer part, as when 9.96 becomes 10.06, so the dot
				// is found again before cutting.
				dot = s.indexOf('.');
			}

			s = s.substring(0, dot + 1 + 1);
		}

		return s;
	}

	@Override
	public String getDirectionName(int direction) {
		// Negative headings are raised by whole turns; values of 360 and above are folded by the %
		// 8 below.
		while (direction < 0)
			direction += 360;

		String dirString = "";
		// Eight 45-degree sectors centred on multiples of 45: 22 maps to 0, 23 to 1, and 338 and
		// 360 back to 0. For a non-negative direction the result is always 0..7.
		switch (((2 * direction + 45) / 90 % 8)) {
		case 0:
			dirString = ResourceManager.getInstance().getStrings()
					.getString(5056, "common");
			break;
		case 1:
			dirString = ResourceManager.getInstance().getStrings()
					.getString(5057, "common");
			break;
		case 2:
			dirString = ResourceManager.getInstance().getStrings()
					.getString(5058, "common");
			break;
		case 3:
			dirString = ResourceManager.getInstance().getStrings()
					.getString(5059, "common");
			break;
		case 4:
			dirString = ResourceManager.getInstance().getStrings()
					.getString(5060, "common");
			break;
		case 5:
			dirString = ResourceManager.getInstance().getStrings()
					.getString(5061, "common");
			break;
		case 6:
			dirString = ResourceManager.getInstance().getStrings()
					.getString(5062, "common");
			break;
		case 7:
			dirString = ResourceManager.getInstance().getStrings()
					.getString(5063, "common");
			break;
		default:
			dirString = ResourceManager.getInstance().getStrings()
					.getString(5056, "common");
		}

		return dirString;
	}

	@Override
	public String formatSpeed(int cmPerHr, int metricRegion) {
		if (cmPerHr < 0) { // Invalid speed
			return "NA";
		}

		LocalizedStrings strings = ResourceManager.getInstance().getStrings();
		// Fixed-point scaling by the region factor divided by 2^15, so metricRegion must index
		// speedScales. Region 0 takes string 5050 and every other region takes 5051.
		int s = (cmPerHr * speedScales[metricRegion]) >> 15;
		return s + " "
				+ (metricRegion == 0 ? strings.getString(5050, "common")
						: strings.getString(5051, "common"));
	}

	@Override
	public String formatDuration(long milliseconds) {
		LocalizedStrings strings = ResourceManager.getInstance().getStrings();
		String hrStr = strings.getString(5150, "common");
		String minStr = strings.getString(5151, "common");

		int sec = (int) (milliseconds / 1000);
		int hour = 0;
		int min = 0;

		// Any positive duration under a minute shows as 1 minute; zero or negative shows 0.
		if (sec > 0) {
			min = 1; // Handle less than a minute case
		}

		// Leftover seconds are dropped: 3,725,000 ms is 3725 s, or 62 min, shown as 1 hour and 2
		// minutes.
		if (sec >= 60) {
			min = sec / 60; // Minutes
			if (min >= 60) {
				hour = min / 60;
				min = Math.max(0, min - hour * 60);
			}

			// Beyond 24 hours only the hours are shown; exactly 24 still includes minutes.
			if (hour > 24)
				return hour + " " + hrStr;
		}

		return hour <= 0 ? min + " " + minStr
				: new StringBuffer().append(hour).append(" ").append(hrStr)
						.append(" ").append(min).append(" ").append(minStr).toString();
	}

	/**
	 * Formats the given distance for the given metric region.
	 */
	@Override
	public String formatDistanceFixed(long cm, int metricRegion) {
		// Out-of-range regions give an empty string instead of indexing past the scale tables.
		if (metricRegion < 0 || metricRegion >= distanceScales.length) {
			return "";
		}

		LocalizedStrings strings = ResourceManager.getInstance().getStrings();
		StringBuffer fmt = new StringBuffer();
		// Converts to the small unit in fixed point, divided by 2^13.
		long dist = (cm * distanceScales[metricRegion]) >> 13;

		boolean hrdFmt = false;
		// Above 500 small units the value is re-expressed in tenths of the large unit. * binds
		// tighter than >>, so bias and divisor are applied before the shift by 14.
		if (dist > 500) {
			dist = (dist + roundingBias[metricRegion])
					* distanceDivisors[metricRegion] >> 14;
			hrdFmt = true;
		}

		// The last digit is the tenth: 37 gives "3.7", 5 gives "0.5", and from 200 up the tenth is
		// dropped, so 245 gives "24".
		if (hrdFmt) {
			String tmpString = "" + dist;
			if (dist > 9) {
				fmt.append(tmpString.substring(0, tmpString.length() - 1));
			} else {
				fmt.append("0");
			}
			if (dist < 200) {
				fmt.append(".");
				fmt.append(tmpString.charAt(tmpString.length() - 1));
			}
			// Region 0 takes unit strings 5052 and 5054; every other region takes 5053 and 5055.
			fmt.append(metricRegion == 0 ? " " + strings.getString(5052, "common")
					: " " + strings.getString(5053, "common"));
		} else {
			fmt.append(dist);
			fmt.append(metricRegion == 0 ? " " + strings.getString(5054, "common")
					: " " + strings.getString(5055, "common"));
		}

		return fmt.toString();

	}

	/**
	 * Format the given Address into a human readable string
	 * 
	 * @param address
	 *            the address to format.
	 * @return the formatted address, or null if address is null
	 */
	@Override
	public String formatAddress(PostalAddress address) {
		if (address == null)
			return null;

		// Name and province are joined by ", " and the state by a space. Null or empty parts are
		// skipped without leaving a separator.
		StringBuffer buffer = new StringBuffer();
		if (address.getName() != null) {
			if (!"".equals(address.getName())) {
				buffer.append(address.getName());
			}
		}

		if (address.getProvince() != null) {
			if (!"".equals(address.getProvince())) {
				if (buffer.length() > 0) {
					buffer.append(", ");
				}
				buffer.append(address.getProvince());
			}
		}

		if (address.getState() != null) {
			if (!"".equals(address.getState())) {
				if (buffer.length() > 0) {
					buffer.append(" ");
				}
				buffer.append(address.getState());
			}
		}
		return buffer.toString();
	}

	/**
	 * Format the given Address into a human readable string
	 * 
	 * @param addr
	 *            the address to format.
	 * @param includeLocation
	 *            whether to include the label
	 * @return the formatted address
	 */

	@Override
	public String formatFullAddress(PostalAddress addr, boolean includeLocation) {
		// addr is dereferenced without a null check. Parts go in the order label, formatted
		// line, zip, name, province, state, each after ", " when something precedes it.
		StringBuffer buff = new StringBuffer(32);

		// The label is added only when requested and non-empty, when the formatted line does
		// not already start with it, and when it differs from the trimmed name. A null name
		// suppresses it.
		if (includeLocation && addr.getLabel() != null
				&& addr.getLabel().length() > 0
				&& (addr.getFormatted() == null || !addr.getFormatted()
						.startsWith(addr.getLabel()))
				&& addr.getName() != null
				&& !addr.getLabel().trim().equals(addr.getName().trim())) {
			buff.append(addr.getLabel());
		}

		if (addr.getFormatted() != null && addr.getFormatted().length() > 0) {
			if (buff.length() > 0)
				buff.append(", ");
			buff.append(addr.getFormatted());
		}

		if (addr.getZip() != null) {
			String zipStr = addr.getZip().trim();
			if (zipStr.length() > 0) {
				if (buff.length() > 0)
					buff.append(", ");
				buff.append(zipStr);
			}
		}

		// cityStr keeps the trimmed name, which the province and state checks below rely on.
		String cityStr = addr.getName();
		if (cityStr != null) {
			cityStr = cityStr.trim();
			if (cityStr.length() > 0) {
				if (buff.length() > 0)
					buff.append(", ");
				buff.append(cityStr);
			}
		}

		if (addr.getProvince() != null) {
			String streetStr = addr.getProvince().trim();
			// A province equal to the trimmed name is skipped so it is not repeated.
			if (streetStr.length() > 0 && !streetStr.equals(cityStr)) {
				if (buff.length() > 0)
					buff.append(", ");
				buff.append(streetStr);
			}
		}

		// The state follows only a non-empty name, so the buffer is never empty here and the
		// separator is always due. An all-zero state is left out.
		if (cityStr != null && cityStr.length() > 0) {
			if (addr.getState() != null) {
				String stateStr = addr.getState().trim();
				if (stateStr.length() > 0 && !isAllZeros(stateStr)) {
					buff.append(", ");
					buff.append(stateStr);
				}
			}
		}

		// Coordinates are the fallback when nothing else was written and both are non-zero. The
		// last five digits become decimals, so 3712345 gives "37.12345". This needs at least five
		// characters in each string.
		if (addr.getXCoord() != 0 && addr.getYCoord() != 0) {
			if (buff.length() == 0) {
				LocalizedStrings strings = ResourceManager.getInstance()
						.getStrings();
				String xCoordStr = Integer.toString(addr.getXCoord());
				xCoordStr = xCoordStr.substring(0, xCoordStr.length() - 5)
						+ "."
						+ xCoordStr.substring(xCoordStr.length() - 5);
				String yCoordStr = Integer.toString(addr.getYCoord());
				yCoordStr = yCoordStr.substring(0, yCoordStr.length() - 5)
						+ "."
						+ yCoordStr.substring(yCoordStr.length() - 5);
				buff.append(strings.getString(5070, "common")).append(' ')
						.append(xCoordStr);
				buff.append(", ");

				buff.append(strings.getString(5071, "common")).append(' ')
						.append(yCoordStr);
			}
		}

		return buff.toString();

	}

	/**
	 * Return true if the string contains only zeros
	 */
	private boolean isAllZeros(String expr) {
		// An empty string counts as all zeros; the caller excludes it with its length check.
		for (int i = 0; i < expr.length(); i++) {
			char ch = expr.charAt(i);
			if (ch != '0')
				return false;
		}
		return true;
	}

	/**
	 * Format a string that is a phone number
	 * 
	 * @param number
	 *            the phone number to format.
	 * 
	 * @return the formatted number
	 */
	@Override
	public String formatPhoneNumber(String number) {
		// Returned as given, null included.
		return number;
	}

	@Override
	public String formatTime(long date) {
		// Non-positive timestamps give an empty string.
		if (date <= 0)
			return "";
		// Uses the default time zone and locale.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(date));

		StringBuffer buff = new StringBuffer("");

		// HOUR runs 0..11, so 0 is shown as 12: 13:05 gives "1:05 pm".
		int hour = calendar.get(Calendar.HOUR);
		buff.append(hour == 0 ? 12 : hour).append(":");
		int minutes = calendar.get(Calendar.MINUTE);
		if (minutes < 10) {
			buff.append("0");
		}
		buff.append(minutes).append(
				calendar.get(Calendar.AM_PM) == Calendar.AM ? " am" : " pm");
		return buff.toString();
	}

	@Override
	public String formatDistance(long meters, int metricRegion) {
		String denom = "";
		LocalizedStrings strings = ResourceManager.getInstance().getStrings();
		// Negative distances, and regions other than 0 and 1, give an empty string.
		if (meters >= 0) {
			// The 500-foot threshold, about 152 m, selects the small unit in both regions.
			double feet = meters * 3.281;

			if (metricRegion == 0) { // met
				if (feet <= 500) {
					denom = roundToWhole(meters) + " "
							+ strings.getString(5054, "common");
				} else {
					double dist = meters * .001; // km
					denom = truncateToTenth(dist) + " "
							+ strings.getString(5052, "common");
				}
			} else if (metricRegion == 1) { // no-met
				if (feet <= 500) {
					denom = roundToWhole(feet) + " "
							+ strings.getString(5055, "common");
				} else {
					// Miles to one decimal: 1609 m gives 0.999189, which truncateToTenth turns
					// into "1.0".
					double dist = (meters * .621) / 1000;
					denom = truncateToTenth(dist) + " "
							+ strings.getString(5053, "common");
				}
			}
		}

		return denom;
	}

	/**
	 * Formats the given date.
	 * 
	 * @param date
	 *            the date to format.
	 * @return the formatted date.
	 */
	@Override
	public String formatDate(long date) {
		// Three-letter month, day of month and year, in the default time zone.
		Date d = new Date(date);
		StringBuffer buff = new StringBuffer();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d);
		int month = calendar.get(Calendar.MONTH);

		buff.append(MONTH_NAMES[month]).append(" ")
				.append(calendar.get(Calendar.DATE)).append(", ")
				.append(calendar.get(Calendar.YEAR));

		return buff.toString();
	}
}
