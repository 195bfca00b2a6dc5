package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.persistent.Store;

/**
 * How far the sync of shared addresses has come: how many the server holds and the offset
 * reached.
 */
public class SyncStateDao extends BaseDao {
    private static final int COUNT = 1;
    private static final int OFFSET = 2;

    private Store store;

    public SyncStateDao(Store store) {
        this.store = store;
    }

    private void putInt(int key, int value) {
        store.put(key, String.valueOf(value).getBytes());
        store.save();
    }

    public void setCount(int count) {
        putInt(COUNT, count);
    }

    public void setOffset(int offset) {
        putInt(OFFSET, offset);
    }
}
