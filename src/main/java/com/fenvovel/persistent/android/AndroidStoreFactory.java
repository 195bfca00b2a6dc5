/*
 * Maps the integer storage types onto Android locations and store classes. getStoreType turns the
 * external storage state into a code. createFile builds a path under external storage for type 0
 * or under the app's files directory for type 1. createStore picks a FileStore kept as one
 * serialized hashtable, a FileStore with one file per entry, or a SqliteStore. Type 1 files cast
 * getProvider() to ContextProvider, so StoreFactory.init must have been given such a provider
 * first.
 */
package com.fenvovel.persistent.android;

import android.os.Environment;

import com.fenvovel.persistent.Store;
import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.persistent.StoreFile;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * Implementation of <code>StoreFactory</code> for Android.
 */
public class AndroidStoreFactory extends StoreFactory {
    protected Vector cache = new Vector();

    /**
     * Returns 0 when external storage is mounted read-write, 1 when mounted read-only, 3 while the
     * media is being checked, and 2 for any other state.
     */
    public int getStoreType() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            return 0;
        }
        else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            return 1;
        }
        else if (Environment.MEDIA_CHECKING.equals(state)) {
            return 3;
        }
        return 2;
    }

    public StoreFile createFile(String relativePath, String fileName, int storeType) throws IOException {
        StoreFile ret = null;
        File base = null;
        // Any type other than 0 or 1, such as 2, leaves base null and ends in the "root storage is
        // null" IOException.
        switch (storeType) {
        case 0: {
            base = Environment.getExternalStorageDirectory();
        }
            break;
        case 1: {
            base = new File(((ContextProvider) getProvider()).getContext().getFilesDir().getAbsolutePath());
        }
            break;
        }
        if (null != base) {
            // Type 0 with relativePath "logs" and fileName "a.txt" gives <external
            // root>/logs/a.txt; a null or empty fileName makes the handle point at the directory
            // itself.
            String dirPath = base.getAbsolutePath() + "/" + relativePath;
            File file = null;
            if (null != fileName && fileName.length() > 0) {
                file = new File(dirPath, fileName);
            }
            else {
                file = new File(dirPath);
            }
            if (null != file) {
                ret = new FileHandle(file);
            }
            else {
                throw new IOException("can't create the file.");
            }
        }
        else {
            throw new IOException("root storage is null.");
        }
        return ret;
    }

    /**
     * Type 0 keeps all entries in memory, 1 writes one file per entry and 2 uses SQLite; any other
     * type returns null.
     */
    protected Store createStore(int type, String name) {
        Store store = null;
        switch (type) {
        case 0: {
            store = new FileStore(name, true, type);
        }
            break;
        case 1: {
            store = new FileStore(name, false, type);
        }
            break;
        case 2: {
            store = new SqliteStore(name, type);
        }
            break;
        }
        return store;
    }
}
