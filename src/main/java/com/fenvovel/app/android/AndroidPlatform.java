/*
 * Wires Android implementations into the app's process-wide singletons, with one init method per
 * subsystem, each overriding an AppPlatform hook. Most methods install their implementation only
 * when the singleton's getInstance returns null, so a value already set elsewhere is kept and
 * repeated calls do nothing. initMap, initModuleLocation and initComm instead replace their target
 * on every call. Many implementations are built with the Android Context held by DatabaseManager,
 * so DatabaseManager.setContext must have run before those methods, or they receive a null
 * context.
 */
package com.fenvovel.app.android;

import com.fenvovel.app.AddressBook;
import com.fenvovel.app.AppPlatform;
import com.fenvovel.app.android.jni.JniGLMapEngine;
import com.fenvovel.app.android.jni.NativeSpeexEncoder;
import com.fenvovel.audio.codec.AudioEncoder;
import com.fenvovel.backlight.BacklightController;
import com.fenvovel.backlight.android.AndroidBacklight;
import com.fenvovel.comm.HandlerRegistry;
import com.fenvovel.comm.android.ConnectivityNotifier;
import com.fenvovel.io.ResourceLoader;
import com.fenvovel.io.android.AndroidResourceLoader;
import com.fenvovel.location.LocationProviderManager;
import com.fenvovel.location.android.AndroidLocationProviderManager;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.media.MediaFactory;
import com.fenvovel.media.android.AndroidMediaFactory;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.module.location.android.GpsLocationProvider;
import com.fenvovel.network.NetworkManager;
import com.fenvovel.network.android.AndroidNetworkManager;
import com.fenvovel.nio.InstanceHolder;
import com.fenvovel.nio.android.AndroidInstanceHolder;
import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.persistent.android.AndroidStoreFactory;
import com.fenvovel.radio.RadioProvider;
import com.fenvovel.radio.android.AndroidRadioProvider;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.telephony.BatteryProvider;
import com.fenvovel.telephony.PhoneService;
import com.fenvovel.telephony.android.AndroidBatteryProvider;
import com.fenvovel.telephony.android.AndroidPhoneService;
import com.fenvovel.tnui.core.UiEnvironment;
import com.fenvovel.tnui.core.UiFactory;
import com.fenvovel.tnui.core.android.AndroidDisplayContext;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.android.CitizenViewFactory;

public class AndroidPlatform extends AppPlatform {
    /**
     * Creates a new JNI-backed GL map engine on every call and hands it to MapEngineHolder,
     * replacing any engine set before.
     */
    private void initMapEngine() {
        MapEngineHolder.getInstance().setEngine(new JniGLMapEngine());
    }

    @Override
    public void initUi() {
        // The factories are filled in only if absent, but UiEnvironment.init below runs on every
        // call, so it always receives whichever factory instances are current, including ones set
        // before this method.
        if (UiFactory.getInstance() == null) {
            UiFactory.setInstance(new CitizenViewFactory());
        }
        if (GraphicsFactory.getInstance() == null) {
            GraphicsFactory.setInstance(new AndroidDisplayContext());
        }
        UiEnvironment.init(DatabaseManager.getInstance().getContext(), UiFactory.getInstance(),
                GraphicsFactory.getInstance(), ResourceManager.getInstance());
    }

    @Override
    public void initBacklight() {
        if (BacklightController.getInstance() == null) {
            BacklightController.setInstance(new AndroidBacklight(DatabaseManager.getInstance().getContext()));
        }
    }

    @Override
    public void initIo() {
        if (ResourceLoader.getInstance() == null) {
            ResourceLoader.setInstance(new AndroidResourceLoader(DatabaseManager.getInstance().getContext()));
        }
    }

    @Override
    public void initNio() {
        if (InstanceHolder.getInstance() == null) {
            // InstanceHolder is set through init rather than setInstance; the null check still
            // makes a second call do nothing.
            InstanceHolder.init(new AndroidInstanceHolder());
        }
    }

    @Override
    public void initLocation() {
        if (LocationProviderManager.getInstance() == null) {
            LocationProviderManager.setInstance(new AndroidLocationProviderManager(DatabaseManager.getInstance().getContext()));
        }
    }

    @Override
    public void initMedia() {
        if (MediaFactory.getInstance() == null) {
            MediaFactory.setInstance(new AndroidMediaFactory(DatabaseManager.getInstance().getContext()));
        }
    }

    @Override
    public void initNetwork() {
        if (NetworkManager.getInstance() == null) {
            NetworkManager.setInstance(new AndroidNetworkManager());
        }
    }

    @Override
    public void initPersistent() {
        if (StoreFactory.getInstance() == null) {
            // DatabaseManager is passed as the DatabaseContext, so stores reach the SQLite
            // database that DatabaseManager opens and closes.
            StoreFactory.init(new AndroidStoreFactory(), DatabaseManager.getInstance());
        }
    }

    @Override
    public void initRadio() {
        if (RadioProvider.getInstance() == null) {
            RadioProvider.setInstance(new AndroidRadioProvider(DatabaseManager.getInstance().getContext()));
        }
    }

    @Override
    public void initTelephony() {
        if (PhoneService.getInstance() == null) {
            PhoneService.setInstance(new AndroidPhoneService(DatabaseManager.getInstance().getContext()));
        }
    }

    @Override
    public void initCallState() {
        if (BatteryProvider.getInstance() == null) {
            // Installs the Android battery provider; no other object is created by this method.
            BatteryProvider.setInstance(new AndroidBatteryProvider(DatabaseManager.getInstance().getContext()));
        }
    }

    @Override
    public void initMap() {
        initMapEngine();
    }

    @Override
    public void initApp() {
        if (AddressBook.getInstance() == null) {
            // ContactPicker becomes the address book; its picking runs through the activity held
            // as DatabaseManager's context.
            AddressBook.setInstance(new ContactPicker());
        }
    }

    @Override
    public void initModuleLocation() {
        // There is no null check: each call attaches a new GPS provider as the location source of
        // LocationProvider3's shared instance.
        LocationProvider3.getInstance().setLocationSource(new GpsLocationProvider());
    }

    @Override
    public void initAudioCodec() {
        if (AudioEncoder.getInstance() == null) {
            AudioEncoder.init(new NativeSpeexEncoder());
        }
    }

    @Override
    public void initComm() {
        // A fresh notifier is built and registered on each call, replacing any registered handler;
        // its context is set before registration, so the shared instance already has one when it
        // is installed.
        ConnectivityNotifier connectivityNotifier = new ConnectivityNotifier();
        connectivityNotifier.setContext(DatabaseManager.getInstance().getContext());
        HandlerRegistry.setInstance(connectivityNotifier);
    }
}
