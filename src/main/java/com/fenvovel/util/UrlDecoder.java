package com.fenvovel.util;

import java.io.UnsupportedEncodingException;

/**
 * This class contains UrlDecode functionality
 * 
 * 
 */
public class UrlDecoder {

    private static final int defaultBufSize = 500;

    /**
     * Performs URL decoding.
     * 
     * @param original
     *            the string to be decoded
     * @param enc
     *            the encoding string
     * @return the decoded version of the original string
     * @exception UnsupportedEncodingException
     *                if the character encoding specified is not supported
     */
    public static String decode(String original, String enc)
            throws UnsupportedEncodingException {

        // A null original or enc throws NullPointerException.
        int numChars = original.length();
        // Strings over 500 characters start at half their length, for example 800 gives a capacity
        // of 400. Shorter strings start at their own length.
        StringBuffer sb = new StringBuffer(
                numChars > defaultBufSize ? numChars / 2 : numChars);
        int i = 0;
        byte[] bytes = null;
        boolean needToChange = false;

        // An unsupported encoding name fails only when a % escape is decoded. Text without escapes
        // never uses enc beyond this check.
        if (enc.length() == 0)
            throw new UnsupportedEncodingException(
                    "URLDecoder: empty string enc parameter");

        while (i < numChars) {
            char c = original.charAt(i);
            switch (c) {
                case '+':
                    sb.append(' ');
                    i++;
                    // Any "+" becomes a space, even inside text that is otherwise unchanged.
                    needToChange = true;
                    break;
                case '%':
                    /*
                     * Starting with this instance of %, process all consecutive
                     * substrings of the form %xy. Each substring %xy will yield
                     * a byte. Convert all consecutive bytes obtained this way
                     * to whatever character(s) they represent in the provided
                     * encoding.
                     */

                    try {
                        // (numChars-i)/3 is an upper bound for the number
                        // of remaining bytes
                        if (bytes == null)
                            bytes = new byte[(numChars - i) / 3];
                        // bytes is sized once at the first %, for example 2 bytes for "%41%42".
                        // Later runs start further right, so they always fit.
                        int pos = 0;

                        // A run needs two characters after each %. A run ending in "%4" leaves c
                        // at %, which is rejected below.
                        while (((i + 2) < numChars) && (c == '%')) {
                            // Non-hex digits throw NumberFormatException, which becomes an
                            // IllegalArgumentException below.
                            bytes[pos++] = (byte) Integer.parseInt(original
                                    .substring(i + 1, i + 3), 16);
                            i += 3;
                            if (i < numChars)
                                c = original.charAt(i);
                        }

                        // A trailing, incomplete byte encoding such as
                        // %x is rejected
                        if ((i < numChars) && (c == '%'))
                            throw new IllegalArgumentException(
                                    "URLDecoder: Incomplete trailing escape (%) pattern");

                        // A whole run of escapes is decoded together, so a character encoded as
                        // several bytes comes out whole.
                        sb.append(new String(bytes, 0, pos, enc));
                        needToChange = true;
                    } catch (NumberFormatException e) {
                        throw new IllegalArgumentException(
                                "URLDecoder: Illegal hex characters in escape "
                                        + "(%) pattern - " + e.getMessage());
                    }
                    break;
                default:
                    sb.append(c);
                    i++;
                    break;
            }
        }

        // Use original if no changes were made
        return (needToChange ? sb.toString() : original);
    }

}
