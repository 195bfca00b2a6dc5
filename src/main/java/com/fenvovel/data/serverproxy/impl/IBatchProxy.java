package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.data.serverproxy.ProxyCall;
import java.util.Vector;

/**
 * What the modules call on a BatchRequestProxy.
 */
public interface IBatchProxy {
    void sendBatch(int retryCount);

    void addRequest(ProxyCall call);

    Vector getGroups();
}
