package com.fenvovel.data.serverproxy.impl;

import java.util.Vector;

/**
 * What the modules call on a SentAddressRequest.
 */
public interface SentAddressResult {
    void send();

    Vector getAddresses();
}
