package com.fenvovel.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * This class contains URLEncode functionality
 * 
 * 
 */
public class UrlEncoder {
    /** This string contains 'Safe' chars */
    private static String SAFE_CHARS = "0123456789abcdefghijklmnopqrstuvwxyz" +
            "ABCDEFGHIJKLMNOPQRSTUVWXYZ -_.*";

    /**
     * Performs URL encoding.
     * 
     * @param s
     *            the string to be encoded
     * @param enc
     *            the encoding string
     * @return the encoded version of the original string
     * @exception UnsupportedEncodingException
     *                if the character encoding specified is not supported
     */
    public static String encode(String s, String enc)
            throws UnsupportedEncodingException {
        StringBuffer out = new StringBuffer(s.length());
        ByteArrayOutputStream buf = new ByteArrayOutputStream(10);
        // An unsupported enc throws here, even when no character needs encoding.
        OutputStreamWriter writer = new OutputStreamWriter(buf, enc);
        boolean safeAppended = false;
        boolean needToChange = false;
        for (int i = 0; i < s.length(); i++) {
            int c = s.charAt(i);
            // Letters, digits, "-", "_", ".", "*" and space are kept as they are. Only the space
            // is rewritten, as "+".
            if (isSafe(c)) {
                if (c == ' ') {
                    c = '+';
                    needToChange = true;
                }
                out.append((char) c);
                safeAppended = true;
            } else {
                try {
                    // A new writer is created for each run of unsafe characters that follows safe
                    // ones, so encoder state does not carry over between runs.
                    if (safeAppended) {
                        writer = new OutputStreamWriter(buf, enc);
                        safeAppended = false;
                    }
                    writer.write(c);
                    // A high surrogate followed by a low surrogate is written as one pair, so the
                    // two encode as a single code point. A high surrogate without one is written
                    // alone.
                    if (c >= 0xD800 && c <= 0xDBFF) {
                        if ((i + 1) < s.length()) {
                            int d = s.charAt(i + 1);
                            if (d >= 0xDC00 && d <= 0xDFFF) {
                                writer.write(d);
                                i++;
                            }
                        }
                    }
                    writer.flush();
                } catch (IOException e) {
                    // When writing fails, the character is dropped from the output.
                    buf.reset();
                    continue;
                }
                byte[] ba = buf.toByteArray();
                for (int j = 0; j < ba.length; j++) {
                    out.append('%');
                    // The 0xF mask removes sign extension. For example, byte -23 (0xE9) gives
                    // digits "e" and "9", so "%e9".
                    out.append(HexDigits.toDigit((ba[j] >> 4) & 0xF, 16));
                    out.append(HexDigits.toDigit(ba[j] & 0xF, 16));
                }
                buf.reset();
                needToChange = true;
            } // else
        } // for

        // Returns the same instance when every character was safe and none was a space.
        return (needToChange ? out.toString() : s);
    }

    /**
     * Method to validate if safe characters used in string
     * 
     * @param ch
     *            The character
     */
    public static boolean isSafe(int ch) {

        // Linear scan of SAFE_CHARS. Characters outside that string are never safe.
        boolean safe = false;
        for (int i = 0, n = SAFE_CHARS.length(); i < n; i++) {
            if (SAFE_CHARS.charAt(i) == ch)
                safe = true;
        }

        return safe;
    }
}
