/*
 * Runs the application's lifecycle as one shared instance. start loads the platform pieces in a
 * fixed order, picks platform-specific components and preferences, and records the navigation
 * engine as service. onResume and onPause are driven by the host with a reason string. They pause
 * or restart the map, the location tracker and the location sources, and tell registered
 * ItemSelectionListeners through onAdd and onRemove; the paused flag keeps those notifications
 * alternating. hideToBackground and exitApp hand work to PreloadTask, HideTask and ExitTask
 * threads, which read the service field and the host.
 */
package com.fenvovel.app;

import com.fenvovel.comm.HandlerRegistry;
import com.fenvovel.data.dao.misc.MiscCache;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscPreferences;
import com.fenvovel.data.dao.misc.TtxMiscDao;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serializable.txnode.TxNodeSerializerFactory;
import com.fenvovel.data.serverproxy.ProxyConfig;
import com.fenvovel.location.GpsFix;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.logger.Logger;
import com.fenvovel.map.MapConstants;
import com.fenvovel.module.ModuleLauncher;
import com.fenvovel.module.Navigator;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.location.DefaultLocationProvider;
import com.fenvovel.module.location.LocationCache;
import com.fenvovel.module.location.LocationProvider2;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.module.location.NativeGpsEncryptor;
import com.fenvovel.module.media.AudioPlaybackManager;
import com.fenvovel.module.preference.guidetone.DefaultGuideToneManager;
import com.fenvovel.module.preference.guidetone.GuideToneManager;
import com.fenvovel.nav.NavigationEngine;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.telephony.PhoneService;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.RefreshScheduler;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.CompactStyle;
import com.fenvovel.ui.DefaultStyle;
import com.fenvovel.ui.LightStyle;
import com.fenvovel.ui.citizen.map.LocationTracker;
import com.fenvovel.ui.citizen.map.MapController;

import java.util.Vector;

public final class AppManager {
    /**
     * Created eagerly when the class loads; since the constructor is private, getInstance always
     * returns this one object.
     */
    protected static AppManager instance = new AppManager();

    /**
     * Host activity. start must set it before hideToBackground, exitApp or ExitTask run, because
     * those call it without a null check, while invokeHost, setOrientation, setView and refresh
     * check it first.
     */
    protected ActivityHost host;
    /**
     * True from onResume until the next onPause; isActive reports its negation, and it decides
     * whether those methods send onAdd or onRemove.
     */
    protected boolean paused;

    protected long startTime;

    /**
     * Navigation engine, assigned as the last step of start's try block, so it is not assigned if
     * an earlier step there throws; isReady, onPause, hideToBackground and the helper tasks all
     * read it.
     */
    protected NavigationEngine service;
    /**
     * Set by exitApp before it hides the app, so hideToBackground skips the DAO close and preload
     * and leaves backgroundPending false; start clears it again.
     */
    protected boolean exiting = false;
    protected boolean started = false;

    /**
     * Set by hideToBackground when not exiting; the next onPause acts on it by shutting the
     * service down on a HideTask thread once the service is running.
     */
    protected boolean backgroundPending = false;

    /**
     * Holds ItemSelectionListener entries that receive onAdd from onResume and onRemove from
     * onPause; addListener keeps out duplicates.
     */
    protected Vector listeners = new Vector();
    /**
     * Holds StartStopListener entries, each at most once, that notifyStart and notifyStop call in
     * insertion order.
     */
    protected Vector tickListeners = new Vector();

    /**
     * Records whether the stop branch of onResume paused the map itself; it is false when the map
     * was already paused, so onPause then leaves gestures, tracker and map alone.
     */
    private boolean uiActive = true;

    private AppManager() {
    }

    public static AppManager getInstance() {
        return AppManager.instance;
    }

    /**
     * "mp3hi", "mp3" and any unrecognised value, null included, give audio/mpeg; so "amr" gives
     * audio/amr, while "ogg" falls through to audio/mpeg.
     */
    private String audioMimeType(String fmt) {
        if ("mp3hi".equals(fmt) || "mp3".equals(fmt)) {
            return "audio/mpeg";
        }
        if ("amr".equals(fmt)) {
            return "audio/amr";
        }
        if ("wav".equals(fmt)) {
            return "audio/wav";
        }
        return "audio/mpeg";
    }

    /**
     * Platform-specific component selection.
     */
    private void configurePlatform() {
        // Must run after ScreenInfo.load because it branches on ScreenInfo.platform. Only the
        // "ttx" branch sets the map cache capacity, the proxy timeout and a guide tone manager;
        // the other branch picks DefaultStyle for "cingular" and LightStyle for every other
        // platform.
        if ("ttx".equals(ScreenInfo.platform)) {
            new TtxMiscDao();
            Navigator.setInstance(new ModuleLauncher());
            LocationProvider2.setInstance(new NativeGpsEncryptor());
            BaseStyle.setInstance(new CompactStyle());
            MapConstants.defaultCacheCapacity = 14;
            ProxyConfig.timeoutMs = 90000;
            GuideToneManager.setInstance(new DefaultGuideToneManager());
        } else {
            new MiscDao();
            Navigator.setInstance(new Navigator());
            LocationProvider2.setInstance(new DefaultLocationProvider());
            if ("cingular".equals(ScreenInfo.platform)) {
                BaseStyle.setInstance(new DefaultStyle());
            } else {
                BaseStyle.setInstance(new LightStyle());
            }
        }
    }

    /**
     * ExitTask polls this while it waits before exiting; it needs service, so start must have
     * reached its last step.
     */
    final boolean isReady() {
        return service.isRunning();
    }

    /**
     * Returns the host script's result, or null without calling anything when no host is attached.
     */
    public final Object invokeHost(String method, Object[] args) {
        return host != null ? host.callScript(method, args) : null;
    }

    /**
     * The request reaches the host only on screens that ScreenInfo reports as unable to rotate;
     * elsewhere it is dropped.
     */
    public final void setOrientation(int orientation) {
        if (host != null && !ScreenInfo.canRotate()) {
            host.setRequestedOrientation(orientation);
        }
    }

    /**
     * Ignores null and already registered listeners. BacklightManager registers itself in its
     * constructor, so when start adds it again it is still held only once.
     */
    public final void addListener(ItemSelectionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    public final void addTickListener(StartStopListener listener) {
        if (tickListeners != null && !tickListeners.contains(listener)) {
            tickListeners.addElement(listener);
        }
    }

    public final void setView(Component view) {
        if (host != null) {
            host.attachView(view);
        }
    }

    /**
     * Same as minimize, but passes arg on to the host's onError.
     */
    public final void hideApp(Object arg) {
        hideToBackground(true, true, arg);
    }

    /**
     * Undoes what the stop branch of onResume did. When uiActive, it re-enables map gestures and
     * resumes the tracker and the map. It then restarts location sources and asks RefreshThrottle
     * for an at most hourly host refresh. It sends onRemove only if paused was set, and starts a
     * HideTask if a background request is pending.
     */
    public final void onPause(String reason) {
        int i;

        try {
            if (uiActive) {
                MapController.refreshStyle().enableGestures();
                try {
                    // Only a tracker that the stop paused is still registered; a stopped one stays so.
                    if (TaskScheduler.getInstance().getTasks().contains(LocationTracker.getInstance())) {
                        LocationTracker.getInstance().resume();
                    }
                } catch (Exception err) {
                    Logger.error(getClass().getName(), err);
                }
                try {
                    MapController.refreshStyle().resumeMap();
                } catch (Exception err) {
                    Logger.error(getClass().getName(), err);
                }
            }

            try {
                LocationProvider3.getInstance().startSources();
            } catch (Exception err) {
                Logger.error(getClass().getName(), err);
            }

            RefreshThrottle.getInstance().tryRefresh();

            // Only the first onPause after an onResume notifies; a second one finds paused false
            // and skips the loop.
            if (this.paused) {
                for (i = 0; i < this.listeners.size(); i = i + 1) {
                    Object item = this.listeners.elementAt(i);
                    if (item instanceof ItemSelectionListener) {
                        ((ItemSelectionListener) item).onRemove(new String[] { reason });
                    }
                }
            }

            // The flag is cleared right after the thread starts, so the next onPause does not
            // start a second HideTask.
            if (this.backgroundPending && this.service.isRunning()) {
                Thread bgThread = new Thread(new HideTask(this));
                bgThread.start();
                this.backgroundPending = false;
            }
        } catch (Exception err) {
            Logger.error(getClass().getName(), err);
        }

        // Runs outside the main try, so paused is cleared and the sources are started again even
        // if an earlier step threw.
        this.paused = false;
        try {
            LocationProvider3.getInstance().startSources();
        } catch (Exception err) {
            Logger.error(getClass().getName(), err);
        }
    }

    /**
     * exiting is set before hideApp, so the hide step neither closes the DAO nor preloads. With
     * synchronous true the host gets onResult at once; otherwise ExitTask does the cleanup and
     * calls onResult itself.
     */
    public final void exitApp(boolean synchronous, Object arg) {
        Logger.log(0, getClass().getName(), "", new Object[] { "marts_exit_app" });
        MisLogManager.getInstance().flushLogs();
        this.exiting = true;
        NavigationEngine engine = NavigationEngine.getInstance();
        if (engine.isRunning()) {
            engine.shutdown();
        }
        AudioPlaybackManager.getInstance().getMp3Player().stop();
        hideApp(arg);
        if (synchronous) {
            this.host.onResult(arg);
        } else {
            // synchronous is always false on this path, so ExitTask's wait loop runs.
            Thread bg = new Thread(new ExitTask(this, synchronous, arg));
            bg.start();
        }
    }

    /**
     * The DAO is closed and a PreloadTask started only when not exiting, flushDao is true and the
     * service runs. The finally block always sets backgroundPending and calls host.onError, even
     * when those steps throw.
     */
    public final void hideToBackground(boolean flushDao, boolean doPreload, Object arg) {
        Logger.log(0, getClass().getName(), "", new Object[] { "marts_hide_to_background" });
        try {
            if (!this.exiting && flushDao && this.service.isRunning()) {
                MiscDao.close();
                Thread pt = new Thread(new PreloadTask(this));
                pt.start();
            }
        } catch (Exception err) {
            Logger.error(getClass().getName(), err);
        } finally {
            this.backgroundPending = !this.exiting;
            this.host.onError(arg);
        }
    }

    /**
     * The AppPlatform loaders run first, then ScreenInfo.load. That must come before
     * configurePlatform, the MIME lookup and initLocale, because all three read ScreenInfo fields.
     * Any exception is logged and the remaining steps, including assigning service, are skipped.
     */
    public final void start(String[] cmdArgs, ActivityHost activityHost) {
        this.host = activityHost;
        this.startTime = System.currentTimeMillis();
        this.exiting = false;
        this.started = true;

        try {
            Logger.init();
            AppPlatform.getInstance().loadConfig();
            AppPlatform.getInstance().loadDatabase();
            AppPlatform.getInstance().loadResources();
            AppPlatform.getInstance().loadRegistry();
            AppPlatform.getInstance().loadSession();
            AppPlatform.getInstance().loadNetwork();
            AppPlatform.getInstance().loadServices();
            AppPlatform.getInstance().loadDevice();
            AppPlatform.getInstance().loadStorage();
            AppPlatform.getInstance().loadCache();
            AppPlatform.getInstance().loadProfiles();
            AppPlatform.getInstance().loadLocale();
            AppPlatform.getInstance().loadHandlers();
            AppPlatform.getInstance().loadLogging();
            AppPlatform.getInstance().loadAudio();

            TaskScheduler.getInstance().startPool();
            HandlerRegistry.getInstance().reset();
            ScreenInfo.load();
            configurePlatform();

            AudioPlaybackManager.getInstance().setMp3MimeType(audioMimeType(ScreenInfo.audioFormat));
            initLocale();

            // On first run, when key 1027 has no value, both 1027 and 1033 are seeded as on and
            // committed, so the boolean reads below find stored values.
            MiscPreferences prefs = MiscDao.getInstance().getPreferences();
            if (prefs.getString(1027) == null) {
                prefs.putBoolean(1027, true);
                prefs.putBoolean(1033, true);
                prefs.commit();
            }
            boolean devLogging = MiscDao.getInstance().getPreferences().getBoolean(1027);
            boolean extApps = MiscDao.getInstance().getPreferences().getBoolean(1033);

            // A forced roaming session turns logging on even when the value stored at 1027 is
            // false.
            if (PhoneService.getInstance().getSession().roamingForced) {
                devLogging = true;
            }

            Logger.enabled = devLogging;
            ScreenInfo.setDebugLogging(devLogging);
            ScreenInfo.setVerboseFlag(extApps);

            ServerConfig.getInstance().setServerTable(ServerPresets.getServerTables());

            // An already installed serializer factory is kept; the TxNode one is installed only
            // when none is set.
            if (SerializerFactory.getInstance() == null) {
                SerializerFactory.setInstance(new TxNodeSerializerFactory());
            }

            // Runs before ServerConfig.init, so a data version change resets the cache first.
            checkDataVersion();
            ServerConfig.getInstance().init();

            addListener(BacklightManager.getInstance());

            Logger.log(0, "marts_launch_app", "");
            Logger.log(0, getClass().getName(), "", new Object[] { "marts_launch_app" });

            Navigator.getInstance().startEntry();
            RefreshScheduler.getInstance().setRunning(true);

            PhoneService.getInstance().addListener(AudioPlaybackManager.getInstance());
            this.service = NavigationEngine.getInstance();
            MessageHost.getInstance().dismiss();
        } catch (Exception err) {
            Logger.error(getClass().getName(), err);
        }
    }

    /**
     * A missing, empty or different stored version or build counts as a change. For example,
     * stored build "12" against ScreenInfo.dataBuild "13" clears the cache and state, writes both
     * current values, then calls clear on the settings. Equal non-empty values leave everything
     * untouched.
     */
    protected void checkDataVersion() {
        String storedVersion = MiscDao.getInstance().getSettings().getDataVersion();
        String storedBuild = MiscDao.getInstance().getSettings().getDataBuild();
        if (storedVersion == null || storedVersion.length() == 0 || !storedVersion.equals(ScreenInfo.dataVersion)
                || storedBuild == null || storedBuild.length() == 0 || !storedBuild.equals(ScreenInfo.dataBuild)) {
            MiscDao.setResetRequired(false);
            MiscCache.clearCache();
            MiscCache.resetState();
            MiscDao.getInstance().getSettings().putDataVersion(ScreenInfo.dataVersion);
            MiscDao.getInstance().getSettings().putDataBuild(ScreenInfo.dataBuild);
            MiscDao.getInstance().getSettings().clear();
        }
    }

    /**
     * Ignores null and listeners that are not registered.
     */
    public final void removeListener(ItemSelectionListener listener) {
        if (listener != null && this.listeners.contains(listener)) {
            this.listeners.removeElement(listener);
        }
    }

    public final void removeTickListener(StartStopListener listener) {
        if (this.tickListeners != null && this.tickListeners.contains(listener)) {
            this.tickListeners.removeElement(listener);
        }
    }

    /**
     * Only the exact reason "DEACTIVIATE_TYPE_STOP" pauses anything: map gestures are turned off,
     * the tracker and map are paused unless the map already was, the current fixes are saved, and
     * location sources stop unless navigation runs. onAdd goes out only when not already paused,
     * and paused is set true in every case, even after an exception.
     */
    public final void onResume(String reason) {
        int i;

        try {
            if ("DEACTIVIATE_TYPE_STOP".equals(reason)) {
                // The map was paused elsewhere, so uiActive false tells the next onPause not to
                // resume what this call didn't pause.
                if (MapController.refreshStyle().isPaused()) {
                    this.uiActive = false;
                } else {
                    MapController.refreshStyle().disableGestures();
                    try {
                        LocationTracker.getInstance().pause();
                    } catch (Exception err) {
                        Logger.error(getClass().getName(), err);
                    }
                    try {
                        MapController.refreshStyle().requestPause();
                    } catch (Exception err) {
                        Logger.error(getClass().getName(), err);
                    }
                    this.uiActive = true;
                }

                try {
                    // Fixes are saved before the sources may be stopped below.
                    updateLocation();

                    if (!NavigationEngine.getInstance().isRunning()) {
                        LocationProvider3.getInstance().stopSources();
                    }
                } catch (Exception err) {
                    Logger.error(getClass().getName(), err);
                }

                RefreshThrottle.getInstance().tryRefresh();
            }

            if (!this.paused) {
                for (i = 0; i < this.listeners.size(); i = i + 1) {
                    Object item = this.listeners.elementAt(i);
                    if (item instanceof ItemSelectionListener) {
                        ((ItemSelectionListener) item).onAdd(new String[] { reason });
                    }
                }
            }
        } catch (Exception err) {
            Logger.error(getClass().getName(), err);
        }
        this.paused = true;
    }

    /**
     * Returns the first comma-separated entry of the language list that contains the key, or an empty string.
     */
    protected String findMatchingEntry(String key) {
        if (key == null || key.length() <= 0) {
            return "";
        }
        // For languageList "en_US,fr_FR" and key "FR": the token "en_US" doesn't match, remaining
        // becomes "fr_FR", which has no comma, so the whole rest is the token and "fr_FR" is
        // returned. Matching is by substring, so the first token containing the key wins.
        String remaining = ScreenInfo.languageList;
        while (true) {
            int pos = remaining.indexOf(44);
            if (pos == -1) {
                pos = remaining.length();
            }
            String token = remaining.substring(0, pos);
            if (token.indexOf(key) != -1) {
                return token;
            }
            // Ends when at most one character follows the comma, and also after the last token,
            // where pos equals the length.
            if (pos + 1 >= remaining.length() - 1) {
                break;
            }
            remaining = remaining.substring(pos + 1);
        }
        return "";
    }

    /**
     * Asynchronous exit with a null arg, so the cleanup runs on an ExitTask thread.
     */
    public final void exit() {
        exitApp(false, (Object) null);
    }

    public final void minimize() {
        hideToBackground(true, true, (Object) null);
    }

    public final boolean isActive() {
        return !this.paused;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final boolean isExiting() {
        return this.exiting;
    }

    public final boolean isStarted() {
        return this.started;
    }

    public final void notifyStart() {
        for (int i = 0; i < this.tickListeners.size(); i = i + 1) {
            Object item = this.tickListeners.elementAt(i);
            if (item instanceof StartStopListener) {
                ((StartStopListener) item).onStart();
            }
        }
    }

    public final void notifyStop() {
        for (int i = 0; i < this.tickListeners.size(); i = i + 1) {
            Object item = this.tickListeners.elementAt(i);
            if (item instanceof StartStopListener) {
                ((StartStopListener) item).onStop();
            }
        }
    }

    /**
     * Copies the provider's fix for argument 1 to the cache's current location and the one for
     * argument 2 to its last location, skipping either when null; the state is saved even when
     * both were null.
     */
    protected void updateLocation() {
        GpsFix coord = LocationProvider3.getInstance().getLocation(1);
        if (coord != null) {
            LocationCache.getInstance().setCurrentLocation(coord);
        }
        GpsFix loc = LocationProvider3.getInstance().getLocation(2);
        if (loc != null) {
            LocationCache.getInstance().setLastLocation(loc);
        }
        LocationCache.getInstance().saveState();
    }

    /**
     * Falls back to ScreenInfo.defaultLocale when the network name matches no language entry.
     */
    protected void initLocale() {
        String lang = getLanguage();
        if (lang == null || lang.length() == 0) {
            lang = ScreenInfo.defaultLocale;
        }
        ResourceManager.getInstance().setLocale(lang);
    }

    /**
     * The network name is the search key; a null or empty name yields "".
     */
    protected String getLanguage() {
        String country = PhoneService.getInstance().getSession().networkName;
        return findMatchingEntry(country);
    }

    /**
     * Installs the platform's own location source again, as the default GPS.
     */
    public final void resetGps() {
        AppPlatform.getInstance().initModuleLocation();
    }

    /**
     * Lets the user pick a contact from the address book and hands its entries to the listener.
     */
    public final void loadContacts(final AppListener listener) {
        AddressBook.getInstance().pickContact(new ContactPickListener() {
            public void onContactsPicked(Vector entries) {
                listener.onContactsLoaded(entries);
            }

            public void onError(String message) {
                listener.onMessage(message);
            }
        });
    }

    /**
     * Does nothing without a host; RefreshThrottle calls this at most once an hour.
     */
    public final void refresh() {
        if (this.host != null) {
            this.host.refresh();
        }
    }
}
