package com.fenvovel.data.dao.serverproxy;

import com.fenvovel.data.dao.misc.ByteArrayDao;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscPreferences;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.primitive.StringList;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.persistent.Store;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The resources synced from the server, kept by name, and whether the startup's resource sync
 * has finished. Every key has the form path/name that ResourceLoader.loadAll splits.
 */
public class ResourceDao extends ByteArrayDao {

    public ResourceDao(Store store) {
        super(store);
    }

    /** Whether the resources were synced; SyncHandler waits for it. */
    public boolean isReady() {
        byte[] synced = get("status/synced");
        return synced != null && synced.length == 1 && synced[0] == 1;
    }

    public void setResourcesSynced(boolean synced) {
        put("status/synced", new byte[] { (byte) (synced ? 1 : 0) });
    }

    public void store() {
        close();
    }

    /** The names of the airports kept from the last airport sync; empty when none is kept. */
    public Vector getAirports() {
        Vector airports = new Vector();
        byte[] data = get("airports/list");
        StringList names = data == null ? null : SerializerFactory.getInstance().getPrimitiveSerializer().toStringList(data);
        for (int i = 0; names != null && i < names.count(); i++) {
            airports.addElement(names.get(i));
        }
        return airports;
    }

    /** The airport names found by loadAirports; null until it runs. */
    private Vector airportList;

    /**
     * Collects the names of the airports kept one by one (getAirportByName), for store(Vector).
     * The list id is not read: one list is kept.
     */
    public void loadAirports(int listId) {
        airportList = new Vector();
        for (Enumeration keys = keys(); keys.hasMoreElements();) {
            String key = (String) keys.nextElement();
            if (key.startsWith("airport/")) {
                airportList.addElement(key.substring(8));
            }
        }
    }

    /** The names loadAirports found, or else the kept airport list. */
    public Vector getAirportList() {
        return airportList != null ? airportList : getAirports();
    }

    /** Whether nothing is kept here. */
    public boolean isEmpty() {
        return size() == 0;
    }

    /** Keeps these names as the airport list that getAirports reads, and saves it. */
    public void store(Vector airports) {
        StringList names = new StringList();
        for (int i = 0; i < airports.size(); i++) {
            names.add((String) airports.elementAt(i));
        }
        put("airports/list", SerializerFactory.getInstance().getPrimitiveSerializer().toBytes(names));
        close();
    }

    /** Up to max airport names that start with the text, ignoring case, in stored order. */
    public Vector searchAirports(String text, int max) {
        Vector airports = getAirports();
        Vector found = new Vector();
        for (int i = 0; i < airports.size() && found.size() < max; i++) {
            String name = (String) airports.elementAt(i);
            if (name.toLowerCase().startsWith(text.toLowerCase())) {
                found.addElement(name);
            }
        }
        return found;
    }

    /** The airport kept under this name, or null when none is kept. */
    public PostalAddress getAirportByName(String name) {
        byte[] data = get("airport/" + name);
        return data == null ? null : SerializerFactory.getInstance().getAddressSerializer().deserializeStop(data);
    }

    /**
     * The user's profile under the names the preference sync uses; values not set are left out.
     * The flag is not read.
     */
    public Hashtable getPreferences(boolean all) {
        MiscPreferences profile = MiscDao.getInstance().getPreferences();
        String[] names = { "FIRSTNAME", "LASTNAME", "EMAIL", "USERNAME" };
        int[] ids = { 25, 26, 24, 120 };
        Hashtable values = new Hashtable();
        for (int i = 0; i < ids.length; i++) {
            String value = profile.getString(ids[i]);
            if (value != null) {
                values.put(names[i], value);
            }
        }
        return values;
    }
}
