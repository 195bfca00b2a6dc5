package com.fenvovel.res.converter;

import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.util.DelimitedTokenizer;

public abstract class BaseFormatter {

    /**
     * Parallel tables indexed by unit, 0 or 1; the trailing comments give the fixed-point shift
     * used with each.
     */
    public static final int[] roundingBias = {50, 264};

    public static final int[] distanceScales = {9119, 29919}; // << 13

    public static final int[] distanceDivisors = {164, 31}; // << 14

    public static final int[] speedScales = {12976, 8064}; // << 15

    /**
     * Looks only at the first digit after the point: 2.5 gives "3", 2.49 gives "2".
     */
    public static String roundToWhole(double value) {
        String str = "" + value;
        int index = str.indexOf('.');
        if (index > 0 && index + 1 < str.length()) {
            // first digit after decimal point.
            String numberStr = str.substring(index + 1, index + 2);
            int number = Integer.parseInt(numberStr);

            // 0.5-0.9 -> 1
            if (number >= 5) {
                value += 1;
                str = "" + value;
                index = str.indexOf('.');
            }

            str = str.substring(0, index);
        }
        return str;
    }

    /**
     * Literal match, unlike String.replaceFirst which takes a regex, so "${" needs no escaping;
     * only the first occurrence is replaced.
     */
    private String replaceFirst(String described, String needle, String replacement) {
        int index = described.indexOf(needle);
        if (index == -1) {
            return described;
        }

        String before = "";
        if (index != 0) {
            before = described.substring(0, index);
        }

        int endIndex = index + needle.length();
        String after = "";
        if (endIndex < described.length()) {
            after = described.substring(endIndex);
        }

        return before + replacement + after;
    }

    /**
     * An empty or blank term matches everything. Otherwise the term must start the name or start a
     * word inside it: "ma" matches "Main St" and "St. Mary" but not "Omaha".
     */
    public static boolean matchesSearchTerm(String searchTerm, String name) {
        boolean matches = false;

        String term = searchTerm.trim();
        if (term.length() == 0) {
            return true;
        }

        // Punctuation becomes spaces so a word after it counts as a word start.
        String upperName = name.toUpperCase();
        upperName = upperName.replace(':', ' ');
        upperName = upperName.replace('.', ' ');
        upperName = upperName.replace(';', ' ');
        upperName = upperName.replace(',', ' ');
        upperName = upperName.trim();

        String searchUpperTrimmedName = term.toUpperCase();

        // Term with a leading space, to match at the start of an inner word.
        String spacedTerm = searchUpperTrimmedName;
        if (spacedTerm.length() > 0 && spacedTerm.charAt(0) != ' ') {
            spacedTerm = " " + spacedTerm;
        }

        // Here we check for:
        // - an empty search pattern is ok by definition
        // - a match at the beginning of the name
        // - a match with a preceding space anywhere inside
        matches = (0 == searchUpperTrimmedName.length()
                || upperName.startsWith(searchUpperTrimmedName) || upperName.indexOf(spacedTerm) > 0);

        return matches;
    }

    public abstract String getDirectionName(int direction);

    public abstract String formatDistance(long meters, int unit);

    public abstract String formatTime(long millis);

    public abstract String formatSpeed(int kph, int unit);

    /**
     * Formats a time duration into a user friendly string
     * 
     * @param millis Time in ms
     * @return Duration as "m min", "h h m min", or only "h h" when more than 24 hours.
     */
    public abstract String formatDuration(long millis);

    public abstract String formatAddress(PostalAddress address);

    public abstract String formatFullAddress(PostalAddress addr, boolean preferLabel);

    public abstract String formatPhoneNumber(String number);

    /**
     * Placeholders are ${0}, ${1} and so on; each is replaced once, in index order. A null
     * template or elements gives null.
     */
    public String formatTemplate(String template, String[] elements) {
        if (template == null || elements == null) {
            return null;
        }

        String describedPrimary = template;
        for (int i = 0; i < elements.length; i++) {
            String replacement = elements[i];
            String needle = "${" + i + "}";
            describedPrimary = replaceFirst(describedPrimary, needle, replacement);
        }

        return describedPrimary;
    }

    public String formatFeet(int meters) {
        double feet = 3.281 * meters;
        String distanceStr = roundToWhole(feet);
        return distanceStr;
    }

    public abstract String formatDistanceFixed(long meters, int units);

    public abstract String formatDate(long millis);

    /** A latitude in 1e-5 degrees as decimal degrees: 3774930 gives "37.7493". */
    public String formatLatitude(int latitude) {
        return String.valueOf(latitude / 100000.0);
    }

    /** A longitude in 1e-5 degrees as decimal degrees: -12241940 gives "-122.4194". */
    public String formatLongitude(int longitude) {
        return String.valueOf(longitude / 100000.0);
    }

    /**
     * Lowercases first, so capitals already in the source are lost except at word starts after a
     * space or hyphen.
     */
    String toDashedTitle(String source) {
        String result = source.toLowerCase();
        result = capitalizeWords(result, " ");
        result = capitalizeWords(result, "-");
        return result;
    }

    /**
     * Single-character tokens are copied unchanged, so a one-letter word stays lowercase.
     */
    String capitalizeWords(String source, String delimiter) {
        StringBuffer out = new StringBuffer();

        DelimitedTokenizer tokenizer = new DelimitedTokenizer(source, delimiter, true);
        if (!tokenizer.hasMoreTokens()) {
            out.append(source);
        }

        String thisToken;
        while (tokenizer.hasMoreTokens()) {
            thisToken = tokenizer.nextToken();
            if (thisToken.length() > 1) {
                out.append(Character.toUpperCase(thisToken.charAt(0))).append(
                        thisToken.substring(1));
            } else {
                out.append(thisToken);
            }
        }

        return out.toString();
    }

    /**
     * Capitalizes first letters of words in string after the first colon ':'.
     * 
     * @param title String with words
     * @return String after the first colon is title case. For example, 'Regenerated routes: split
     *         routes' would return 'Regenerated routes: Split Routes'.
     */
    public String formatTitleAfterPrefix(String title) {
        // The text up to and including the first colon is kept exactly; only the rest is retitled.
        int split = title.indexOf(":");
        String result = split != -1 ? title.substring(split + 1) : title;
        result = toDashedTitle(result);
        if (split != -1) {
            result = title.substring(0, split + 1) + result;
        }
        return result;
    }
}
