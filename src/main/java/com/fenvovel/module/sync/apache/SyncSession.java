package com.fenvovel.module.sync.apache;

import com.fenvovel.comm.Transaction;
import com.fenvovel.data.dao.misc.ByteArrayDao;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.logger.Logger;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The resource sync with the apache server (the Sync_Apache service): the tree of resource nodes,
 * the sync status and the progress listeners, one per topic (a locale). Registering a topic
 * fetches its index, node "strings$TOPIC.index", through a SyncTask; the index's files are kept
 * in the resource store under their resolved paths, where ResourceLoader.loadAll installs them
 * for the locale then set, and the listener hears status 1; a failed or timed-out download, or an
 * index without files, gives it status 0.
 */
public class SyncSession {

    private static final SyncSession instance = new SyncSession();

    private SyncNode rootNode = new SyncNode("", 0);

    private int syncStatus;

    /** The listeners by the name of their topic's node. */
    private final Hashtable listeners = new Hashtable();

    private SyncTask task;

    public static SyncSession getInstance() {
        return instance;
    }

    public synchronized SyncNode getRootNode() {
        return rootNode;
    }

    public synchronized void setSyncStatus(int status) {
        syncStatus = status;
    }

    /** The listener of a topic, a later one replacing it; the topic's index is fetched. */
    public synchronized void register(String topic, ProgressListener listener) {
        SyncNode node = new SyncNode("strings$" + topic + ".index", 1);
        listeners.put(node.getName(), listener);
        rootNode.addChild(node);
        syncStatus = 1;
        if (task == null) {
            task = new SyncTask();
            new Thread(task, "apache sync").start();
        }
        task.enqueue(node);
    }

    /** Drops the nodes and the listeners, stops the task and resets the status to 0. */
    public synchronized void stop() {
        rootNode = new SyncNode("", 0);
        listeners.clear();
        syncStatus = 0;
        if (task != null) {
            task.stop();
            task = null;
        }
    }

    /** A node's request ended (MisLogItem): the files of its index are kept when it arrived. */
    void onRequestDone(Transaction transaction, boolean received) {
        int status = 0;
        SyncNode node = getRootNode().find(transaction.url);
        try {
            if (received && node != null && node.getStatus() == 3) {
                Hashtable files = ResourceUtils.parseIndex(ResourceUtils.decompress(transaction.data));
                ByteArrayDao resources = MiscDao.getInstance().getResourceDao();
                try {
                    for (Enumeration names = files.keys(); names.hasMoreElements();) {
                        String name = (String) names.nextElement();
                        resources.put(ResourceUtils.resolvePath(name, node), (byte[]) files.get(name));
                    }
                } finally {
                    resources.close();
                }
                status = files.isEmpty() ? 0 : 1;
            }
        } catch (Exception e) {
            Logger.logException(getClass().getName(), e);
        }
        finish(transaction.url, status);
    }

    /** Tells the node's listener once; the task ends when no listener waits. */
    private void finish(String name, int status) {
        ProgressListener listener;
        int requests;
        synchronized (this) {
            listener = (ProgressListener) listeners.remove(name);
            requests = task == null ? 0 : task.getRequestCount();
            if (listeners.isEmpty() && task != null) {
                task.stop();
                task = null;
            }
        }
        if (listener != null) {
            listener.onProgress(status, requests);
        }
    }
}
