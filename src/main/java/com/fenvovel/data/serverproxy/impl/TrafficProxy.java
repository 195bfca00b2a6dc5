package com.fenvovel.data.serverproxy.impl;

/**
 * What the minimap calls to fetch the traffic tiles around a position.
 */
public interface TrafficProxy {
    void requestTraffic(int latitude, int longitude);
}
