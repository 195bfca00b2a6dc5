package com.fenvovel.i18n;

import com.fenvovel.io.PropertySet;
import com.fenvovel.io.ResourceLoader;
import com.fenvovel.logger.Logger;
import com.fenvovel.persistent.Store;
import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.tnui.core.TextProvider;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * The texts, images and binaries of one locale, each under an app id such as "common" or "nav".
 * What the server sends is kept in stores, one for the locale and one for generic resources that
 * every locale shares; what is not stored comes from the assets: texts from
 * i18n/LOCALE/APPID.properties (integer keys), the others from i18n/LOCALE/APPID/NAME and then
 * i18n/generic/APPID/NAME.
 */
public class LocalizedStrings extends TextProvider {

    static final String ASSET_ROOT = "i18n/";
    static final String GENERIC = "generic";

    private String locale;
    private final ResourceLoader loader;
    private final StoreFactory storeFactory;

    private Store localeStore;
    private Store genericStore;
    /** A store is opened once; one that fails to open stays null. */
    private boolean localeStoreOpened;
    private boolean genericStoreOpened;
    /** The asset properties per app id; an app id without a file maps to itself. */
    private final Hashtable bundled = new Hashtable();

    public LocalizedStrings(String locale, ResourceLoader loader, StoreFactory storeFactory) {
        this.locale = locale;
        this.loader = loader;
        this.storeFactory = storeFactory;
    }

    public synchronized void setLocale(String locale) {
        this.locale = locale;
        localeStore = null;
        localeStoreOpened = false;
        bundled.clear();
    }

    @Override
    public String getLanguage() {
        return locale;
    }

    /** The text, or null when the app id has no text under this id. */
    @Override
    public synchronized String lookupString(int id, String appId) {
        byte[] stored = get(getLocaleStore(), "s/" + appId + "/" + id);
        if (stored != null) {
            return decode(stored);
        }
        Object texts = bundled.get(appId);
        if (texts == null) {
            texts = readProperties(ASSET_ROOT + locale + "/" + appId + ".properties");
            bundled.put(appId, texts == null ? appId : texts);
        }
        return texts instanceof PropertySet ? ((PropertySet) texts).getProperty("" + id) : null;
    }

    public String get(int id, String appId) {
        return lookupString(id, appId);
    }

    public String lookup(int id, String appId) {
        return lookupString(id, appId);
    }

    /** An image or binary by name, or null when there is none. */
    public synchronized byte[] loadBytes(String name, String appId) {
        String key = appId + "/" + name;
        byte[] data = get(getLocaleStore(), key);
        if (data == null) {
            data = get(getGenericStore(), key);
        }
        if (data == null) {
            data = readAsset(ASSET_ROOT + locale + "/" + key);
        }
        if (data == null) {
            data = readAsset(ASSET_ROOT + GENERIC + "/" + key);
        }
        return data;
    }

    public byte[] getImageData(String name, String appId) {
        return loadBytes(name, appId);
    }

    public byte[] getRawData(String name, String appId) {
        return loadBytes(name, appId);
    }

    public byte[] getFileData(String name, String appId) {
        return loadBytes(name, appId);
    }

    /** An image for the screen size class ("medium", "vast", ...), else the one for every size. */
    public byte[] getResourceData(String name, String sizeClass) {
        byte[] data = sizeClass == null ? null : loadBytes(name, sizeClass);
        return data != null ? data : loadBytes(name, "common");
    }

    /** The server's resources are put and saved through this. */
    public LocalizedStrings getResourceStore() {
        return this;
    }

    public synchronized void putString(int id, String appId, String value) {
        put(getLocaleStore(), "s/" + appId + "/" + id, encode(value));
    }

    public synchronized void putImage(String name, String appId, byte[] data) {
        put(getLocaleStore(), appId + "/" + name, data);
    }

    public synchronized void putBinary(String name, String appId, byte[] data) {
        put(getLocaleStore(), appId + "/" + name, data);
    }

    public synchronized void putGenericImage(String name, String appId, byte[] data) {
        put(getGenericStore(), appId + "/" + name, data);
    }

    public synchronized void putGenericBinary(String name, String appId, byte[] data) {
        put(getGenericStore(), appId + "/" + name, data);
    }

    public synchronized void save() {
        if (localeStore != null) {
            localeStore.save();
        }
        if (genericStore != null) {
            genericStore.save();
        }
    }

    private Store getLocaleStore() {
        if (!localeStoreOpened) {
            localeStoreOpened = true;
            localeStore = openStore("res_" + locale);
        }
        return localeStore;
    }

    private Store getGenericStore() {
        if (!genericStoreOpened) {
            genericStoreOpened = true;
            genericStore = openStore("res_" + GENERIC);
        }
        return genericStore;
    }

    private Store openStore(String name) {
        if (storeFactory == null) {
            return null;
        }
        try {
            Store store = storeFactory.getStore(storeFactory.getStoreType(), name);
            store.load();
            return store;
        } catch (Throwable e) {
            Logger.logError(getClass().getName(), e);
            return null;
        }
    }

    private static byte[] get(Store store, String key) {
        return store == null ? null : store.get(key);
    }

    private static void put(Store store, String key, byte[] data) {
        if (store != null) {
            store.put(key, data);
        }
    }

    private PropertySet readProperties(String path) {
        byte[] data = readAsset(path);
        if (data == null) {
            return null;
        }
        PropertySet texts = loader.createPropertySet();
        try {
            texts.load(new java.io.ByteArrayInputStream(data));
        } catch (Throwable e) {
            Logger.logError(getClass().getName(), e);
        }
        return texts;
    }

    /** Null when the asset is missing. */
    private byte[] readAsset(String path) {
        if (loader == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = loader.open(path);
            return ResourceLoader.readFully(in);
        } catch (Throwable missing) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Throwable ignore) {
            }
        }
    }

    private static byte[] encode(String value) {
        try {
            return value.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    private static String decode(byte[] data) {
        try {
            return new String(data, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e.toString());
        }
    }
}
