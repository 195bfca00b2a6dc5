/*
 * Persists two single fixes and a list of cache entries, each a fix paired with radio info, in one
 * integer-keyed store. The entry count is kept as a decimal string, and entry i takes two keys
 * from ENTRIES: ENTRIES + 2i for its fix and the next key for its radio info. The setters only put
 * and remove keys, and store() calls the store's save.
 */
package com.fenvovel.data.dao.misc;

import java.util.Vector;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.serializable.LocationRadioSerializer;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.location.GpsFix;
import com.fenvovel.module.location.CacheEntry;
import com.fenvovel.persistent.Store;

/**
 * The location cache kept between runs: the last and current fixes, and the cell/fix pairs.
 */
public class LocationCacheDao extends BaseDao {
    private static final int LAST = 1;
    private static final int CURRENT = 2;
    private static final int COUNT = 3;
    private static final int ENTRIES = 10;

    private Store store;

    public LocationCacheDao(Store store) {
        this.store = store;
    }

    private LocationRadioSerializer serializer() {
        return SerializerFactory.getInstance().getLocationSerializer();
    }

    private GpsFix readFix(int key) {
        byte[] data = store.get(key);
        // Null when the key is absent; otherwise the location serializer decodes the bytes.
        return data == null ? null : serializer().deserializeLocation(data);
    }

    private void writeFix(int key, GpsFix fix) {
        // A null fix removes the key, so a later read returns null.
        if (fix == null) {
            store.remove(key);
        } else {
            store.put(key, serializer().serializeLocation(fix));
        }
    }

    public GpsFix getLastLocation() {
        return readFix(LAST);
    }

    public void setLastLocation(GpsFix fix) {
        writeFix(LAST, fix);
    }

    public GpsFix getCurrentLocation() {
        return readFix(CURRENT);
    }

    public void setCurrentLocation(GpsFix fix) {
        writeFix(CURRENT, fix);
    }

    /** The stored entries, or null if none were stored. */
    public Vector getCacheEntries() {
        byte[] count = store.get(COUNT);
        // A missing count key means no list was ever stored, which callers can tell apart from an
        // empty list.
        if (count == null) {
            return null;
        }
        int n = Integer.parseInt(new String(count));
        Vector entries = new Vector(n);
        for (int i = 0; i < n; i++) {
            CacheEntry entry = new CacheEntry();
            // Entry 3, for example, reads its fix from key 16 and its radio info from key 17;
            // either may come back null.
            entry.location = readFix(ENTRIES + 2 * i);
            byte[] radio = store.get(ENTRIES + 2 * i + 1);
            entry.radioInfo = radio == null ? null : serializer().deserializeRadio(radio);
            entries.addElement(entry);
        }
        return entries;
    }

    public void setCacheEntries(Vector entries) {
        // The count goes in first, and reads go only as far as this count.
        store.put(COUNT, String.valueOf(entries.size()).getBytes());
        for (int i = 0; i < entries.size(); i++) {
            CacheEntry entry = (CacheEntry) entries.elementAt(i);
            writeFix(ENTRIES + 2 * i, entry.location);
            if (entry.radioInfo == null) {
                store.remove(ENTRIES + 2 * i + 1);
            } else {
                store.put(ENTRIES + 2 * i + 1, serializer().serializeRadio(entry.radioInfo));
            }
        }
    }

    public void store() {
        store.save();
    }
}
