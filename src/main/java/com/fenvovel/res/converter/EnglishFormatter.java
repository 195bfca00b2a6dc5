/*
 * Formats distances, speeds, durations, clock times, dates, addresses and phone numbers as English
 * text. Unit labels, direction names and coordinate labels come from ResourceManager's
 * LocalizedStrings by numeric id in category "common"; the rest of each string is built here. Unit
 * 0 or 1 picks entries from BaseFormatter's fixed-point tables, and formatDistance shows meters or
 * kilometres for unit 0 and feet or miles for unit 1. roundToTenth, like
 * BaseFormatter.roundToWhole, rounds by reading digits from the double's decimal string.
 */
package com.fenvovel.res.converter;

import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.i18n.LocalizedStrings;
import com.fenvovel.res.ResourceManager;

import java.util.Calendar;
import java.util.Date;

public class EnglishFormatter extends BaseFormatter {

    /**
     * Indexed directly by Calendar.MONTH, which runs from 0 for January to 11.
     */
    public static final String MONTH_NAMES[] = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
            "Aug", "Sep", "Oct", "Nov", "Dec" };

    /**
     * Rounds half up by reading the second decimal digit. For 1.26 the digit is 6, so 0.1 is added
     * to give 1.36, which is cut to "1.3". A string with one decimal digit, such as "2.5", is
     * returned as it is.
     */
    protected static String roundToTenth(double value) {
        String str = "" + value;
        int index = str.indexOf('.');
        if (index > 0 && index + 2 < str.length()) {
            // second digit after decimal point.
            String numberStr = str.substring(index + 2, index + 3);
            int number = Integer.parseInt(numberStr);

            // 0.05-0.09 -> .1
            if (number >= 5) {
                value += 0.1;
                str = "" + value;
                index = str.indexOf('.');
            }

            // Keep only the first digit after the decimal point.
            str = str.substring(0, index + 2);
        }

        return str;
    }

    /**
     * Null or blank input gives an empty string. Otherwise every non-digit is dropped, so "(415)
     * 555-1234" becomes "4155551234".
     */
    private String digitsOnly(String value) {
        // Parse the string for all the digits.
        if (value == null || value.trim().length() == 0) {
            return "";
        }
        StringBuffer numOnly = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            if (Character.isDigit(value.charAt(i))) {
                numOnly.append(value.charAt(i));
            }
        }
        return numOnly.toString();
    }

    @Override
    public String getDirectionName(int direction) {
        // normalize to positive range.
        while (direction < 0) {
            direction += 360;
        }

        // determine movement direction text.
        String result;

        // Splits the circle into eight 45-degree sectors centred on multiples of 45, each mapped
        // to string ids 5056 to 5063. Direction 22 gives (44+45)/90 = 0 and direction 23 gives 1.
        // Direction 350 gives 745/90 = 8, and % 8 wraps it back to sector 0.
        int dir = ((2 * direction + 45) / 90) % 8;
        switch (dir) {
        case 0:
            result = ResourceManager.getInstance().getStrings().getString(5056, "common");
            break;
        case 1:
            result = ResourceManager.getInstance().getStrings().getString(5057, "common");
            break;
        case 2:
            result = ResourceManager.getInstance().getStrings().getString(5058, "common");
            break;
        case 3:
            result = ResourceManager.getInstance().getStrings().getString(5059, "common");
            break;
        case 4:
            result = ResourceManager.getInstance().getStrings().getString(5060, "common");
            break;
        case 5:
            result = ResourceManager.getInstance().getStrings().getString(5061, "common");
            break;
        case 6:
            result = ResourceManager.getInstance().getStrings().getString(5062, "common");
            break;
        case 7:
            result = ResourceManager.getInstance().getStrings().getString(5063, "common");
            break;
        default:
            result = ResourceManager.getInstance().getStrings().getString(5056, "common");
            break;
        }

        return result;
    }

    @Override
    public String formatSpeed(int kph, int unit) {
        String result = "";

        // A negative speed gives "NA", and a unit outside the table falls back to 0.
        if (kph < 0) {
            return "NA";
        }

        if (unit < 0 || unit >= speedScales.length) {
            unit = 0;
        }

        // The next step scales by speedScales[unit] / 32768 using integer math, so 100 with unit 0
        // becomes 1297600 >> 15 = 39.
        LocalizedStrings strings = ResourceManager.getInstance().getStrings();

        // fast integer math for unit conversions.
        kph = (speedScales[unit] * kph) >> 15;

        result = "";
        result += kph;
        result += " ";
        if (unit == 0) {
            result += strings.getString(5050, "common");
        } else {
            result += strings.getString(5051, "common");
        }

        return result;
    }

    @Override
    public String formatDuration(long millis) {
        int secs = (int) (millis / 1000);
        int hrs = 0;
        // Any positive duration under a minute shows as "1 min", and zero or negative durations
        // show as "0 min".
        int mins = secs > 0 ? 1 : 0;

        if (secs >= 60) {
            mins = secs / 60;
            // Example: 3725000 ms is 3725 s, which is 62 min, giving 1 h and 2 min for "1 h 2
            // min".
            if (mins >= 60) {
                hrs = mins / 60;
                mins = Math.max(0, mins - hrs * 60);
            }

            // Beyond 24 hours, minutes are dropped: 25 hours gives "25 h", while exactly 24 hours
            // still gives "24 h 0 min".
            if (hrs > 24) {
                return hrs + " h";
            }
        }

        return hrs > 0 ? hrs + " h " + mins + " min" : mins + " min";
    }

    @Override
    public String formatDistanceFixed(long meters, int unit) {
        String result = "";

        // A unit outside the scale table returns an empty string.
        if (unit < 0 || unit >= distanceScales.length) {
            return result;
        }

        LocalizedStrings strings = ResourceManager.getInstance().getStrings();

        StringBuffer resultBuf = new StringBuffer();

        // scale the distance using fast integer math.
        long dist = (distanceScales[unit] * meters) >> 13;

        // round it.
        boolean dotFormat = false;
        // The scaled value is (distanceScales[unit] × meters) >> 13. For 100 m with unit 0 that is
        // 911900 >> 13 = 111, which stays under 500 and prints as "111" with label 5054.
        if (dist > 500) {
            dotFormat = true;
            // Above 500, the value is rescaled to tenths of the larger unit. For 1000 m with unit
            // 0, the scaled 1113 gives (1113+50) × 164 >> 14 = 11, which means 1.1.
            dist = ((dist + roundingBias[unit]) * distanceDivisors[unit]) >> 14;
        }

        if (dotFormat) {
            String distStr = "" + dist;
            // All digits but the last form the whole part, or "0" when the value is a single
            // digit, so 7 becomes "0.7".
            if (dist > 9) {
                resultBuf.append(distStr.substring(0, distStr.length() - 1));
            } else {
                resultBuf.append("0");
            }
            // From 200 tenths up, the tenths digit is dropped: 250 prints as "25".
            if (dist < 200) {
                resultBuf.append(".");
                resultBuf.append(distStr.charAt(distStr.length() - 1));
            }
            if (unit == 0) {
                resultBuf.append(" " + strings.getString(5052, "common"));
            } else {
                resultBuf.append(" " + strings.getString(5053, "common"));
            }
        } else {
            resultBuf.append(dist);
            if (unit == 0) {
                resultBuf.append(" " + strings.getString(5054, "common"));
            } else {
                resultBuf.append(" " + strings.getString(5055, "common"));
            }
        }

        result = resultBuf.toString();

        return result;
    }

    @Override
    public String formatAddress(PostalAddress address) {
        // A null address gives null. Empty name, province and state give "".
        if (address == null) {
            return null;
        }

        StringBuffer result = new StringBuffer();

        if (address.getName() != null && !"".equals(address.getName())) {
            result.append(address.getName());
        }

        // Separators are added only after earlier text: ", " before the province and a space
        // before the state.
        if (address.getProvince() != null && !"".equals(address.getProvince())) {
            if (result.length() > 0) {
                result.append(", ");
            }
            result.append(address.getProvince());
        }

        if (address.getState() != null && !"".equals(address.getState())) {
            if (result.length() > 0) {
                result.append(" ");
            }
            result.append(address.getState());
        }

        return result.toString();
    }

    @Override
    public String formatFullAddress(PostalAddress addr, boolean preferLabel) {
        // addr must be non-null, since every branch calls its getters.
        StringBuffer buff = new StringBuffer(32);

        // First part of string is the label.
        // Only include it if the formatted address does not start with it, the name is set
        // and the label differs from the name.
        if (preferLabel && addr.getLabel() != null && addr.getLabel().length() > 0
                && (addr.getFormatted() == null || !addr.getFormatted().startsWith(addr.getLabel()))
                && addr.getName() != null && !addr.getLabel().trim().equals(addr.getName().trim())) {
            buff.append(addr.getLabel());
        }

        // Parts are joined with ", " in this order: the label, the formatted address, the trimmed
        // name and the trimmed province.
        if (addr.getFormatted() != null && addr.getFormatted().length() > 0) {
            if (buff.length() > 0) {
                buff.append(", ");
            }

            buff.append(addr.getFormatted());
        }

        String name = addr.getName();
        if (name != null) {
            name = name.trim();
            if (name.length() > 0) {
                if (buff.length() > 0) {
                    buff.append(", ");
                }

                buff.append(name);
            }
        }

        String prefix = addr.getProvince();
        if (prefix != null) {
            prefix = prefix.trim();
            if (prefix.length() > 0) {
                if (buff.length() > 0) {
                    buff.append(", ");
                }

                buff.append(prefix);
            }
        }

        // Only append state if the name is set and state is both set and not = '0'
        // If state has a value of '0', for example, we should not display it.
        if (name != null && name.length() > 0 && addr.getState() != null
                && addr.getState().length() > 0) {
            try {
                // No length check is needed before the comma, because a non-empty name has already
                // been appended.
                if (Integer.parseInt(addr.getState()) != 0) {
                    buff.append(", ");
                    buff.append(addr.getState());
                }
            } catch (Exception e) {
                // A state that is not numeric, such as "CA", fails to parse and is appended
                // unchanged.
                buff.append(", ");
                buff.append(addr.getState());
            }
        }

        // Coordinates are a fallback used only when nothing else was written and both are
        // non-zero.
        if (addr.getXCoord() != 0 && addr.getYCoord() != 0 && buff.length() == 0) {
            LocalizedStrings strings = ResourceManager.getInstance().getStrings();
            String x = Integer.toString(addr.getXCoord());
            String xDegDec = null;
            int decLoc = x.length() - 5;
            // A decimal point is put five digits from the right: 3774930 gives "37.74930" and
            // -12241940 gives "-122.41940". Values with five or fewer digits, not counting the
            // sign, are shown raw.
            if (decLoc > (x.startsWith("-") ? 1 : 0)) {
                xDegDec = x.substring(0, decLoc) + "." + x.substring(decLoc);
            } else {
                xDegDec = x;
            }

            String y = Integer.toString(addr.getYCoord());
            String yDegDec = null;
            decLoc = y.length() - 5;
            if (decLoc > (y.startsWith("-") ? 1 : 0)) {
                yDegDec = y.substring(0, decLoc) + "." + y.substring(decLoc);
            } else {
                yDegDec = y;
            }

            buff.append(strings.getString(5070, "common"));
            buff.append(' ');
            buff.append(xDegDec);
            buff.append(", ");
            buff.append(strings.getString(5071, "common"));
            buff.append(' ');
            buff.append(yDegDec);
        }

        return buff.toString();
    }

    @Override
    public String formatPhoneNumber(String number) {
        String numOnly = digitsOnly(number);
        // If the number of digits is 7, 8 to 10, or 11+, then we can
        // format the number. For 11+ digits, we use the last 10.
        if (numOnly.length() < 7) {
            // Fewer than 7 digits come back as bare digits, which is "" for null or blank input.
            number = numOnly;
        } else if (numOnly.length() == 7) {
            // Seven digits give "555-1234".
            number = numOnly.substring(0, 3) + "-" + numOnly.substring(3);
        } else if (numOnly.length() > 7 && numOnly.length() <= 10) {
            // The area code takes whatever comes before the last seven digits: "4155551234" gives
            // "(415) 555-1234" and "15551234" gives "(1) 555-1234".
            int area = numOnly.length() - 7;
            number = "(" + numOnly.substring(0, area) + ") " + numOnly.substring(area, area + 3)
                    + "-" + numOnly.substring(area + 3);
        } else if (numOnly.length() >= 11) {
            // Just use the rightmost 10 digits.
            numOnly = numOnly.substring(numOnly.length() - 10);

            // After cutting to the last 10 digits, area is always 3.
            int area = numOnly.length() - 7;
            number = "(" + numOnly.substring(0, area) + ") " + numOnly.substring(area, area + 3)
                    + "-" + numOnly.substring(area + 3);
        } else {
            number = "";
        }

        return number;
     }

    @Override
    public String formatTime(long millis) {
        String str = "";
        // Zero or negative times give an empty string. Otherwise the default Calendar and time
        // zone are used.
        if (millis > 0) {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date(millis));
            StringBuffer buff = new StringBuffer("");

            int hour;
            int meridian;
            int minute;

            // Calendar.HOUR runs from 0 to 11, so 0 is shown as 12: 00:05 becomes "12:05 am" and
            // 13:05 becomes "1:05 pm".
            hour = c.get(Calendar.HOUR);
            if (hour == 0) {
                hour = 12;
            }

            buff.append(hour);
            buff.append(":");

            minute = c.get(Calendar.MINUTE);
            if (minute < 10) {
                buff.append("0");
            }
            buff.append(minute);

            meridian = c.get(Calendar.AM_PM);
            buff.append((meridian == Calendar.AM) ? " am" : " pm");

            str = buff.toString();

        }

        return str;
    }

    @Override
    public String formatDistance(long meters, int unit) {
        String str = "";
        LocalizedStrings strings = ResourceManager.getInstance().getStrings();
        // A negative distance, or a unit other than 0 or 1, gives "".
        if (meters >= 0) {
            double ft = meters * 3.281;

            // Both units switch at 500 feet, so unit 0 shows whole meters only up to about 152 m.
            if (unit == 0) {
                if (ft <= 500) {
                    str = roundToWhole((double) meters);
                    str += " " + strings.getString(5054, "common");
                } else {
                    // Example: 1234 m gives roundToTenth(1.234), which is "1.2", followed by label
                    // 5052.
                    str = roundToTenth(0.001 * (double) meters);
                    str += " " + strings.getString(5052, "common");
                }
            } else if (unit == 1) {
                // For unit 1, 1000 m gives 3281 ft, which is over 500, so the miles value 0.621 is
                // rounded to "0.6".
                if (ft <= 500) {
                    // round
                    str = roundToWhole(ft);
                    str += " " + strings.getString(5055, "common");
                } else {
                    // miles
                    str = roundToTenth(0.621 * meters / 1000.0);
                    str += " " + strings.getString(5053, "common");
                }
            }
        }

        return str;
    }

    @Override
    public String formatDate(long millis) {
        Date date = new Date(millis);
        StringBuffer str = new StringBuffer();
        // Uses the default Calendar, so the day and year follow the local time zone.
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        // Format: Jan 5, 2009
        return str.append(MONTH_NAMES[c.get(Calendar.MONTH)]).append(" ").append(
                c.get(Calendar.DAY_OF_MONTH)).append(", ").append(c.get(Calendar.YEAR)).toString();
    }
}
