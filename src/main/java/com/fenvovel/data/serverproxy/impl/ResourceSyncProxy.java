package com.fenvovel.data.serverproxy.impl;

import java.util.Vector;

/**
 * What the modules call on the CombinationSyncResource request.
 */
public interface ResourceSyncProxy {
    void syncResources(Vector categories, boolean filterV7AndBelow);

    /** Readies the proxy to be queued in a batch, where the call carries only the categories. */
    void prepareForBatch();

    /** 1 once the answer was read and its parts stored, 0 otherwise. */
    int getStatus();
}
