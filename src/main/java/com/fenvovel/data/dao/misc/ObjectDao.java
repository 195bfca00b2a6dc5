/*
 * Wraps a Store for String-keyed values. clear() saves the store and flush() empties it.
 */
package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.persistent.Store;

/**
 * <code>ObjectDao</code> responsible for simple object persist/get/put operations
 * 
 */
public class ObjectDao extends BaseDao {
    private Store store;

    public ObjectDao(Store store) {
        this.store = store;
    }

    public Object get(String key) {
        return store.get(key);
    }

    public void clear() {
        store.save();
    }

    public void put(String key, Object value) {
        // Only a non-null byte array under a non-null key is stored; any other value, or a null
        // key, is dropped silently.
        if (key != null && value != null && (value instanceof byte[])) {
            store.put(key, (byte[]) value);
        }
    }

    public void flush() {
        store.clear();
    }

    public void remove(String key) {
        store.remove(key);
    }
}
