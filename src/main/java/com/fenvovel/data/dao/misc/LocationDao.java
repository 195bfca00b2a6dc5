/*
 * Stores three postal addresses (home, work and current), each under its own integer key in the
 * address serializer's stop format. The setters put or remove keys, and save() calls the store's
 * save.
 */
package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.persistent.Store;

/**
 * The home and work locations and the last current location, kept as serialized stops; home and
 * work under the keys the home-screen widget reads them by (its primary and secondary address).
 */
public class LocationDao extends BaseDao {
    private static final int HOME = 1;
    private static final int WORK = 2;
    private static final int CURRENT = 3;

    private Store store;

    public LocationDao(Store store) {
        this.store = store;
    }

    private PostalAddress read(int key) {
        byte[] data = store.get(key);
        // Null when nothing is stored under the key.
        return data == null ? null : SerializerFactory.getInstance().getAddressSerializer().deserializeStop(data);
    }

    private void write(int key, PostalAddress location) {
        // Passing null removes the key, so the matching getter returns null again.
        if (location == null) {
            store.remove(key);
        } else {
            store.put(key, SerializerFactory.getInstance().getAddressSerializer().serializeStop(location));
        }
    }

    public PostalAddress getHomeLocation() {
        return read(HOME);
    }

    public void setHomeLocation(PostalAddress home) {
        write(HOME, home);
    }

    public PostalAddress getWorkLocation() {
        return read(WORK);
    }

    public void setWorkLocation(PostalAddress work) {
        write(WORK, work);
    }

    public PostalAddress getCurrentLocation() {
        return read(CURRENT);
    }

    public void setCurrentLocation(PostalAddress current) {
        write(CURRENT, current);
    }

    public void save() {
        store.save();
    }

    /**
     * Clears the whole store, dropping all three addresses at once.
     */
    public void clear() {
        store.clear();
    }
}
