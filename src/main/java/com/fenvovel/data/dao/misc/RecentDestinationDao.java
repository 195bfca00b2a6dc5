package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.persistent.Store;

/**
 * The last destination a drive was started to, with the time it was stored.
 */
public class RecentDestinationDao extends BaseDao {
    private static final int DESTINATION = 1;
    private static final int TIMESTAMP = 2;

    private Store store;

    public RecentDestinationDao(Store store) {
        this.store = store;
    }

    public void addDestination(Address destination) {
        store.put(DESTINATION, SerializerFactory.getInstance().getAddressSerializer().serializeAddress(destination));
        store.put(TIMESTAMP, String.valueOf(System.currentTimeMillis()).getBytes());
    }

    /** A destination of target navigation is kept the same way. */
    public void addNavigatedDestination(Address destination) {
        addDestination(destination);
    }

    /** @return the stored destination, or null if none is stored. */
    public Address getAddress() {
        byte[] data = store.get(DESTINATION);
        return data == null ? null : SerializerFactory.getInstance().getAddressSerializer().deserializeAddress(data);
    }

    /** @return when the destination was stored, or 0 if none is stored. */
    public long getTimestamp() {
        byte[] data = store.get(TIMESTAMP);
        return data == null ? 0L : Long.parseLong(new String(data));
    }

    public void clear() {
        store.remove(DESTINATION);
        store.remove(TIMESTAMP);
        store.save();
    }

    public void store() {
        store.save();
    }
}
