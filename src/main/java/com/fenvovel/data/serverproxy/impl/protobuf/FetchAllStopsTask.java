/*
 * Carries one StopListResponse to a pool thread and, when run, passes it to
 * CacheSyncProtocol.applyFetchResponse, logging any exception instead of rethrowing it. stop does
 * nothing and isStopped always returns false.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.j2me.framework.protocol.StopListResponse;
import com.fenvovel.logger.Logger;
import com.fenvovel.threadpool.TaskLoop;

class FetchAllStopsTask implements TaskLoop {

    final CacheSyncProtocol         owner;
    final StopListResponse          response;
    /**
     * Set true only while run is executing the callback.
     */
    boolean                         running;

    FetchAllStopsTask(CacheSyncProtocol owner, StopListResponse response) {
        this.owner = owner;
        this.response = response;
        this.running = false;
    }

    public void stop() {
    }

    public void run(int cycle) {
        running = true;
        try {
            owner.applyFetchResponse(response);
        } catch (Exception e) {
            Logger.error(this.getClass().getName(), e);
        }
        running = false;
    }

    public boolean isStopped() {
        return false;
    }
}
