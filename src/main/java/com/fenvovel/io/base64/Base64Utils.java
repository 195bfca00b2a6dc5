package com.fenvovel.io.base64;

import java.io.UnsupportedEncodingException;

/**
 * String helpers for byte arrays. Null input gives null instead of an exception.
 */
class Base64Utils {

    private static IllegalStateException encodingError(final String encoding, final UnsupportedEncodingException cause) {
        return new IllegalStateException(encoding + ": " + cause);
    }

    /**
     * Decodes a specified byte array to an UTF8 string. If the input byte array is <code>null</code> this method returns
     * <code>null</code>.
     *
     * @param data the byte array
     * @return the decoded UTF8 string
     */
    public static String decodeUtf8(final byte[] data) {
        return decodeString(data, "UTF-8");
    }

    /**
     * Decodes the specified byte array to a string using the specified encoding. If the input byte array is
     * <code>null</code> this method returns <code>null</code>.
     *
     * @param data the byte array
     * @param encoding the name of the encoding used for decoding the byte array
     * @return the decoded string
     * @throws NullPointerException when <code>encoding</code> is <code>null</code> and <code>data</code> is not
     */
    public static String decodeString(final byte[] data, final String encoding) {
        try {
            // A null array short-circuits before the encoding is looked up, so a null encoding
            // only fails when data is present.
            return (data == null) ? null : new String(data, encoding);
        }
        catch (final UnsupportedEncodingException e) {
            // An unsupported encoding becomes an unchecked IllegalStateException naming that
            // encoding, so callers need not catch it.
            throw encodingError(encoding, e);
        }
    }

}
