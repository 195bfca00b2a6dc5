package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.persistent.Store;

public class SettingsDao extends BaseDao {

    private Store store;

    public SettingsDao(Store store) {
        this.store = store;
    }

    /**
     * @return The stored version, or -1 if none is stored.
     * @throws NumberFormatException The stored data is not a number.
     *
     */
    public int getVersion() {
        int version;
        String versionStr = getString(100000);
        if (versionStr == null || versionStr.length() == 0) {
            version = -1;
        } else {
            version = Integer.parseInt(versionStr);
        }

        return version;
    }

    /**
     * Decoded with the platform default charset; returns null when the key is absent.
     */
    public String getString(int key) {
        String value = null;

        byte[] data = store.get(key);
        if (data != null) {
            value = new String(data);
        }

        return value;
    }

    /**
     * A null value throws NullPointerException.
     */
    public void putString(int key, String value) {
        store.put(key, value.getBytes());
    }

    /**
     * @return The stored number, or -1 if none is stored.
     */
    public int getInt(int key) {
        String value = getString(key);
        return (value == null || value.length() == 0) ? -1 : Integer.parseInt(value);
    }

    public void putInt(int key, int value) {
        putString(key, value + "");
    }

    /** A flag is set when it is stored as 1. */
    public boolean isSet(int key) {
        return getInt(key) == 1;
    }

    public void set(int key, boolean value) {
        putInt(key, value ? 1 : 0);
    }

    public void flush() {
        store.clear();
    }

    /**
     * The version is kept as a decimal string under key 100000, so 42 is stored as "42".
     */
    public void setVersion(int version) {
        putString(100000, version + "");
    }

    public void clear() {
        store.save();
    }

    /** The data version and build the stored data was written with; null if none is stored. */
    public String getDataVersion() {
        return getString(100001);
    }

    public void putDataVersion(String version) {
        putString(100001, version);
    }

    public String getDataBuild() {
        return getString(100002);
    }

    public void putDataBuild(String build) {
        putString(100002, build);
    }

    /** Settings count as enabled once the server's settings have been stored (a version is set). */
    public boolean isEnabled() {
        return getVersion() != -1;
    }
}
