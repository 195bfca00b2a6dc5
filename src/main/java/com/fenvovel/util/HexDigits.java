package com.fenvovel.util;

class HexDigits {

    /**
     * Return the digit representation of the specified value.
     */
    public static char toDigit(int value, int radix) {
        if (value >= radix) {
            return (char) 0;
        }
        if (value < 0) {
            return (char) 0;
        }
        if (radix < (Character.MIN_RADIX) || (radix > Character.MAX_RADIX)) {
            return (char) 0;
        }
        char retVal = '\u0000';

        if (value < 10) {
            retVal = (char) ('0' + value);
        } else {
            retVal = (char) ('a' + (value - 10));
        }

        return retVal;
    }
}
