/*
 * Wraps a Store with String-keyed byte arrays. Here clear() calls save on the store and flush()
 * calls clear on it, so emptying needs flush and persisting needs clear.
 */
package com.fenvovel.data.dao.misc;

import java.util.Enumeration;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.persistent.Store;

/**
 * <code>ByteArrayCacheDao</code> responsible for simple byte array persist/get/put operations
 * 
 */
public class ByteArrayCacheDao extends BaseDao {
    private Store store;

    public ByteArrayCacheDao(Store store) {
        this.store = store;
    }

    public void clear() {
        store.save();
    }

    public void put(String key, byte[] value) {
        store.put(key, value);
    }

    public byte[] get(String key) {
        return store.get(key);
    }

    public void flush() {
        store.clear();
    }

    public Enumeration keys() {
        return store.enumerateKeys();
    }
}
