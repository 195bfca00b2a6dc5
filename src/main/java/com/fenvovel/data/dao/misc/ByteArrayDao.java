/*
 * Thin wrapper passing String-keyed byte arrays to a Store. flush empties the store and close
 * saves it, so ResourceLoader calls flush before close to persist an emptied store.
 */
package com.fenvovel.data.dao.misc;

import java.util.Enumeration;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.persistent.Store;

public class ByteArrayDao extends BaseDao {
    private Store store;

    public ByteArrayDao(Store store) {
        this.store = store;
    }

    public void flush() {
        store.clear();
    }

    public void put(String key, byte[] value) {
        store.put(key, value);
    }

    public byte[] get(String key) {
        return store.get(key);
    }

    public void close() {
        store.save();
    }

    public Enumeration keys() {
        return store.enumerateKeys();
    }

    public int size() {
        return store.size();
    }
}
