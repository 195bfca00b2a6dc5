package com.fenvovel.data.dao.misc;

/**
 * The local caches that hold data of one data version and build: AppManager empties them when
 * the stored version or build differs from the running one.
 */
public final class MiscCache {

    private MiscCache() {
    }

    /** Empties the cached byte arrays, the downloaded code and the mini maps, and saves them empty. */
    public static void clearCache() {
        MiscDao dao = MiscDao.getInstance();
        dao.getByteArrayCache().flush();
        dao.getByteArrayCache().clear();
        dao.getCodeDao().flush();
        dao.getCodeDao().close();
        dao.getCodeDataDao().flush();
        dao.getCodeDataDao().close();
        dao.getMiniMapStore().clear();
        dao.getMiniMapStore().save();
    }

    /** Drops the open DAOs, so that the next use reads the stores again. */
    public static void resetState() {
        MiscDao.initialize();
    }
}
