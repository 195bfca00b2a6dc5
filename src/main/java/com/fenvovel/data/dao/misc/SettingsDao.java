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

    /** Whether the assist page is to show at start; a flag the server's client settings set. */
    public boolean isAssistShown() {
        return isSet(100003);
    }

    /** The device model the stored settings were written for; null if none is stored. */
    public String getModel() {
        return getString(100004);
    }

    /** The service URLs the server's settings give, one key each from 100020 on. */
    public void setNavUrl(String url) {
        putString(100020, url);
    }

    public void setSearchUrl(String url) {
        putString(100021, url);
    }

    public void setTrafficUrl(String url) {
        putString(100022, url);
    }

    public void setMapUrl(String url) {
        putString(100023, url);
    }

    public void setPoiUrl(String url) {
        putString(100024, url);
    }

    public void setWeatherUrl(String url) {
        putString(100025, url);
    }

    public void setAdsUrl(String url) {
        putString(100026, url);
    }

    public void setLogUrl(String url) {
        putString(100027, url);
    }

    /** Settings count as enabled once the server's settings have been stored (a version is set). */
    public boolean isEnabled() {
        return getVersion() != -1;
    }
}
