/*
 * Background worker that turns queued SyncNode entries into download requests. Callers enqueue
 * nodes. run polls the queue, builds a path for each node and sends it on the secondary network
 * client with a SyncResponseHandler, until stop sets the flag. A watchdog sets the session's sync
 * status to 0 when the queue stays empty for more than 45000 ms.
 */
package com.fenvovel.module.sync.apache;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.mandatory.MandatoryInfo;
import com.fenvovel.logger.Logger;
import com.fenvovel.util.ObjectPool;

class SyncTask implements Runnable {
    private volatile boolean stopped;

    private ObjectPool queue = new ObjectPool();

    private long startTime;

    private int requestCount;

    public SyncTask() {
        super();
    }

    private String buildPath(SyncNode node, MandatoryInfo info) {
        StringBuilder ret = new StringBuilder();
        // For example, segments "a" and "b" with node "x.index" give "/7.1.0/a/b/x.index".
        ret.append("/7.1.0").append("/");
        ret.append(info.firstSegment).append("/");
        ret.append(info.secondSegment).append("/");
        ret.append(node.getName());
        return ret.toString();
    }

    private void sendRequest(SyncNode node) {
        if(null != node) {
            NetworkClient comm = ServerConfig.getInstance().getSecondaryComm();
            MandatoryInfo mi = MiscDao.getInstance().getMandatoryDao().getMandatoryFields().getInfo();
            RequestConfig config = ServerConfig.getInstance().getPrimaryComm()
                    .getLocator().getConfig("Sync_Apache");
            // The built path is appended to the base path of the Sync_Apache config.
            config.path += buildPath(node, mi);
            Logger.log(0, this.getClass().getName(),
                    "----i18n---sendSyncResRequest: " + node.getName());
            comm.sendRequest(node.getName(), config, null, new SyncResponseHandler(),
                    2, 45000L, new MisLogItem());
        }
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void enqueue(SyncNode node) {
        // Counts every enqueue; it is never decremented, not even by stop.
        requestCount++;
        queue.put(node);
    }

    public void stop() {
        queue.clear();
        stopped = true;
    }

    @Override
    public void run() {
        try {
            while(!stopped) {
                // startTime is -1 while items are waiting, and it takes the current time on the
                // first pass that finds the queue empty.
                if(queue.isEmpty() && startTime == -1) {
                    startTime = System.currentTimeMillis();
                } else if(!queue.isEmpty()) {
                    startTime = -1;
                }
                SyncNode node = (SyncNode)queue.pollTimeout(500);
                // A null poll result sends nothing.
                sendRequest(node);
                /* watchdog: the queue has stayed empty for too long */
                if(queue.isEmpty() && startTime != -1) {
                    long t = System.currentTimeMillis() - startTime;
                    // Once triggered, the status is set again on every later empty pass until a
                    // node arrives.
                    if(t > 45000L) {
                        String info = "----18n---some thing is wrong: run()";
                        Logger.log(0, this.getClass().getName(), info);
                        SyncSession.getInstance().setSyncStatus(0);
                    }
                }
            }
        } catch(Throwable t) {
            // Any throwable is logged and ends the loop, so the thread stops.
            Logger.logException(this.getClass().getName(), t);
        }
    }
}
