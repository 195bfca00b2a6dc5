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
    private static final int SELECTION = 5;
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

    /** The stored cities, as PostalAddress records. */
    public Vector getNearCities() {
        Vector cities = new Vector();
        for (int i = 0; i < getCount(); i++) {
            cities.addElement(getCity(i));
        }
        return cities;
    }

    private int getCount() {
        byte[] data = store.get(COUNT);
        return data == null ? 0 : Integer.parseInt(new String(data));
    }

    /** The distinct names of the stored cities that start with the filter, in stored order. */
    public String[] getCities(String filter) {
        Vector names = new Vector();
        for (int i = 0; i < getCount(); i++) {
            String name = getCity(i).getName();
            if (name != null && name.startsWith(filter) && !names.contains(name)) {
                names.addElement(name);
            }
        }
        String[] result = new String[names.size()];
        names.copyInto(result);
        return result;
    }

    /** The districts of the stored cities of this name. */
    public String[] getRoutes(String city) {
        Vector districts = new Vector();
        for (int i = 0; i < getCount(); i++) {
            PostalAddress record = getCity(i);
            if (city.equals(record.getName()) && record.getDistrict() != null && !districts.contains(record.getDistrict())) {
                districts.addElement(record.getDistrict());
            }
        }
        String[] result = new String[districts.size()];
        districts.copyInto(result);
        return result;
    }

    /** Keeps the city and district the user picked. */
    public void saveSelection(String city, String route) {
        store.put(SELECTION, (city + "\n" + route).getBytes());
        store.save();
    }

    private PostalAddress getCity(int index) {
        return SerializerFactory.getInstance().getAddressSerializer().deserializeStop(store.get(CITIES + index));
    }

    public void flush() {
        store.save();
    }
}
