package com.fenvovel.data.dao.serverproxy;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.persistent.Store;

/**
 * Keeps what the server proxies bring back for later use: the audio clips by id (ids above 65535
 * in the extended store); the service locator that maps request names to servers goes to the
 * locator store.
 */
public class ServerProxyDao extends BaseDao {
    private static ServerProxyDao instance;

    protected final Store audioStore;
    protected final Store extendedAudioStore;

    public ServerProxyDao(Store audioStore, Store extendedAudioStore) {
        this.audioStore = audioStore;
        this.extendedAudioStore = extendedAudioStore;
        instance = this;
    }

    /** The DAO created last. */
    public static ServerProxyDao getInstance() {
        return instance;
    }

    private Store storeFor(int id) {
        return id > 65535 ? extendedAudioStore : audioStore;
    }

    public void storeAudio(int id, byte[] data) {
        storeFor(id).put(id, data);
    }

    /** The version is not kept: a newer clip simply replaces the stored one. */
    public void storeAudio(int id, byte[] data, int version) {
        storeAudio(id, data);
    }

    /** The stored clip, or null. */
    public byte[] getAudio(int id) {
        return storeFor(id).get(id);
    }

    /** Empties both audio stores and saves them empty. */
    public void flush() {
        audioStore.clear();
        audioStore.save();
        extendedAudioStore.clear();
        extendedAudioStore.save();
    }

    /** Reads both audio stores again. */
    public void refresh() {
        audioStore.load();
        extendedAudioStore.load();
    }

    /** Attaches the locator to the locator store, so that a service mapping synced later routes at once. */
    public void setServiceLocator(ServiceLocator serviceLocator) {
        com.fenvovel.data.dao.misc.MiscDao.getInstance().getLocatorStore().setLocator(serviceLocator);
    }
}
