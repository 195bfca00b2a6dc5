/*
 * Breaks a URI string into a map: the text before "://" goes under "scheme", the text between
 * "://" and the first '?' after it goes under "action", and each key=value pair of the query goes
 * under its own key, trimmed and URL-decoded as UTF-8. Without "://" the map stays empty, and
 * without a '?' it holds only "scheme".
 */
package unnamed;

import java.net.URLDecoder;
import java.util.HashMap;

public final class UriParser {
    /**
     * Splits a URI into "scheme", "action" and its decoded query parameters.
     */
    public static HashMap parseUri(String uri) {
        HashMap result = new HashMap();
        int schemaEndInedx = uri.indexOf("://");
        if (schemaEndInedx != -1) {
            result.put("scheme", uri.substring(0, schemaEndInedx));
            // The search starts at the scheme end, so a '?' placed before "://" is never taken as
            // the query start.
            int questionMarkIndex = uri.indexOf('?', schemaEndInedx);
            if (questionMarkIndex != -1) {
                result.put("action", uri.substring(schemaEndInedx + 3, questionMarkIndex));
                String kvString = uri.substring(questionMarkIndex + 1);
                int startIndex = 0;
                while (true) {
                    if (startIndex == -1 || startIndex >= kvString.length() - 1) {
                        break;
                    }
                    int ampersandIndex = kvString.indexOf('&', startIndex);
                    String temp;
                    if (ampersandIndex == -1) {
                        temp = kvString.substring(startIndex);
                        // Setting the index to the length makes the next loop check stop the scan.
                        startIndex = kvString.length();
                    } else {
                        temp = kvString.substring(startIndex, ampersandIndex);
                        startIndex = ampersandIndex + 1;
                    }
                    int equalIndex = temp.indexOf('=');
                    if (equalIndex != -1) {
                        try {
                            String k = URLDecoder.decode(temp.substring(0, equalIndex).trim(), "UTF-8");
                            String v = URLDecoder.decode(temp.substring(equalIndex + 1).trim(), "UTF-8");
                            // A later duplicate key overwrites an earlier one, and a query key
                            // named "scheme" or "action" replaces that entry.
                            result.put(k, v);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        return result;
    }
}
