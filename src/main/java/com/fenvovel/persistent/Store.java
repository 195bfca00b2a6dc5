package com.fenvovel.persistent;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <code>Store</code> is responsible for storing the (key, value) pair. The store must be loaded first before use.
 * <p>
 * Note, don't create the store() instance directly, use StoreFactory instead.
 */
public abstract class Store {

    protected String name;

    /**
     * Ids as Strings. Int ids are converted with id + "", so put(5, v) and put("5", v) name the
     * same entry.
     */
    protected Vector keys;

    /**
     * Set by put and by remove of an existing id. load, save and clear reset it, and save writes
     * only while it is true.
     */
    protected boolean dirty = false;

    /**
     * put, get, remove, save, clear, size and enumerateKeys throw IllegalStateException until load
     * has run.
     */
    protected boolean loaded;

    protected int type;

    /**
     * Suitable construction.
     * @param name the name of the store. 
     * @param type the type of the store.
     */
    public Store(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Load the store into the memory.
     */
    public final void load() {
        // A fresh vector comes first so that loadEntries can fill it or replace it. Reloading
        // drops pending changes by also resetting dirty.
        keys = new Vector();

        loadEntries();

        // Set only after loadEntries returns, so an exception there leaves the store unloaded.
        loaded = true;
        dirty = false;
    }

    /**
     * Assign value to int id.
     *
     * @param id
     *            An int that uniquely identifies this item in the store.
     * @param value
     *            A byte[] that stores the data.
     */
    public final void put(int id, byte[] value) {
        // For example, id 42 becomes key "42".
        put(id + "", value);
    }

    /**
     * Assign value to string id.
     * @param id the String uniquely identifies this byte array in the store.
     * @param value the byte[] that stores the data.
     * @throws IllegalStateException if the store is not loaded.
     * @throws IllegalArgumentException if the value is <code>null</code>.
     */
    public final void put(String id, byte[] value) {
        if (!loaded) {
            throw new IllegalStateException("This store is not loaded.");
        }
        if (value == null) {
            throw new IllegalArgumentException("This data is null.");
        }
        
        // The entry is written before its key is recorded. A repeated id overwrites the entry and
        // keeps a single key.
        dirty = true;
        writeEntry(id, value);
        if (!keys.contains(id)) {
            keys.addElement(id);
        }
    }

    /**
     * Retrive the data according to an int id.
     * @param id the int that uniquely identifies this item in the store.
     * @return the byte array for this id; return null if id doesn't exist.
     */
    public final byte[] get(int id) {
        return get(id+"");
    }

    /**
     * Retrieve the data according to a String id. If this item doesn't exist, return <code>null</code>
     * @param id the String uniquely identifies this byte array in the store.
     * @return the byte array for this id.
     * @throws IllegalStateException if this store is not loaded.
     */
    public final byte[] get(String id) {
        if (!loaded) {
            throw new IllegalStateException("This store is not loaded.");
        }

        // A missing key returns null without touching the backing storage.
        if (!keys.contains(id)) {
            return null;
        }
        
        return readEntry(id);
    }

    /**
     * Get the name of this store, which and its type would uniquely identifies the store.
     * @return the store name..
     */
    public final String getName() {
        return name;
    }

    protected abstract void writeEntry(String id, byte[] value);

    /**
     * Return if the id can be found in the store.
     * @param id the int uniquely identifies this item in the store.
     * @return <code>true</code> if this id exists.
     */
    public final boolean contains(int id) {
        return contains(id+"");
    }
    
    /**
     * Return if the id can be found in the store.
     * @param id the String uniquely identifies this byte array in the store.
     * @return <code>true</code> if this id exists.
     */
    public final boolean contains(String id) {
        return keys.contains(id);
    }

    /**
     * Get type of this store.
     * @return int the type of this store specified at the creation time.
     */
    public final int getType() {
        return type;
    }

    /**
     * Remove the id and its data as well in the store within.
     * @param id the int uniquely identifies this item in the store.
     */
    public final void remove(int id) {
        remove(id + "");
    }

    protected abstract byte[] readEntry(String id);
    protected abstract void loadEntries();

    /**
     * Remove the id and its data as well in the store within.
     * @param id the String uniquely identifies this id in the store.
     * @throws IllegalStateException if this store is not loaded.
     */
    public final void remove(String id) {
        if (!loaded) {
            throw new IllegalStateException("This store is not loaded.");
        }
        
        // Unknown ids are ignored and leave dirty unchanged.
        if (keys.contains(id)) {
            dirty = true;
            deleteEntry(id);
            keys.removeElement(id);
        }
    }

    /**
     * Save all the data which has been changed.
     * @throws IllegalStateException if the store is not loaded.
     */
    public final void save() {
        if (!loaded) {
            throw new IllegalStateException("This store is not loaded.");
        }
        
        // saveEntries is skipped when nothing changed since load or the last save.
        if (dirty) {
            saveEntries();
            dirty = false;
        }
    }

    protected abstract void deleteEntry(String id);

    protected abstract void saveEntries();
    
    /**
     * Clear all the resources for this store.
     * @throws IllegalStateException if the store is not loaded.
     */
    public final void clear() {
        if (!loaded) {
            throw new IllegalStateException("This store is not loaded.");
        }
        // The backend is cleared before the key list because FileStore's clearEntries reads keys
        // to find the entry files to delete.
        clearEntries();
        keys.removeAllElements();
        dirty = false;
    }
    
    protected abstract void clearEntries();
    
    /**
     * Get the size of the store.
     * @return the number of keys in the store.
     * @throws IllegalStateException the store is not loaded.
     */
    public final int size() {
        if (!loaded) {
            throw new IllegalStateException("This store is not loaded.");
        }
        return keys.size();
    }
    
    /**
     * Enumerate the keys in this store.
     * @return the keys in this store.
     * @throws IllegalStateException the store is not loaded.
     */
    public final Enumeration enumerateKeys() {
        if (!loaded) {
            throw new IllegalStateException("This store is not loaded.");
        }
        // The enumeration is backed by the live Vector, so later put or remove calls change what
        // it yields.
        return keys.elements();
    }
}
