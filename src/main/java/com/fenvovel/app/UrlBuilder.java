/*
 * Builds a URL string from a request configuration's protocol, host, optional port and optional
 * path.
 */
package com.fenvovel.app;

public class UrlBuilder extends com.fenvovel.data.dao.serverproxy.ServiceLocator {

    @Override
    public String buildUrl(com.fenvovel.comm.RequestConfig config) {
        String url = config.protocol + "://" + config.host;
        // A port of zero or below adds no ":port" part; a path "svc" gets a leading slash, while
        // "/svc" is appended as is.
        if (config.port > 0) {
            url += ":" + config.port;
        }
        if (config.path != null && config.path.length() > 0) {
            if (config.path.startsWith("/")) {
                url += config.path;
            } else {
                url += "/" + config.path;
            }
        }
        return url;
    }
}
