package com.fenvovel.module.sync.apache;

import java.util.Hashtable;

/**
 * The resource sync with the apache server: the tree of resource nodes, the sync status and the
 * progress listeners, one per topic (a locale).
 */
public class SyncSession {

    private static final SyncSession instance = new SyncSession();

    private SyncNode rootNode = new SyncNode("", 0);

    private int syncStatus;

    private final Hashtable listeners = new Hashtable();

    public static SyncSession getInstance() {
        return instance;
    }

    public synchronized SyncNode getRootNode() {
        return rootNode;
    }

    public synchronized void setSyncStatus(int status) {
        syncStatus = status;
    }

    /** The listener of a topic; a later one replaces it. */
    public synchronized void register(String topic, ProgressListener listener) {
        listeners.put(topic, listener);
    }

    /** Drops the nodes and the listeners and resets the status to 0. */
    public synchronized void stop() {
        rootNode = new SyncNode("", 0);
        listeners.clear();
        syncStatus = 0;
    }
}
