package com.fenvovel.data.serverproxy.impl;

/**
 * A request whose answer is only a status.
 */
public interface StatusRequest {
    boolean isSuccess();
}
