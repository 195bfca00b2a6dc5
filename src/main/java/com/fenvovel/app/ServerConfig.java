/*
 * Maps each named server action to a URL for the selected server environment and keeps those
 * mappings in one shared service locator. A fixed index gives every action a column number, which
 * picks both the URL from the chosen environment row and an alias key from domainKeys. init must
 * follow setServerTable: it selects the saved environment (0 if none), lets alias keys and stored
 * locator maps refresh each row, and then applies URLs saved per row. The same locator backs the
 * two lazily created network clients, and the terms URL falls back to built-in links chosen by
 * platform and locale.
 */
package com.fenvovel.app;

import java.util.Enumeration;
import java.util.Hashtable;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.io.ResourceLoader;
import com.fenvovel.module.ScreenInfo;

public class ServerConfig {
    /**
     * Alias keys indexed by the same column number as the environment rows; buildOverrides gives
     * each action the key at its column, e.g. "Login" has column 4 and so gets "login.http". Entry
     * 0 is never read, because no action is given column 0.
     */
    private static final String[] domainKeys =    {"DOMAIN_ALIAS",
        "routing.http",
        "resource.http",
        "common.http",
        "login.http",
        "login.https",
        "poi.http",
        "dsr",
        "dsr.http",
        "clientRes.http",
        "dim.http",
        "http://api.vendor.example/api/services/auth/authenticate",
        "http://api.vendor.example/api/services/url/lookupUrl",
        "ecommerce.http",
        "mislog.http",
        "vectorMap.http",
        "trafficTile.socket",
        "addons.http"};

    /**
     * Created eagerly, but buildTable cannot run until setServerTable has supplied the rows.
     */
    private static ServerConfig INSTANCE = new ServerConfig();
    /**
     * One row per environment; column 0 is the row's display name and column n is the URL for
     * every action whose index is n.
     */
    protected String[][] serverTable;
    /**
     * Action name and current URL pairs for the selected environment; a pair's row position is
     * also the settings slot that loadSavedUrls reads and updateUrl writes.
     */
    protected String[][] activeEntries;
    protected com.fenvovel.comm.NetworkClient primaryComm;
    protected com.fenvovel.comm.NetworkClient secondaryComm;
    /**
     * Action name to boxed column number, filled once by getServiceIndex.
     */
    protected Hashtable serviceIndex;
    /**
     * The single locator handed to the server proxy store and to both network clients, so every
     * URL change made here reaches all of them.
     */
    protected com.fenvovel.data.dao.serverproxy.ServiceLocator proxy = new UrlBuilder();

    /** The locator that resolves each action to the server that serves it. */
    public com.fenvovel.data.dao.serverproxy.ServiceLocator getDispatcher() {
        return proxy;
    }

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Builds one name and URL pair per action in the index. Pairs come out in the Hashtable's
     * enumeration order, not the order the keys were put, so an action's row position depends on
     * the whole key set; adding or removing an action can shift which saved settings slot lines up
     * with which action. The null branch cannot occur through getServiceIndex, which always
     * returns a table.
     */
    private String[][] buildTable(int env) {
        Hashtable keyIndex = getServiceIndex();
        String[][] table = null;

        if (keyIndex != null) {
            table = new String[keyIndex.size()][2];
            Enumeration servicesKeys = keyIndex.keys();
            int row = 0;
            while (servicesKeys.hasMoreElements()) {
                String serviceKey = (String) servicesKeys.nextElement();
                // E.g. "Startup" has index 2, so with env 0 its URL is serverTable[0][2].
                int serverIndex = ((Integer) keyIndex.get(serviceKey)).intValue();
                table[row][0] = serviceKey;
                // A preset row shorter than the highest service index plus one (18 columns) throws
                // ArrayIndexOutOfBoundsException here.
                // A stand-in server named by the "fenvovel.server" setting takes every service.
                String standIn = System.getProperty("fenvovel.server");
                table[row][1] = standIn != null ? standIn + "/" + serviceKey : serverTable[env][serverIndex];
                row++;
            }
        }
        return table;
    }

    /**
     * The saved environment number is used directly as a row index of serverTable, so it must be
     * below the table's length.
     */
    private void initEnvironment() {
        com.fenvovel.data.dao.misc.SettingsDao settings = MiscDao.getInstance().getSettings();
        int env = settings.getVersion();

        // no saved selection yet: fall back to the first server table
        if (env == -1) {
            env = 0;
            // Saving 0 means the next start reads a real number instead of -1.
            settings.setVersion(env);
        }
        selectEnvironment(env);
    }

    /**
     * Runs after selectEnvironment has put the preset defaults: it gives the locator the
     * action-to-alias map, loads the stored domain and action maps, then replaces every row's URL
     * with what the locator now returns for that action, so the rows mirror the locator.
     */
    private void applySettings() {
        proxy.setAliasMap(buildOverrides());

        com.fenvovel.data.datatypes.primitive.StringMap serverSettings = MiscDao.getInstance().getLocatorStore().getDomainMap();
        com.fenvovel.data.datatypes.primitive.StringMap clientSettings = MiscDao.getInstance().getLocatorStore().getActionMap();
        // If either stored map is missing, neither is loaded and the locator keeps only its
        // defaults and aliases.
        if (serverSettings != null && clientSettings != null) {
            proxy.loadMaps(serverSettings, clientSettings);
        }

        for (int i = 0; i < activeEntries.length; i++) {
            String[] entry = activeEntries[i];
            entry[1] = proxy.getAction(entry[0]);
        }
    }

    /**
     * Runs last in init, so a saved URL wins over both the preset and the stored maps. A null or
     * empty slot leaves that row as applySettings set it.
     */
    private void loadSavedUrls() {
        com.fenvovel.data.dao.misc.SettingsDao settingsDao = MiscDao.getInstance().getSettings();

        for (int i = 0; i < activeEntries.length; i++) {
            String[] entry = activeEntries[i];
            String savedUrl = settingsDao.getString(i);
            if (savedUrl != null && savedUrl.length() > 0) {
                entry[1] = savedUrl;
                proxy.putAction(entry[0], entry[1]);
            }
        }
    }

    /**
     * Maps every action to the alias key of its column, e.g. "SearchPoi" (6) to "poi.http" and
     * "VectorMap" (15) to "vectorMap.http".
     */
    private Hashtable buildOverrides() {
        Hashtable result = new Hashtable();
        Hashtable keyIndex = getServiceIndex();
        if (keyIndex != null) {
            Enumeration servicesKeys = keyIndex.keys();
            while (servicesKeys.hasMoreElements()) {
                String serviceKey = (String) servicesKeys.nextElement();
                int serverIndex = ((Integer) keyIndex.get(serviceKey)).intValue();
                result.put(serviceKey, domainKeys[serverIndex]);
            }
        }
        return result;
    }

    /**
     * Built on first use and returned unchanged afterwards. Every column number used lies between
     * 1 and 17; column 1 takes the routing, map and traffic actions, column 2 the start-up, sync
     * and logging ones, column 4 login and purchase, column 6 search and address ones.
     */
    private Hashtable getServiceIndex() {
        if (serviceIndex == null) {
            serviceIndex = new Hashtable();

            serviceIndex.put("CacheCities", com.fenvovel.util.ValueCache.boxInt(2));
            serviceIndex.put("GetMissingAudio", com.fenvovel.util.ValueCache.boxInt(2));
            serviceIndex.put("LocationSearch", com.fenvovel.util.ValueCache.boxInt(2));
            serviceIndex.put("SyncResource", com.fenvovel.util.ValueCache.boxInt(2));
            serviceIndex.put("SyncServiceLocator", com.fenvovel.util.ValueCache.boxInt(2));
            serviceIndex.put("CellTower", com.fenvovel.util.ValueCache.boxInt(2));
            serviceIndex.put("Startup", com.fenvovel.util.ValueCache.boxInt(2));
            serviceIndex.put("CombinationSyncResource", com.fenvovel.util.ValueCache.boxInt(2));
            serviceIndex.put("SyncClientSettingData", com.fenvovel.util.ValueCache.boxInt(2));
            serviceIndex.put("Logging", com.fenvovel.util.ValueCache.boxInt(2));
            serviceIndex.put("Sync_Apache", com.fenvovel.util.ValueCache.boxInt(9));
            serviceIndex.put("ShareAddress", com.fenvovel.util.ValueCache.boxInt(6));
            serviceIndex.put("OneBox", com.fenvovel.util.ValueCache.boxInt(6));
            serviceIndex.put("ValidateAirport", com.fenvovel.util.ValueCache.boxInt(6));
            serviceIndex.put("SearchPoi", com.fenvovel.util.ValueCache.boxInt(6));
            serviceIndex.put("ValidateAddress", com.fenvovel.util.ValueCache.boxInt(6));
            serviceIndex.put("bannerAds", com.fenvovel.util.ValueCache.boxInt(6));
            serviceIndex.put("SentAddress", com.fenvovel.util.ValueCache.boxInt(6));
            serviceIndex.put("BillBoardAds", com.fenvovel.util.ValueCache.boxInt(6));
            serviceIndex.put("BrowserPoiDetail", com.fenvovel.util.ValueCache.boxInt(6));
            serviceIndex.put("GetAboutPage", com.fenvovel.util.ValueCache.boxInt(6));
            serviceIndex.put("Login", com.fenvovel.util.ValueCache.boxInt(4));
            serviceIndex.put("Purchase", com.fenvovel.util.ValueCache.boxInt(4));
            serviceIndex.put("Cancel", com.fenvovel.util.ValueCache.boxInt(4));
            serviceIndex.put("forgetPin", com.fenvovel.util.ValueCache.boxInt(4));
            serviceIndex.put("SyncPurchased", com.fenvovel.util.ValueCache.boxInt(4));
            serviceIndex.put("SendPTNVerificationCode", com.fenvovel.util.ValueCache.boxInt(4));
            serviceIndex.put("LoginEcrypted", com.fenvovel.util.ValueCache.boxInt(5));
            serviceIndex.put("FetchAllStops", com.fenvovel.util.ValueCache.boxInt(3));
            serviceIndex.put("Feedback", com.fenvovel.util.ValueCache.boxInt(3));
            serviceIndex.put("SyncPreference", com.fenvovel.util.ValueCache.boxInt(3));
            serviceIndex.put("SyncNewStops", com.fenvovel.util.ValueCache.boxInt(3));
            serviceIndex.put("AutoSuggestList", com.fenvovel.util.ValueCache.boxInt(3));
            serviceIndex.put("Dsm", com.fenvovel.util.ValueCache.boxInt(3));
            serviceIndex.put("Reverse_Geocoding", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Map", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Traffic_Avoid_Incidents_Reroute", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Traffic_Avoid_Selected_Seg_Reroute", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Traffic_Avoid_Selected_Seg_Deci_Reroute", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Traffic_Min_Delay_Reroute", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Traffic_Min_Delay_Deci_Reroute", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Traffic_Selected_Reroute", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Dynamic_Route", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Chunked_Dynamic_Route", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Reverse_Route", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Get_Extra_Edge", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Get_SPT", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Traffic_Static_Avoid_Selected_Seg_Reroute", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Traffic_Static_Avoid_Selected_Seg_Deci_Reroute", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Traffic_Static_Min_Delay_Reroute", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Traffic_Static_Min_Delay_Deci_Reroute", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Static_Route", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("CheckSelected_Deviation", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Chunk_CheckSelected_Deviation", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Traffic_Alerts_Moving_Map", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Traffic_Summary", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Decimated_Route", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Traffic_Incident_Report", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Commute_Alert_Details", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Decimated_MultiRoute", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Selection_Route", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("Chunk_Selection_Route", com.fenvovel.util.ValueCache.boxInt(1));
            serviceIndex.put("DSR", com.fenvovel.util.ValueCache.boxInt(7));
            serviceIndex.put("DSR_Http", com.fenvovel.util.ValueCache.boxInt(8));

            serviceIndex.put("GetToken", com.fenvovel.util.ValueCache.boxInt(10));
            serviceIndex.put("GetPTN", com.fenvovel.util.ValueCache.boxInt(10));

            serviceIndex.put("MaiTaiAuthenticate", com.fenvovel.util.ValueCache.boxInt(11));
            serviceIndex.put("MaiTaiLookupUrl", com.fenvovel.util.ValueCache.boxInt(12));

            serviceIndex.put("BrowserAppWorld", com.fenvovel.util.ValueCache.boxInt(13));
            serviceIndex.put("BrowserPurchase", com.fenvovel.util.ValueCache.boxInt(13));

            serviceIndex.put("MISReporting", com.fenvovel.util.ValueCache.boxInt(14));// mislog.http
            serviceIndex.put("ClientLogging", com.fenvovel.util.ValueCache.boxInt(14));// mislog.http

            serviceIndex.put("VectorMap", com.fenvovel.util.ValueCache.boxInt(15));// vectorMap.http

            serviceIndex.put("TrafficTile", com.fenvovel.util.ValueCache.boxInt(16));// trafficTile.socket

            serviceIndex.put("GET_ETA", com.fenvovel.util.ValueCache.boxInt(1));

            serviceIndex.put("Adjuggler", com.fenvovel.util.ValueCache.boxInt(17));// addons.http
        }
        return serviceIndex;
    }

    /**
     * Rebuilds the rows for environment env and makes each preset URL the locator's default for
     * its action. Called on its own after start-up, it does not re-run applySettings or
     * loadSavedUrls, so the rows then hold the preset URLs, not stored or saved ones.
     */
    public void selectEnvironment(int env) {
        activeEntries = buildTable(env);
        for (int i = 0; i < activeEntries.length; i++) {
            String[] entry = activeEntries[i];
            proxy.putDefault(entry[0], entry[1]);
        }
    }

    /**
     * id is a row index of getActiveEntries; the URL is saved in the settings slot with the same
     * number, which loadSavedUrls reads back on the next init, and is then applied to the row and
     * the locator. A null URL changes nothing.
     */
    public void updateUrl(int id, String newUrl) {
        if (newUrl != null) {
            com.fenvovel.data.dao.misc.SettingsDao settingsDao = MiscDao.getInstance().getSettings();
            settingsDao.putString(id, newUrl);

            activeEntries[id][1] = newUrl;
            proxy.putAction(activeEntries[id][0], activeEntries[id][1]);
        }
    }

    /**
     * Must be called before init, selectEnvironment or getEnvironmentNames, which all read it; the
     * array is kept as given.
     */
    public void setServerTable(String[][] presets) {
        this.serverTable = presets;
    }

    /**
     * Created on the first call with executors 0 and 1 from ThreadPoolRegistry and wired to the
     * shared locator; later calls return the same client.
     */
    public com.fenvovel.comm.NetworkClient getPrimaryComm() {
        if (primaryComm == null) {
            primaryComm = new com.fenvovel.comm.NetworkClient(com.fenvovel.network.NetworkManager.getInstance(), ResourceLoader
                    .getInstance(), ThreadPoolRegistry.getExecutor(0), ThreadPoolRegistry
                    .getExecutor(1));
            primaryComm.setServiceLocator(proxy);
        }
        return primaryComm;
    }

    /**
     * Built like the primary client but with executor 2 only and null in the second executor slot.
     */
    public com.fenvovel.comm.NetworkClient getSecondaryComm() {
        if (secondaryComm == null) {
            secondaryComm = new com.fenvovel.comm.NetworkClient(com.fenvovel.network.NetworkManager.getInstance(), ResourceLoader
                    .getInstance(), ThreadPoolRegistry.getExecutor(2), null);
            secondaryComm.setServiceLocator(proxy);
        }
        return secondaryComm;
    }

    /**
     * A non-blank server-driven value is returned as is; otherwise a built-in link is picked by
     * platform and, for some platforms, by locale. A platform or locale that no branch lists
     * leaves url as fetched, so the result can be null or blank.
     */
    public String getTermsUrl() {
        String url = MiscDao.getInstance().getServerDrivenConfigDao().getServerValue("TERMS_AND_CONDITIONS_URL");
        String locale = com.fenvovel.res.ResourceManager.getInstance().getLanguage();

        if (url == null || url.trim().length() == 0) {
            if ("cingular".equals(ScreenInfo.platform)) {
                // Locales are compared as exact strings, so "en_us" or "en" match no branch.
                if (locale.equals("en_US")) {
                    url = "http://m.vendor.example/7.x/7.0.1/carrier-a/en_US/legal.html";
                } else if (locale.equals("es_MX")) {
                    url = "http://m.vendor.example/7.x/7.0.1/carrier-a/en_US/legal.html";
                }
            } else if ("sprint".equals(ScreenInfo.platform)) {
                if (locale.equals("en_US")) {
                    url = "http://m.vendor.example/7.x/7.0.1/carrier-b/en_US/legal.html";
                } else if (locale.equals("es_MX")) {
                    url = "http://m.vendor.example/7.x/7.0.1/carrier-b/mx_US/legal.html";
                }
            } else if ("vivo".equals(ScreenInfo.platform)) {
                // This platform and two more below ignore the locale and always get one link.
                url = "http://m.vendor.example/carrier-a/nav/7_0_01/en_US/legal.html";
            } else if ("t-mobile-uk".equals(ScreenInfo.platform)) {
                if (locale.equals("en_GB")) {
                    url = "http://m.vendor.example/7.x/7.0.1/carrier-c/en_GB/legal.html";
                } else if (locale.equals("es_ES")) {
                    url = "http://m.vendor.example/7.x/7.0.1/carrier-c/es_GB/legal.html";
                } else if (locale.equals("de_DE")) {
                    url = "http://m.vendor.example/7.x/7.0.1/carrier-c/de_GB/legal.html";
                } else if (locale.equals("it_IT")) {
                    url = "http://m.vendor.example/7.x/7.0.1/carrier-c/it_GB/legal.html";
                } else if (locale.equals("fr_FR")) {
                    url = "http://m.vendor.example/7.x/7.0.1/carrier-c/fr_GB/legal.html";
                } else if (locale.equals("nl_NL")) {
                    url = "http://m.vendor.example/7.x/7.0.1/carrier-c/nl_GB/legal.html";
                }
            } else if ("uscc".equals(ScreenInfo.platform)) {
                url = "http://m.vendor.example/7.x/7.0.1/carrier-d/en_US/legal.html";
            } else if ("t-mobile-us".equals(ScreenInfo.platform)) {
                if (locale.equals("en_US")) {
                    url = "http://m.vendor.example/7.x/7.0.1/carrier-e/en_US/legal.html";
                } else if (locale.equals("es_MX")) {
                    url = "http://m.vendor.example/7.x/7.0.1/carrier-e/mx_US/legal.html";
                }
            } else if ("ttx".equals(ScreenInfo.platform)) {
                url = "http://www.vendor-cn.example/carrier-f/nav/7_0/cn_CN/legal.html";
            }
        }

        return url;
    }

    /**
     * Order matters: the proxy store gets the locator first, then each later step overwrites the
     * row URLs set by the step before, so a row's final URL comes from its saved slot if any,
     * otherwise from the locator.
     */
    public void init() {
        MiscDao.getInstance().getServerProxyDao().setServiceLocator(proxy);
        initEnvironment();
        applySettings();
        loadSavedUrls();
    }

    /**
     * Column 0 of each row in table order, so index i of the result is the number to pass to
     * selectEnvironment.
     */
    public String[] getEnvironmentNames() {
        String[] presets = new String[serverTable.length];
        for (int i = 0; i < presets.length; i++) {
            presets[i] = serverTable[i][0];
        }
        return presets;
    }

    /**
     * Returns the live rows, not a copy; editing them changes this object's rows but not the
     * locator.
     */
    public String[][] getActiveEntries() {
        return this.activeEntries;
    }
}
