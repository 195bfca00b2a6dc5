package com.fenvovel.persistent.android;

import android.content.Context;

import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.persistent.Store;

import java.util.Hashtable;

/**
 * This class stores the data either in a hashtable saved as one file, or in one file per entry.
 */
class FileStore extends Store {
    /**
     * When true, entries live in a Hashtable serialized to prefix.bin. When false, each entry is
     * prefix/id.bin and the key list is prefix.index.
     */
    protected boolean inMemory;

    /**
     * All the byte arrays stored in the hashtable when inMemory is set.
     */
    protected Hashtable memory;

    /**
     * Suitable construction.
     * @param name {@inheritDoc}
     * @param inMemory <code>true</code> if we want to store the data in the memory, not in the physical disk.
     * @param type the type of the store.
     */
    public FileStore(String name, boolean inMemory, int type) {
        super(name, type);
        this.inMemory = inMemory;
        if (inMemory) {
            memory = new Hashtable();
        }
    }

    /**
     * @return the file name prefix made of the provider name and the store name.
     */
    private String getPrefix() {
        // For example, provider "app" and store "cache" give "app_cache". Stores of different
        // types with the same name share this prefix.
        return StoreFactory.getInstance().getProvider().getName() + "_" + name;
    }

    private Context getContext() {
        return ((ContextProvider) StoreFactory.getInstance().getProvider()).getContext();
    }
    
    protected void writeEntry(String id, byte[] value) {
        if (inMemory) {
            // Reaches disk only when save writes the whole table.
            memory.put(id, value);
        }
        else {
            // The entry file is written immediately. Only the index waits for save.
            FileHelper.writeBytes(getContext(), getPrefix() + "/" + id + ".bin", value);
        }
    }

    protected byte[] readEntry(String id) {
        byte[] ret = inMemory ? (byte[]) memory.get(id) : FileHelper.readBytes(getContext(), getPrefix() + "/" + id
                + ".bin");
        return ret;
    }

    @SuppressWarnings("unchecked")
    protected void loadEntries() {
        if (inMemory) {
            // A missing or unreadable file yields null, which is replaced by an empty table.
            memory = (Hashtable) FileHelper.readObject(getContext(), getPrefix() + ".bin");
            if (memory == null) {
                memory = new Hashtable();
            }
            else {
                // load the keys into the vector keys.
                Object[] enume = memory.keySet().toArray();
                for (int i = 0; i < enume.length; i++) {
                    keys.addElement(enume[i]);
                }
            }
        }
        else {
            FileHelper.createDirectory(getContext(), getPrefix());
            // Replaces the vector created by load. A missing index gives no keys.
            keys = FileHelper.readLines(getContext(), getPrefix() + ".index");
        }
    }

    protected void deleteEntry(String id) {
        if (inMemory) {
            memory.remove(id);
        }
        else {
            FileHelper.deleteFile(getContext(), getPrefix() + "/" + id + ".bin");
        }
    }

    protected void saveEntries() {
        if (inMemory) {
            FileHelper.writeObject(getContext(), getPrefix() + ".bin", memory);
        }
        else {
            // save the index.
            FileHelper.writeLines(getContext(), keys, getPrefix() + ".index");
        }
    }

    protected void clearEntries() {
        if (inMemory) {
            memory.clear();
            // The file is deleted as well, so a later load starts empty even without a save.
            FileHelper.deleteFile(getContext(), getPrefix() + ".bin");
        }
        else {
            String id;
            // Runs before Store.clear empties keys, because the keys name the files to delete.
            for (int i = keys.size() - 1; i >= 0; i--) {
                id = (String) keys.elementAt(i);
                FileHelper.deleteFile(getContext(), getPrefix() + "/" + id + ".bin");
            }
            FileHelper.deleteFile(getContext(), getPrefix() + ".index");
        }
    }
}
