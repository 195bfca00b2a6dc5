package com.fenvovel.data.dao.misc;

import java.util.Hashtable;
import java.util.Vector;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.datatypes.preference.IntPreference;
import com.fenvovel.data.datatypes.preference.PreferenceItem;
import com.fenvovel.persistent.Store;

/**
 * The user's preferences: values kept in a store under int ids (or names for the server-driven
 * switches), and the preference items that describe them.
 */
public class MiscPreferences extends BaseDao {

    /** Name of the switch that makes the map the home view. */
    static final String MAP_FIRST = "MAP_FIRST";

    private Store store;

    private Hashtable items = new Hashtable();

    private Vector groups = new Vector();

    public MiscPreferences(Store store) {
        this.store = store;
    }

    /** The item with this id, or null until the server describes it (its callers read null as absent). */
    public synchronized PreferenceItem getPreference(int id) {
        return (PreferenceItem) items.get(new Integer(id));
    }

    public void setPreference(PreferenceItem item) {
        items.put(new Integer(item.getId()), item);
    }

    /** The groups of preferences that the settings screen lists; none until they are described. */
    public IntPreference[] getGroups() {
        IntPreference[] result = new IntPreference[groups.size()];
        groups.copyInto(result);
        return result;
    }

    /** The ids of the preferences in the group with this id, or null if there is no such group. */
    public int[] getPreferenceIds(int groupId) {
        for (int i = 0; i < groups.size(); i++) {
            IntPreference group = (IntPreference) groups.elementAt(i);
            if (group.getId() == groupId) {
                return group.getValues();
            }
        }
        return null;
    }

    /** The index of the item's option with this code, or 0 when none has it. */
    public static int getIndex(PreferenceItem item, int code) {
        int[] codes = item.getCodes();
        for (int i = 0; codes != null && i < codes.length; i++) {
            if (codes[i] == code) {
                return i;
            }
        }
        return 0;
    }

    /** The code of the item's option at this index. */
    public static int getValueAt(PreferenceItem item, int index) {
        return item.getCodes()[index];
    }

    /** The stored value, or -1 if none is stored. */
    public int getIntValue(int id) {
        String value = getString(id);
        return (value == null || value.length() == 0) ? -1 : Integer.parseInt(value);
    }

    public void setValue(int id, int value) {
        putString(id, String.valueOf(value));
    }

    public boolean getBoolean(int id) {
        return "true".equals(getString(id));
    }

    public void putBoolean(int id, boolean value) {
        putString(id, String.valueOf(value));
    }

    public String getString(int id) {
        byte[] data = store.get(id);
        return data == null ? null : new String(data);
    }

    public String getString(String name) {
        byte[] data = store.get(name);
        return data == null ? null : new String(data);
    }

    public void putString(int id, String value) {
        store.put(id, value.getBytes());
    }

    public boolean isMapFirst() {
        return "true".equals(getString(MAP_FIRST));
    }

    /** Whether a cell location may be asked for: the server's CELL_LOCATION_ENABLE, on when missing. */
    public boolean isCellLocationEnabled() {
        int value = MiscDao.getInstance().getServerDrivenConfigDao().getServerInt("CELL_LOCATION_ENABLE");
        return value == -1 || value == 1;
    }

    /** Reads the values again from the store's file, dropping changes not yet committed. */
    public void reload() {
        store.load();
    }

    /** Forgets every stored value and item description. */
    public void reset() {
        store.clear();
        items.clear();
    }

    /** Writes the values to the store's file. */
    public void commit() {
        store.save();
    }
}
