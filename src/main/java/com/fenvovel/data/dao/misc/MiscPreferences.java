package com.fenvovel.data.dao.misc;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.datatypes.preference.IntPreference;
import com.fenvovel.data.datatypes.preference.PreferenceItem;
import com.fenvovel.io.PropertySet;
import com.fenvovel.io.ResourceLoader;
import com.fenvovel.logger.Logger;
import com.fenvovel.persistent.Store;

/**
 * The user's preferences: values kept in a store under int ids (or names for the server-driven
 * switches), and the preference items that describe them, read from the settings file that ships
 * with the app (SETTINGS_FILE). An item's type is its current value, the stored one once kept.
 */
public class MiscPreferences extends BaseDao {

    /** Name of the switch that makes the map the home view. */
    static final String MAP_FIRST = "MAP_FIRST";

    private Store store;

    private Hashtable items = new Hashtable();

    private Vector groups = new Vector();

    /** The settings file: its groups, and its items with their options and first values. */
    static final String SETTINGS_FILE = "preferences.properties";

    /** The value each item starts with, by id, until one is stored. */
    private Hashtable defaults = new Hashtable();

    /** The stored values as the last commit (or the start) left them, by id: what reset() goes back to. */
    private Hashtable saved = new Hashtable();

    public MiscPreferences(Store store) {
        this.store = store;
        describe();
        keep();
    }

    private void keep() {
        saved.clear();
        for (Enumeration ids = store.enumerateKeys(); ids.hasMoreElements();) {
            String id = (String) ids.nextElement();
            saved.put(id, store.get(id));
        }
    }

    /**
     * Reads the groups ("group.ID=name|item ids") and items ("item.ID=name|first value|code:option,
     * ...") of the settings file; an item takes its stored value as its type.
     */
    private void describe() {
        ResourceLoader loader = ResourceLoader.getInstance();
        PropertySet file = loader == null ? null : loader.createPropertySet();
        try {
            InputStream in = file == null ? null : loader.open(SETTINGS_FILE);
            if (in == null) {
                return;
            }
            file.load(in);
            in.close();
        } catch (Exception e) {
            Logger.logException(getClass().getName(), e);
            return;
        }
        String[] ids = split(file.getProperty("groups"), ',');
        for (int i = 0; i < ids.length; i++) {
            String[] group = split(file.getProperty("group." + ids[i]), '|');
            IntPreference preference = new IntPreference(Integer.parseInt(ids[i]), group[0]);
            String[] items = group.length > 1 ? split(group[1], ',') : new String[0];
            for (int j = 0; j < items.length; j++) {
                preference.addValue(Integer.parseInt(items[j]));
            }
            groups.addElement(preference);
        }
        for (Enumeration keys = file.propertyNames(); keys.hasMoreElements();) {
            String key = (String) keys.nextElement();
            if (key.startsWith("item.")) {
                // name|first value|options: the options may hold '|' themselves
                String text = file.getProperty(key);
                int first = text.indexOf('|');
                int second = first == -1 ? -1 : text.indexOf('|', first + 1);
                String[] parts = first == -1 ? new String[] { text.trim() } : second == -1
                    ? new String[] { text.substring(0, first).trim(), text.substring(first + 1).trim() }
                    : new String[] { text.substring(0, first).trim(), text.substring(first + 1, second).trim(),
                        text.substring(second + 1).trim() };
                PreferenceItem item = new PreferenceItem(Integer.parseInt(key.substring(5)), parts[0]);
                if (parts.length > 2) {
                    String[] options = split(parts[2], ',');
                    int[] codes = new int[options.length];
                    String[] names = new String[options.length];
                    for (int j = 0; j < options.length; j++) {
                        int colon = options[j].indexOf(':');
                        codes[j] = Integer.parseInt(options[j].substring(0, colon));
                        names[j] = options[j].substring(colon + 1);
                    }
                    item.setCodes(codes);
                    item.setNames(names);
                    defaults.put(new Integer(item.getId()), Integer.valueOf(parts[1]));
                    int stored = getIntValue(item.getId());
                    item.setType(stored != -1 ? stored : Integer.parseInt(parts[1]));
                    item.setLabel(names[MiscPreferences.getIndex(item, item.getType())]);
                }
                setPreference(item);
            }
        }
    }

    private static String[] split(String text, char separator) {
        Vector parts = new Vector();
        for (int from = 0; text != null && from <= text.length();) {
            int to = text.indexOf(separator, from);
            to = to == -1 ? text.length() : to;
            parts.addElement(text.substring(from, to).trim());
            from = to + 1;
        }
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    /** The item with this id, or null when the settings file names none (read as absent). */
    public synchronized PreferenceItem getPreference(int id) {
        return (PreferenceItem) items.get(new Integer(id));
    }

    public void setPreference(PreferenceItem item) {
        items.put(new Integer(item.getId()), item);
    }

    /** The groups of preferences that the settings screen lists, as the settings file gives them. */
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

    /** The stored value, else the item's value (the settings file's until one is set), or -1 if neither. */
    public int getIntValue(int id) {
        String value = getString(id);
        PreferenceItem item = getPreference(id);
        return value != null && value.length() > 0 ? Integer.parseInt(value) : item != null ? item.getType() : -1;
    }

    /** Stores the value and makes it the type of the item with this id. */
    public void setValue(int id, int value) {
        putString(id, String.valueOf(value));
        PreferenceItem item = getPreference(id);
        if (item != null) {
            item.setType(value);
        }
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

    /** Null leaves the id without a value (a sync that lacks a field, a user whose number is unknown). */
    public void putString(int id, String value) {
        if (value == null) {
            store.remove(id);
        } else {
            store.put(id, value.getBytes());
        }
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
        for (Enumeration ids = defaults.keys(); ids.hasMoreElements();) {
            Integer id = (Integer) ids.nextElement();
            String stored = getString(id.intValue());
            getPreference(id.intValue()).setType(stored != null && stored.length() > 0 ? Integer.parseInt(stored) : ((Integer) defaults.get(id)).intValue());
        }
    }

    /** Drops the changes since the last commit: the store and the items go back to the values then saved. */
    public void reset() {
        store.clear();
        for (Enumeration ids = saved.keys(); ids.hasMoreElements();) {
            String id = (String) ids.nextElement();
            store.put(id, (byte[]) saved.get(id));
        }
        reload();
    }

    /**
     * Writes the values to the store's file, with the type of each item with options that is
     * stored already or has left its first value (the screens set types, then commit).
     */
    public void commit() {
        for (Enumeration ids = defaults.keys(); ids.hasMoreElements();) {
            Integer id = (Integer) ids.nextElement();
            int type = getPreference(id.intValue()).getType();
            if (getString(id.intValue()) != null || type != ((Integer) defaults.get(id)).intValue()) {
                putString(id.intValue(), String.valueOf(type));
            }
        }
        store.save();
        keep();
    }
}
