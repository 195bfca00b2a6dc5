package com.fenvovel.persistent;

import java.io.IOException;

/**
 * This class is responsible for creating the platform-specific instances of {@link StoreFile} and {@link Store}.
 */
public abstract class StoreFactory {
    /**
     * The factory instance for this JVM.
     */
    private static StoreFactory instance;

    /**
     * Only the first init takes effect, so the factory and the provider are set together exactly
     * once.
     */
    private static int initCount;

    /**
     * Shared by every store. The Android stores cast it to ContextProvider or DatabaseContext, so
     * the provider passed to init must implement the interface those stores use.
     */
    private static NamedResource provider;

    /**
     * Method to return the instance of this class.
     * @return an existing
     */
    public static StoreFactory getInstance() {
        // Returns null until init has run.
        return instance;
    }

    /**
     * Method to initialize the factory. Only the first call takes effect.
     * @param storeFactory the platform-specific factory instance.
     * @param namedResource the resource provider instance.
     */
    public static synchronized void init(StoreFactory storeFactory, NamedResource namedResource) {
        if (initCount < 1) {
            instance = storeFactory;
            provider = namedResource;
            initCount++;
        }
    }

    /**
     * Method to create the file.
     * @param relativePath the relative path of the file.
     * @param fileName the name of the file under the relative path; may be empty.
     * @param type the type of the storage, it also means the root path of the file.
     * @return the new file instance.
     * @throws IOException if the it can't create the new file.
     */
    public abstract StoreFile createFile(String relativePath, String fileName, int type) throws IOException;

    /**
     * Get the store instance for given store name.
     * @param storeType - a store type from 0 to 2.
     * @param storeName - name of the store.
     * @return the store instance for the storeName.
     * @throws IllegalArgumentException if the storeType doesn't support, or the store name is empty or <code>null</code>.
     */
    public final Store getStore(int storeType, String storeName) {
        // Only types 0, 1 and 2 reach createStore. On Android these are the single-file hashtable
        // store, the file-per-entry store and the SQLite store.
        if (storeType < 0 || storeType > 2) {
            throw new IllegalArgumentException("Doesn't support this store type currently.");
        }

        // Because of trim, a name of only spaces is rejected too. The name is still passed on
        // untrimmed.
        if (storeName == null || storeName.trim().length() == 0) {
            throw new IllegalArgumentException("The store name is empty.");
        }

        // A new Store is built on each call and nothing here caches it, so callers sharing a store
        // must share the instance.
        return createStore(storeType, storeName);
    }

    /**
     * @return this factory's resource provider.
     */
    public final NamedResource getProvider() {
        return provider;
    }

    /**
     * Called only after the type and name checks above pass.
     */
    protected abstract Store createStore(int storeType, String storeName);

    /**
     * Return the available store type.
     * @return the available store type.
     */
    public abstract int getStoreType();
}
