package com.fenvovel.data.dao.misc;

import java.util.Vector;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.persistent.Store;

/**
 * The cities near a point that the server last sent, with the point and radius asked for.
 */
public class CityDao extends BaseDao {
    private static final int LAT = 1;
    private static final int LON = 2;
    private static final int RADIUS = 3;
    private static final int COUNT = 4;
    private static final int CITIES = 10;

    private Store store;

    public CityDao(Store store) {
        this.store = store;
    }

    /** Replaces the stored cities with these PostalAddress records. */
    public void saveNearCities(String lat, String lon, String radius, Vector cities) {
        int old = getCount();
        for (int i = 0; i < old; i++) {
            store.remove(CITIES + i);
        }
        store.put(LAT, String.valueOf(lat).getBytes());
        store.put(LON, String.valueOf(lon).getBytes());
        store.put(RADIUS, String.valueOf(radius).getBytes());
        store.put(COUNT, String.valueOf(cities.size()).getBytes());
        for (int i = 0; i < cities.size(); i++) {
            store.put(CITIES + i, SerializerFactory.getInstance().getAddressSerializer()
                    .serializeStop((PostalAddress) cities.elementAt(i)));
        }
    }

    private int getCount() {
        byte[] data = store.get(COUNT);
        return data == null ? 0 : Integer.parseInt(new String(data));
    }

    public void flush() {
        store.save();
    }
}
