/*
 * Joins a reverse-geocode result's street, city and state into one comma-separated line, skipping
 * null or blank parts and trimming the rest.
 */
package com.fenvovel.searchwidget.res;

import com.fenvovel.searchwidget.serverproxy.data.ReverseGeocodeBean;

/**
 * One line for an address, "street, city, state", leaving out the parts that are missing.
 */
public class AddressFormatter {
    public static String format(ReverseGeocodeBean bean) {
        String street = bean.streetAddress;
        // streetAddress wins. Only when it is blank is a street built from the number and name,
        // and the number is kept only when positive, so 12 and Main gives "12 Main".
        if (isEmpty(street) && !isEmpty(bean.streetName)) {
            street = bean.streetNumber > 0 ? bean.streetNumber + " " + bean.streetName : bean.streetName;
        }
        StringBuffer line = new StringBuffer();
        append(line, street);
        append(line, bean.city);
        append(line, bean.state);
        return line.toString();
    }

    private static void append(StringBuffer line, String part) {
        if (!isEmpty(part)) {
            if (line.length() > 0) {
                line.append(", ");
            }
            line.append(part.trim());
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
