/*
 * AndroidNetworkManager.open throws it for a URL that lacks a scheme or port, or has an unknown
 * scheme.
 */
package com.fenvovel.network;

import java.io.IOException;

/**
 * A connection could not be opened.
 */
public class NetworkException extends IOException {

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
