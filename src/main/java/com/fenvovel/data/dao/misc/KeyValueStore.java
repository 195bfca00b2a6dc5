/*
 * Wraps a store keyed by strings: bytes pass straight through, and strings are turned to and from
 * bytes with the platform default charset. save() calls the store's save.
 */
package com.fenvovel.data.dao.misc;

import java.util.Enumeration;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.persistent.Store;

/**
 * Bytes and strings kept in a store under string keys, such as the mini map tiles.
 */
public class KeyValueStore extends BaseDao {
    private Store store;

    public KeyValueStore(Store store) {
        this.store = store;
    }

    public byte[] getBytes(String key) {
        return store.get(key);
    }

    public void putBytes(String key, byte[] value) {
        store.put(key, value);
    }

    public String getString(String key) {
        byte[] data = store.get(key);
        // Null when the key is absent.
        return data == null ? null : new String(data);
    }

    public void putString(String key, String value) {
        // The value must not be null; use remove to drop a key.
        store.put(key, value.getBytes());
    }

    public void remove(String key) {
        store.remove(key);
    }

    public Enumeration keys() {
        return store.enumerateKeys();
    }

    public int size() {
        return store.size();
    }

    public void clear() {
        store.clear();
    }

    public void save() {
        store.save();
    }
}
