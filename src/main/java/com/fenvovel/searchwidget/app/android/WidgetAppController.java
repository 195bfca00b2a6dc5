/*
 * Sets the widget app up for an Android context and keeps the receivers it registers. init first
 * fills the database holder and installs the platform implementations. It then starts the
 * bootstrap and points the stores at app storage, and last registers a screen-on receiver and a
 * configuration receiver. ConfigChangeReceiver calls init again on every broadcast it gets, so the
 * database, the initializer and the receivers are each guarded against being created twice.
 */
package com.fenvovel.searchwidget.app.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.fenvovel.searchwidget.android.WidgetBroadcastReceiver;
import com.fenvovel.searchwidget.app.AppBootstrap;
import com.fenvovel.searchwidget.app.SearchWidgetApp;
import com.fenvovel.searchwidget.data.AddressStore;
import com.fenvovel.searchwidget.framework.android.WidgetManager;
import com.fenvovel.searchwidget.gps.android.GpsManager;
import com.fenvovel.searchwidget.gps.android.GpsStorage;
import com.fenvovel.searchwidget.res.android.ImageLoader;

import java.util.Hashtable;

public class WidgetAppController {

    private static WidgetAppController instance = new WidgetAppController();

    private Hashtable screenReceivers = new Hashtable();

    private BroadcastReceiver configReceiver;

    private WidgetAppController() {

    }

    public static WidgetAppController getInstance() {
        return instance;
    }

    /**
     * Synchronized so that overlapping init calls run the setup one at a time. The context is
     * replaced on every call, but the database opens only while none is held, and the context must
     * be set first because opening uses it.
     */
    private synchronized void initModules(Context context) {
        SqlDatabaseHolder.getInstance().setContext(context);
        if (SqlDatabaseHolder.getInstance().getDatabase() == null) {
            SqlDatabaseHolder.getInstance().openDatabase();
        }
        if (SearchWidgetApp.getInstance() == null) {
            SearchWidgetApp.setInstance(new AndroidAppInitializer());
        }

        SearchWidgetApp.getInstance().initGraphics();
        SearchWidgetApp.getInstance().initIo();
        SearchWidgetApp.getInstance().initNio();
        SearchWidgetApp.getInstance().initNetwork();
        SearchWidgetApp.getInstance().initPersistent();
        SearchWidgetApp.getInstance().initLocation();

        AppBootstrap.start();
        // AddressStore fixes its file names from AppBootstrap.prefix when its singleton is
        // created, so the prefix has to be set before that first use.
        AddressStore.getInstance().setBaseDir(context.getFilesDir().getAbsolutePath());
        GpsStorage.getInstance().setBaseDir(context.getFilesDir().getAbsolutePath());
        WidgetManager.getInstance().setBaseDir(context.getFilesDir().getAbsolutePath());
        ImageLoader.getInstance().setBaseDir(Environment.getExternalStorageDirectory().getAbsolutePath());
        GpsManager.getInstance().init(context);
    }

    private void registerScreenReceiver(Context context) {
        // Receivers are keyed by context, so each context registers one screen-on receiver however
        // often init runs.
        if (!screenReceivers.containsKey(context)) {
            WidgetBroadcastReceiver receiver = new WidgetBroadcastReceiver();
            screenReceivers.put(context, receiver);
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            context.registerReceiver(receiver, intentFilter);
        }
    }

    private void registerConfigReceiver(Context context) {
        if (configReceiver == null) {
            configReceiver = new ConfigChangeReceiver(this);
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);
            context.registerReceiver(configReceiver, intentFilter);
        }
    }

    public void init(Context context) {
        initModules(context);
        registerScreenReceiver(context);
        registerConfigReceiver(context);
    }

    public void release() {
    }
}
