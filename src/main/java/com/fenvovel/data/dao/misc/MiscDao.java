/*
 * Almost every getter here builds its DAO on first call: it checks a field and, if null, opens a
 * named store through openStore (loaded before use) and wraps it. The static close, initialize and
 * reset methods lock the class and then the instance, the same monitor the getters use, so no
 * getter can build a DAO while fields are being saved or cleared. close saves or clears some open
 * DAOs, and reset empties some stores on disk. Both end with initialize, which sets the fields to
 * null so the next getter call reopens them from storage. Callers that kept a DAO reference from
 * before keep the old object.
 */
package com.fenvovel.data.dao.misc;

import com.fenvovel.cache.BasicCache;
import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.dao.serverproxy.ClientContext;
import com.fenvovel.data.dao.serverproxy.MisLogStore;
import com.fenvovel.data.dao.serverproxy.ResourceDao;
import com.fenvovel.data.dao.serverproxy.ServerAddressCache;
import com.fenvovel.data.dao.serverproxy.ServerDataCache;
import com.fenvovel.data.dao.serverproxy.ServerDrivenConfigDao;
import com.fenvovel.data.dao.serverproxy.ServerLocatorStore;
import com.fenvovel.data.dao.serverproxy.ServerProxyDao;
import com.fenvovel.data.dao.serverproxy.UserDataDao;
import com.fenvovel.datatypes.traffic.TrafficData;
import com.fenvovel.module.media.rule.RuleManager;
import com.fenvovel.persistent.Store;
import com.fenvovel.persistent.StoreFactory;

/**
 * The app's local data: each DAO is opened on first use over a store of its own. The last DAO
 * constructed is the one getInstance returns, so the platform's choice (this class or
 * TtxMiscDao) is the one the app uses.
 */
public class MiscDao extends BaseDao {

    /**
     * Set only by the constructor. If a TtxMiscDao is constructed first, getInstance returns it;
     * if nothing has been constructed yet, getInstance builds a plain MiscDao.
     */
    private static MiscDao instance;

    /** Whether the stored data still waits for a reset; the start clears it once it resets. */
    private static boolean resetRequired;

    /**
     * Each DAO field is null until its getter first runs. Reads and writes happen under this
     * instance's monitor.
     */
    private MiscPreferences preferences;
    private SettingsDao settings;
    private ByteArrayCacheDao byteArrayCache;
    private ByteArrayDao codeDao;
    private ByteArrayDao codeDataDao;
    private ResourceDao resourceDao;
    private KeyValueStore miniMapStore;
    private LocationDao locationDao;
    private DriveToDao driveTo;
    private ServerProxyDao serverProxyDao;
    private ServerLocatorStore locatorStore;
    private RuleManager ruleManager;
    private MandatoryDao mandatoryDao;
    private AccountDao accountDao;
    private FeatureDao featureDao;
    private SubscriptionDao subscriptionDao;
    private LocationCacheDao locationCacheDao;
    private ServerDrivenConfigDao serverDrivenConfigDao;
    private ClientContext clientContext;
    private MisLogStore misLogStore;
    private ServerDataCache serverParams;
    private CityDao cityDao;
    private SyncStateDao syncState;
    private CarrierInfoDao carrierInfo;
    private ServerAddressCache addressDao;
    private UserDataDao userData;
    private RecentDestinationDao recentDestination;
    private CategoryStore categoryStore;
    /**
     * Created with the instance and final, so initialize, close and reset never replace it; every
     * caller shares this one object.
     */
    private final TrafficData trafficData = new TrafficData();

    public MiscDao() {
        // Writing the static here means that constructing a subclass also registers it, and the
        // newest instance replaces any earlier one.
        instance = this;
    }

    public static void setResetRequired(boolean required) {
        resetRequired = required;
    }

    public static MiscDao getInstance() {
        if (instance == null) {
            // The result of new is not kept, because the constructor has already stored itself in
            // instance.
            new MiscDao();
        }
        return instance;
    }

    /** Opens the store with this name; SQLite stores keep each write at once. */
    protected Store openStore(String name) {
        Store store = StoreFactory.getInstance().getStore(2, name);
        // Loading before the DAO is built lets the DAO see what was saved earlier, not an empty
        // store.
        store.load();
        return store;
    }

    public synchronized MiscPreferences getPreferences() {
        // The synchronized getter makes concurrent first calls open the store once and build a
        // single DAO; every getter below follows this pattern.
        if (preferences == null) {
            preferences = new MiscPreferences(openStore("preferences"));
        }
        return preferences;
    }

    public synchronized SettingsDao getSettings() {
        if (settings == null) {
            settings = new SettingsDao(openStore("settings"));
        }
        return settings;
    }

    public synchronized ByteArrayCacheDao getByteArrayCache() {
        if (byteArrayCache == null) {
            byteArrayCache = new ByteArrayCacheDao(openStore("bytearraycache"));
        }
        return byteArrayCache;
    }

    public synchronized ByteArrayDao getCodeDao() {
        if (codeDao == null) {
            codeDao = new ByteArrayDao(openStore("code"));
        }
        return codeDao;
    }

    public synchronized ByteArrayDao getCodeDataDao() {
        if (codeDataDao == null) {
            codeDataDao = new ByteArrayDao(openStore("codedata"));
        }
        return codeDataDao;
    }

    public synchronized ResourceDao getResourceDao() {
        if (resourceDao == null) {
            resourceDao = new ResourceDao(openStore("resource"));
        }
        return resourceDao;
    }

    public synchronized KeyValueStore getMiniMapStore() {
        if (miniMapStore == null) {
            miniMapStore = new KeyValueStore(openStore("minimap"));
        }
        return miniMapStore;
    }

    public synchronized LocationDao getLocationDao() {
        if (locationDao == null) {
            // one file a place, where the home-screen widget reads home and work (searchwidget AddressStore)
            Store store = StoreFactory.getInstance().getStore(1, "express_address");
            store.load();
            locationDao = new LocationDao(store);
        }
        return locationDao;
    }

    public synchronized DriveToDao getDriveTo() {
        if (driveTo == null) {
            driveTo = new DriveToDao(openStore("driveto"));
        }
        return driveTo;
    }

    public synchronized RecentDestinationDao getRecentDestinationDao() {
        if (recentDestination == null) {
            recentDestination = new RecentDestinationDao(openStore("recentdest"));
        }
        return recentDestination;
    }

    /** The POI categories and hot brands of the resource sync. */
    public synchronized CategoryStore getCategoryStore() {
        if (categoryStore == null) {
            categoryStore = new CategoryStore(openStore("categories"));
        }
        return categoryStore;
    }

    /** The audio clips and the service locator that the server proxies bring back. */
    public synchronized ServerProxyDao getServerProxyDao() {
        if (serverProxyDao == null) {
            // This DAO is the only one built on two stores, opened in this order: "audio", then
            // "audioext".
            serverProxyDao = new ServerProxyDao(openStore("audio"), openStore("audioext"));
        }
        return serverProxyDao;
    }

    public synchronized ServerLocatorStore getLocatorStore() {
        if (locatorStore == null) {
            locatorStore = new ServerLocatorStore(openStore("servicelocator"));
        }
        return locatorStore;
    }

    /** The audio rules, cached by rule type once read. */
    public synchronized RuleManager getRuleManager() {
        if (ruleManager == null) {
            // A new cache goes with each new manager, so after initialize the rule cache starts
            // empty.
            ruleManager = new RuleManager(openStore("rules"), new BasicCache(32));
        }
        return ruleManager;
    }

    public synchronized MandatoryDao getMandatoryDao() {
        if (mandatoryDao == null) {
            mandatoryDao = new MandatoryDao(openStore("mandatory"));
        }
        return mandatoryDao;
    }

    public synchronized AccountDao getAccountDao() {
        if (accountDao == null) {
            accountDao = new AccountDao(openStore("account"));
        }
        return accountDao;
    }

    public synchronized FeatureDao getFeatureDao() {
        if (featureDao == null) {
            featureDao = new FeatureDao(openStore("features"));
        }
        return featureDao;
    }

    public synchronized SubscriptionDao getSubscriptionDao() {
        if (subscriptionDao == null) {
            subscriptionDao = new SubscriptionDao(openStore("subscription"));
        }
        return subscriptionDao;
    }

    public synchronized LocationCacheDao getLocationCacheDao() {
        if (locationCacheDao == null) {
            locationCacheDao = new LocationCacheDao(openStore("locationcache"));
        }
        return locationCacheDao;
    }

    /** The settings the server sends for this client. */
    public synchronized ServerDrivenConfigDao getServerDrivenConfigDao() {
        if (serverDrivenConfigDao == null) {
            serverDrivenConfigDao = new ServerDrivenConfigDao(openStore("serverconfig"));
        }
        return serverDrivenConfigDao;
    }

    public MapInfo getMapInfo() {
        // Not cached: each call returns a new MapInfo.
        return new MapInfo();
    }

    public TrafficData getTrafficData() {
        return trafficData;
    }

    public synchronized CityDao getCityDao() {
        if (cityDao == null) {
            cityDao = new CityDao(openStore("cities"));
        }
        return cityDao;
    }

    public synchronized SyncStateDao getSyncState() {
        if (syncState == null) {
            syncState = new SyncStateDao(openStore("syncstate"));
        }
        return syncState;
    }

    /** The favorites, recent places and shared destinations, kept in step with the server. */
    public synchronized ServerAddressCache getAddressDao() {
        if (addressDao == null) {
            addressDao = new ServerAddressCache(openStore("addresses"));
            // read before anything saves it, which would drop what is stored; needs SerializerFactory
            addressDao.load();
        }
        return addressDao;
    }

    /** The login state of the user. */
    public synchronized UserDataDao getUserData() {
        if (userData == null) {
            userData = new UserDataDao(openStore("userdata"));
        }
        return userData;
    }

    /** The SIM carrier and the default region. */
    public synchronized CarrierInfoDao getCarrierInfo() {
        if (carrierInfo == null) {
            carrierInfo = new CarrierInfoDao(openStore("carrier"));
        }
        return carrierInfo;
    }

    /** The parameters the server sends at startup, by name. */
    public synchronized ServerDataCache getServerParams() {
        if (serverParams == null) {
            serverParams = new ServerDataCache(openStore("serverparams"));
        }
        return serverParams;
    }

    public synchronized ClientContext getClientContext() {
        if (clientContext == null) {
            // No store backs this object, and initialize does not null it, so changes made at
            // startup survive close and reset.
            clientContext = new ClientContext();
        }
        return clientContext;
    }

    /** The MIS log entries waiting to be sent. */
    public synchronized MisLogStore getMisLogStore() {
        if (misLogStore == null) {
            misLogStore = new MisLogStore(openStore("mislog"));
        }
        return misLogStore;
    }

    /** Saves the DAOs that are open and drops them, so the next use reads them again. */
    public static synchronized void close() {
        // Reading the static under the class lock means the instance cannot change while close
        // runs; with no instance, nothing was ever opened and nothing needs saving.
        MiscDao dao = instance;
        if (dao == null) {
            return;
        }
        // Taking the instance monitor keeps the getters from building a DAO while the open ones
        // are being handled.
        synchronized (dao) {
            if (dao.preferences != null) {
                // Only these nine fields get a call before they are dropped: preferences is
                // committed, and settings and the byte array cache are cleared. The code, code
                // data and resource DAOs are closed, and the mini map, location and drive-to DAOs
                // are saved. The other DAOs are dropped by initialize with no call.
                dao.preferences.commit();
            }
            if (dao.settings != null) {
                dao.settings.clear();
            }
            if (dao.byteArrayCache != null) {
                dao.byteArrayCache.clear();
            }
            if (dao.codeDao != null) {
                dao.codeDao.close();
            }
            if (dao.codeDataDao != null) {
                dao.codeDataDao.close();
            }
            if (dao.resourceDao != null) {
                dao.resourceDao.close();
            }
            if (dao.miniMapStore != null) {
                dao.miniMapStore.save();
            }
            if (dao.locationDao != null) {
                dao.locationDao.save();
            }
            if (dao.driveTo != null) {
                dao.driveTo.save();
            }
            // Java monitors are reentrant, so initialize can take the class lock and the instance
            // lock again while close already holds both.
            initialize();
        }
    }

    /** Drops the open DAOs; they are opened again on next use. */
    public static synchronized void initialize() {
        // With no instance there is nothing to drop. This method saves nothing itself.
        MiscDao dao = instance;
        if (dao != null) {
            synchronized (dao) {
                // Twenty-five fields are set to null here. mandatoryDao, clientContext,
                // misLogStore and trafficData keep their objects across initialize.
                dao.preferences = null;
                dao.settings = null;
                dao.byteArrayCache = null;
                dao.codeDao = null;
                dao.codeDataDao = null;
                dao.resourceDao = null;
                dao.miniMapStore = null;
                dao.locationDao = null;
                dao.driveTo = null;
                dao.serverProxyDao = null;
                dao.locatorStore = null;
                dao.ruleManager = null;
                dao.accountDao = null;
                dao.featureDao = null;
                dao.subscriptionDao = null;
                dao.locationCacheDao = null;
                dao.serverDrivenConfigDao = null;
                dao.serverParams = null;
                dao.cityDao = null;
                dao.syncState = null;
                dao.carrierInfo = null;
                dao.addressDao = null;
                dao.userData = null;
                dao.recentDestination = null;
                dao.categoryStore = null;
            }
        }
    }

    /** Empties the user's preferences and settings and the caches, then saves them. */
    public static synchronized void reset() {
        // getInstance builds an instance if none exists yet, so reset works even before any DAO
        // has been opened.
        MiscDao dao = getInstance();
        // These stores are opened by name through openStore, not through the getters, so the DAO
        // fields are not consulted; the open DAOs are dropped only by the initialize call at the
        // end.
        Store[] stores = new Store[] { dao.openStore("preferences"), dao.openStore("settings"),
                dao.openStore("bytearraycache"), dao.openStore("minimap"),
                dao.openStore("driveto") };
        for (int i = 0; i < stores.length; i++) {
            // Each store is cleared and then saved, so the empty state is written, not just held
            // in memory.
            stores[i].clear();
            stores[i].save();
        }
        // The location store does not go through openStore, so it is emptied through its DAO. If
        // that DAO was not open yet, this call opens it.
        dao.getLocationDao().clear();
        dao.getLocationDao().save();
        // Called last, so the next getters reload from the emptied stores instead of handing back
        // DAOs built before the reset.
        initialize();
    }
}
