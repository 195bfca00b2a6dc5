package com.fenvovel.data.dao.serverproxy;

import java.util.Vector;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.log.mis.log.LogEntry;
import com.fenvovel.persistent.Store;

/**
 * The MIS log entries waiting to be sent, and the name of the session they belong to. The entries
 * are kept for the run; the session name is written to the store on flush.
 */
public class MisLogStore extends BaseDao {
    private static final int SESSION = 1;

    private Store store;
    private final Vector logs = new Vector();

    public MisLogStore(Store store) {
        this.store = store;
    }

    public synchronized void add(LogEntry log) {
        if (!logs.contains(log)) {
            logs.addElement(log);
        }
    }

    /** @return whether the entry was kept here. */
    public synchronized boolean remove(LogEntry log) {
        return logs.removeElement(log);
    }

    public synchronized LogEntry[] getLogs() {
        LogEntry[] entries = new LogEntry[logs.size()];
        logs.copyInto(entries);
        return entries;
    }

    public void setSession(String session) {
        store.put(SESSION, session.getBytes());
    }

    public String getSession() {
        byte[] data = store.get(SESSION);
        return data == null ? null : new String(data);
    }

    public void flush() {
        store.save();
    }
}
