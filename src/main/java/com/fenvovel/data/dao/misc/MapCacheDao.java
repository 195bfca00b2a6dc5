package com.fenvovel.data.dao.misc;

import java.io.IOException;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.persistent.StoreFile;

/**
 * The folder of the map's tile cache, under the app's files.
 */
public class MapCacheDao extends BaseDao {

    /**
     * @return the cache folder, made if missing, or null when it can't be had.
     */
    public static StoreFile getCacheStore() {
        try {
            StoreFile folder = StoreFactory.getInstance().createFile("mapcache", "", 1);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            return folder;
        } catch (IOException e) {
            return null;
        }
    }
}
