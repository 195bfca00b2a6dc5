package com.fenvovel.data.serverproxy;

/**
 * Settings of the server proxies that a platform may change at startup.
 */
public class ProxyConfig {
    /** Timeout of a request in ms; the ttx platform raises it. */
    public static int timeoutMs = RequestDefaults.TIMEOUT;
}
