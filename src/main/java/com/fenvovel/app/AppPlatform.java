package com.fenvovel.app;

/**
 * The platform's set of services. init() installs them in dependency order: storage and I/O
 * first, then the services that use them, the UI and app parts, and last the parts that load
 * native code (audio codec and map engine).
 */
public abstract class AppPlatform {

    private static AppPlatform instance;

    public static AppPlatform getInstance() {
        return instance;
    }

    public static void setInstance(AppPlatform platform) {
        instance = platform;
    }

    public void init() {
        initPersistent();
        initIo();
        initNio();
        initNetwork();
        initComm();
        initRadio();
        initTelephony();
        initCallState();
        initLocation();
        initModuleLocation();
        initMedia();
        initBacklight();
        initUi();
        initApp();
        initAudioCodec();
        initMap();
    }

    // The steps of AppManager.start, each the platform part that it names. The parts that are
    // installed once keep what init() installed; the others are installed again.

    public final void loadConfig() {
        initIo();
    }

    public final void loadDatabase() {
        initPersistent();
    }

    public final void loadResources() {
        initUi();
    }

    public final void loadRegistry() {
        initComm();
    }

    public final void loadSession() {
        initTelephony();
    }

    public final void loadNetwork() {
        initNetwork();
    }

    public final void loadServices() {
        initNio();
        initLocation();
    }

    public final void loadDevice() {
        initRadio();
        initBacklight();
    }

    public final void loadStorage() {
        initPersistent();
    }

    public final void loadCache() {
        initMap();
    }

    public final void loadProfiles() {
        initApp();
    }

    public final void loadLocale() {
        initModuleLocation();
    }

    public final void loadHandlers() {
        initCallState();
    }

    public final void loadLogging() {
        initIo();
    }

    public final void loadAudio() {
        initMedia();
        initAudioCodec();
    }

    public abstract void initPersistent();

    public abstract void initIo();

    public abstract void initNio();

    public abstract void initNetwork();

    public abstract void initComm();

    public abstract void initRadio();

    public abstract void initTelephony();

    public abstract void initCallState();

    public abstract void initLocation();

    public abstract void initModuleLocation();

    public abstract void initMedia();

    public abstract void initAudioCodec();

    public abstract void initBacklight();

    public abstract void initUi();

    public abstract void initMap();

    public abstract void initApp();
}
