package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.persistent.Store;

/**
 * The destination of the drive in progress, kept so that it can be taken up again.
 */
public class DriveToDao extends BaseDao {
    private static final int DESTINATION = 1;

    private Store store;

    public DriveToDao(Store store) {
        this.store = store;
    }

    /** @return the stored destination, or null if none is stored. */
    public Address getDestination() {
        byte[] data = store.get(DESTINATION);
        return data == null ? null : SerializerFactory.getInstance().getAddressSerializer().deserializeAddress(data);
    }

    /** A null destination removes the stored one. */
    public void setDestination(Address destination) {
        if (destination == null) {
            store.remove(DESTINATION);
        } else {
            store.put(DESTINATION, SerializerFactory.getInstance().getAddressSerializer().serializeAddress(destination));
        }
    }

    public void save() {
        store.save();
    }

    /** Reads the stored destination back into memory ahead of its next use. */
    public void prefetch() {
        store.load();
    }
}
