/*
 * Main activity that sets up the app's process-wide singletons once, turns incoming intents into
 * MaiTai or plugin session state, and moves the nav service between foreground and background as
 * the screen and activity stop and restart. The static started flag lets initApp run on the first
 * onStart only; any later onCreate while it is set closes the database and shows the exit dialog
 * instead. onResult and onError both reply through sendMaiTaiResponse. onResult also stops the nav
 * service, closes the database and kills the process, while onError only moves the task to the
 * back.
 */
package com.fenvovel.app.android.sprint;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.fenvovel.app.ActivityHost;
import com.fenvovel.app.AppManager;
import com.fenvovel.app.AppPlatform;
import com.fenvovel.app.MessageHost;
import com.fenvovel.app.NavServiceHolder;
import com.fenvovel.app.ServerConfig;
import com.fenvovel.app.android.AndroidLogger;
import com.fenvovel.app.android.AndroidPlatform;
import com.fenvovel.app.android.DatabaseManager;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.AccountDao;
import com.fenvovel.data.database.DatabaseFactory;
import com.fenvovel.data.database.android.AndroidDatabaseFactory;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.log.DefaultLogger;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.mvc.MvcFramework;
import com.fenvovel.mvc.TaskSink;
import com.fenvovel.nav.NavigationEngine;
import com.fenvovel.navservice.ServiceRequest;
import com.fenvovel.navservice.android.AndroidNavServiceApi;
import com.fenvovel.navservice.android.NavServiceAN;
import com.fenvovel.sdk.maitai.impl.MaitaiSession;
import com.fenvovel.sdk.plugin.PluginSession;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.core.android.AndroidBaseActivity;
import com.fenvovel.tnui.core.android.AndroidDisplayContext;
import com.fenvovel.tnui.core.android.AndroidEventDispatcher;
import com.fenvovel.tnui.graphics.GraphicsFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class FenvoVel extends AndroidBaseActivity implements ActivityHost, TaskSink
{

    /**
     * True from onStop until the next onRestart; while set, activateScreen and deactivateScreen
     * skip their AppManager and nav service calls but still send notifyStart or notifyStop.
     */
    private boolean                 stopped         = false;

    /**
     * Prefix for the three actions below, each the fully qualified class name plus a suffix, e.g.
     * com.fenvovel.app.android.sprint.FenvoVel.MAITAI.
     */
    protected static final String   CLASS_NAME      = FenvoVel.class.getName().toString();

    /**
     * handleIntent matches ACTION_MAITAI and ACTION_PLUGIN ignoring case; ACTION_RESPONSE is what
     * sendMaiTaiResponse broadcasts and MaiTaiResponseReceiver compares exactly.
     */
    protected static final String   ACTION_MAITAI   = CLASS_NAME + ".MAITAI";
    protected static final String   ACTION_RESPONSE = CLASS_NAME + ".RESPONSE";
    protected static final String   ACTION_PLUGIN   = CLASS_NAME + ".PLUGIN_ACTION";

    /**
     * Lets adjustForActionBar add the action bar height to contentOffset[1] at most once per
     * activity instance.
     */
    private boolean                 actionBarAdded  = false;

    // receiver of NavService callback
    private BroadcastReceiver       navServiceReceiver;
    /**
     * Set by registerScreenReceiver and cleared by unregisterScreenReceiver, so onDestroy
     * unregisters only a receiver that is still registered.
     */
    private BroadcastReceiver       screenReceiver;
    /**
     * Static, so it lasts as long as the process rather than this instance; nothing in this class
     * resets it, so initApp runs once and any later onCreate takes the exit path.
     */
    public static boolean started = false;

    @Override
    public void onStart()
    {
        // A failure in the base onStart is only logged, so first-time setup below still runs.
        try
        {
            super.onStart();
        }
        catch (Throwable e)
        {
            Logger.logError(getClass().getName(), e);
        }

        try
        {
            if (!started)
            {
                // The flag is set before initApp, so an initApp that throws part way is not
                // retried on a later onStart.
                started = true;
                initApp();
            }
        }
        catch (Throwable e)
        {
            Logger.logError(getClass().getName(), e);
        }
    }

    /**
     * Process-wide setup run once from onStart. Each global (platform, database, MessageHost,
     * DatabaseFactory) is created only when absent, so instances already installed are kept, and
     * all are in place before AppManager.start is called with this activity.
     */
    private void initApp()
    {
        // The context is given before openDatabase below, which runs only if no database is open
        // yet.
        DatabaseManager.getInstance().setContext(this);

        if (AppPlatform.getInstance() == null)
        {
            AppPlatform.setInstance(new AndroidPlatform());
        }
        AppPlatform.getInstance().init();

        ScreenInfo.init();

        if (DatabaseManager.getInstance().getDatabase() == null)
        {
            DatabaseManager.getInstance().openDatabase();
        }

        MvcFramework.getInstance().setState(this);
        Logger.setLoggers(new AndroidLogger(), new DefaultLogger());

        // setup global instance of implemented interfaces
        if (MessageHost.getInstance() == null)
        {
            MessageHost.register(new AndroidNotificationManager(this));
        }

        if (DatabaseFactory.getInstance() == null)
        {
            DatabaseFactory.setInstance(new AndroidDatabaseFactory(this));
        }

        AppManager.getInstance().start(null, this);

        try
        {
            // The nav service is started only if the settings enable it and onCreate managed to
            // install one in NavServiceHolder.
            if (MiscDao.getInstance().getSettings().isEnabled() && NavServiceHolder.getNavService() != null)
            {
                startNavService();
            }
        }
        catch (Throwable e)
        {
            Logger.logError(getClass().getName(), e);
        }
    }

    /**
     * Shows the exit dialog and finishes the activity 1.5 s later; one dialog is shared by the
     * UI-thread setup task and the delay thread that later dismisses it.
     */
    private void showExitProgress()
    {
        ProgressDialog dialog = new ProgressDialog(this);

        runOnUiThread(new ExitDialogSetupTask(this, dialog));
        // The delay runs on its own thread so ExitDelayTask's sleep does not block the UI thread.
        new Thread(new ExitDelayTask(this, dialog)).start();
    }

    /**
     * Handed to the platform's runLater, so C2DM registration is deferred rather than run inside
     * callScript.
     */
    private void startPreload()
    {
        Platform platform = (Platform)Platform.getInstance();
        platform.runLater(new C2dmRegisterTask(this));
    }

    /**
     * Stops the installed nav service, then unregisters the callback receiver; both share one try,
     * so if stop throws, the receiver is left registered and the error is only logged.
     */
    private void stopNavService()
    {

        try
        {
            if (NavServiceHolder.getNavService() != null)
            {
                NavServiceHolder.getNavService().stop();
            }

            if (navServiceReceiver != null)
            {
                unregisterReceiver(navServiceReceiver);
            }
        }
        catch (Throwable e)
        {
            Logger.logError(getClass().getName(), e);
        }
    }

    /**
     * Registers the callback receiver, then starts the nav service in the foreground with a
     * request from createNavServiceConfig; failures are logged, not thrown.
     */
    private void startNavService()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fenvovel.navservice.NAVSERVICECALLBACK");

        // Created once and reused, so a later start registers the same receiver object again.
        if (navServiceReceiver == null)
        {
            navServiceReceiver = new NavServiceCallbackReceiver(this);
        }

        try
        {
            // Registering before start means callbacks sent as soon as the service starts already
            // have a receiver.
            registerReceiver(navServiceReceiver, filter);

            ServiceRequest serverRequest = createNavServiceConfig();
            serverRequest.setForeground(true);
            NavServiceHolder.getNavService().start(serverRequest);
        }
        catch (Throwable e)
        {
            Logger.logError(getClass().getName(), e);
        }
    }

    // builds the nav service configuration for this process
    final ServiceRequest createNavServiceConfig()
    {

        // A new request per call, carrying this process's pid, the sync server URL when
        // configured, a user id, the running route id if any, and the default carrier.
        ServiceRequest serverConfig = new ServiceRequest();
        serverConfig.setPid(android.os.Process.myPid());

        RequestConfig config = ServerConfig.getInstance().getPrimaryComm().getLocator().getConfig("SyncServiceLocator");

        if (config != null && config.host != null)
        {
            serverConfig.setServerUrl("http://" + config.host + ":" + config.port + "/resource-cserver/fenvovel-server-pb");
        }

        AccountDao.Account profileRecord = MiscDao.getInstance().getAccountDao().getAccount();

        if (profileRecord != null)
        {
            String userId = profileRecord.getUserInfo().ptn;

            // A blank or whitespace-only ptn is skipped, since "  " trims to length 0; otherwise
            // 123 becomes tel:123.
            if (userId != null && userId.trim().length() > 0)
            {
                serverConfig.setUserId("tel:" + userId);
            }
        }

        // The default id stands in only when the account gave no phone number.
        if (!serverConfig.hasUserId())
        {
            serverConfig.setUserId(ScreenInfo.defaultUserId);
        }

        // The route id is sent only while navigation runs with a current match, and is turned into
        // a string by concatenating an empty string.
        if (NavigationEngine.getInstance().isRunning() && NavigationEngine.getInstance().getCurrentMatch() != null)
        {
            serverConfig.setRouteId(NavigationEngine.getInstance().getCurrentMatch().getRouteId() + "");
        }

        serverConfig.setCarrier(ScreenInfo.defaultCarrier);

        return serverConfig;
    }

    /**
     * Handles three script URIs by exact, case-sensitive match; any other URI does nothing, and
     * every branch returns null.
     */
    @Override
    public Object callScript(String scriptUri, Object[] args)
    {

        if ("C2DM_FEATURE_APP_PRELOAD".equals(scriptUri))
        {
            startPreload();
        }
        else if ("LAUNCH_LOCATION_SETTING".equals(scriptUri))
        {
            // Opens the location source settings in a new task; if no activity handles it, the
            // same intent is retried with the general settings action, and a second failure is
            // only logged.
            Intent i = new Intent();
            i.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try
            {
                startActivity(i);
            }
            catch (ActivityNotFoundException e)
            {
                Logger.logError(getClass().getName(), e);

                i.setAction(android.provider.Settings.ACTION_SETTINGS);
                try
                {
                    startActivity(i);
                }
                catch (Exception ex)
                {
                    Logger.logError(getClass().getName(), ex);
                }
            }
        }
        else if ("REFRESH_WIDGET".equals(scriptUri))
        {
            Intent i = new Intent();
            i.setAction("com.fenvovel.searchwidget.action.refreshwidget");
            sendBroadcast(i);
        }

        return null;
    }

    /**
     * Asks the GPS provider to force XTRA and time injection and logs each returned flag under
     * LocationProvider3's class name; nothing else is done with the results.
     */
    @Override
    public void refresh()
    {
        LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        boolean isForce_xtra_injection = locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_xtra_injection", null);
        boolean isForce_time_injection = locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_time_injection", null);
        Logger.log(0, LocationProvider3.class.getName(), "isForce_xtra_injection : " + isForce_xtra_injection);
        Logger.log(0, LocationProvider3.class.getName(), "isForce_time_injection : " + isForce_time_injection);
    }

    /**
     * adds the action bar height to the content offset once
     */
    @Override
    protected void adjustForActionBar(View first, View second, View third)
    {
        super.adjustForActionBar(first, second, third);

        try
        {
            // Requires API 11 or later, where getActionBar exists; if the bar reports height 0,
            // then 0 is added and the flag is still set, so later calls add nothing.
            if (!actionBarAdded && ScreenInfo.sdkVersion >= 11 && getActionBar() != null)
            {
                ScreenInfo.actionBarHeight = getActionBar().getHeight();
                // Only the second offset element grows, e.g. from 0 to 56 for a 56-pixel bar.
                contentOffset[1] += ScreenInfo.actionBarHeight;
                actionBarAdded = true;
            }
        }
        catch (Throwable e)
        {
            Logger.logError(getClass().getName(), e);
        }
    }

    /**
     * Hides the soft keyboard from the window of the component's peer, which is cast to View; a
     * null component or a null peer does nothing.
     */
    @Override
    public void attachView(Component c)
    {
        if (c != null && c.getPeer() != null)
        {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = (View)c.getPeer();
            try
            {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            catch (Throwable e)
            {
                Logger.logError(getClass().getName(), e);
            }
        }
    }

    /**
     * Final exit: stops the nav service and sends any pending MaiTai response. Then, in finally,
     * it closes the database, finishes and kills this process, so shutdown runs even if sending
     * fails.
     */
    @Override
    public void onResult(Object response)
    {
        stopNavService();
        try
        {
            sendMaiTaiResponse(response);
        }
        catch (Throwable e)
        {
            Logger.logError(getClass().getName(), e);
        }
        finally
        {
            try
            {
                DatabaseManager.getInstance().closeDatabase();
            }
            catch (Throwable e)
            {
                Logger.logError(getClass().getName(), e);
            }
            finish();

            // finish all the stuff runs in the same app
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
        }
    }

    /**
     * runOnUiThread runs the task at once when called on the UI thread and posts it to the UI
     * thread otherwise.
     */
    @Override
    public void submit(Runnable runnable)
    {
        runOnUiThread(runnable);
    }

    @Override
    protected boolean handleKeyEvent(int keyCode, KeyEvent event)
    {
        // key event sent to global event processing to be handled first
        boolean handled = false;
        // The current screen's key target gets the key first; the base class sees it only if that
        // target did not handle it.
        if (currentScreen != null && currentScreen.getKeyTarget() != null)
        {
            handled = AndroidEventDispatcher.dispatchKeyDown(currentScreen.getKeyTarget(), keyCode, event);
        }

        if (!handled)
        {
            handled = super.handleKeyEvent(keyCode, event);
        }

        // BACK is reported handled whatever the screen or base class returned.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            handled = true;
        }

        return handled;
    }

    /**
     * Turns the activity's current intent into session state: both sessions are first made
     * inactive, then at most one is activated by the action, matched ignoring case. MaiTai intents
     * copy the data URI and REQUEST_URI extra and clear notifications. ACTION_PLUGIN converts its
     * HashMap extra into a Hashtable, and the four DRIVE_TO-style actions copy their map into
     * plugin data.
     */
    protected void handleIntent()
    {
        Intent intent = getIntent();

        if (intent != null)
        {
            MaitaiSession maiTaiSession = MaitaiSession.getInstance();
            maiTaiSession.setActive(false);
            PluginSession pluginSession = PluginSession.getInstance();
            pluginSession.setActive(false);

            if (ACTION_MAITAI.equalsIgnoreCase(intent.getAction()))
            {
                maiTaiSession.setActive(true);

                if (intent != null)
                {
                    if (intent.getData() != null)
                    {
                        maiTaiSession.setData(intent.getData().toString());
                    }

                    if (intent.getExtras() != null)
                    {
                        maiTaiSession.setRequestUri(intent.getExtras().getString("REQUEST_URI"));
                    }

                    // cancelAll removes every notification this app has posted, not only one tied
                    // to this request.
                    try
                    {
                        ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                    }
                    catch (Exception ex)
                    {
                        Logger.logError(getClass().getName(), ex);
                    }

                }

            }
            else if (ACTION_PLUGIN.equalsIgnoreCase(intent.getAction()))
            {
                pluginSession.setActive(true);

                Object data = intent.getExtras().get("com.fenvovel.plugin.data");

                // Only a HashMap extra is read; for anything else the plugin session stays active
                // but setPluginData is not called.
                if (data instanceof HashMap)
                {
                    HashMap map = (HashMap)data;
                    Hashtable plugindata = new Hashtable();
                    plugindata.put("selected_menu_item", map.get("selected_menu_item"));

                    Object oneBox = map.get("one_box_address");
                    // Each non-empty entry is either "label@x,y" or plain text. A pair that parses
                    // to two non-zero values becomes selected_address and is left out of the list,
                    // with a later match replacing an earlier one; every other entry goes into the
                    // Vector as it is.
                    if (oneBox instanceof ArrayList)
                    {
                        ArrayList entries = (ArrayList)oneBox;
                        Vector v = new Vector();
                        String content;
                        for (int i = 0, n = entries.size(); i < n; i++)
                        {
                            content = (String)entries.get(i);
                            if (content == null || content.length() == 0)
                            {
                                continue;
                            }

                            if (content.indexOf("@") != -1)
                            {
                                String[] parts = content.split("@");
                                String[] coordinate = parts[1].split(",");

                                try
                                {
                                    int xCoord = 0;
                                    if (coordinate[0] != null)
                                    {
                                        if (coordinate[0].indexOf(".") >= 0)
                                        {
                                            xCoord = (int)(Double.parseDouble(coordinate[0]) * 100000);
                                        }
                                        else
                                        {
                                            xCoord = Integer.parseInt(coordinate[0]);
                                        }

                                    }

                                    int yCoord = 0;
                                    if (coordinate[1] != null)
                                    {
                                        if (coordinate[1].indexOf(".") >= 0)
                                        {
                                            yCoord = (int)(Double.parseDouble(coordinate[1]) * 100000);
                                        }
                                        else
                                        {
                                            yCoord = Integer.parseInt(coordinate[1]);
                                        }
                                    }

                                    // A zero on either axis means no point, so the entry falls
                                    // through and is kept in the Vector as text, @ part included;
                                    // a parse failure is logged and the entry is kept the same
                                    // way.
                                    if (xCoord != 0 && yCoord != 0)
                                    {
                                        com.fenvovel.data.datatypes.address.PostalAddress pAddress = new com.fenvovel.data.datatypes.address.PostalAddress();
                                        pAddress.setFormatted(parts[0]);
                                        pAddress.setXCoord(xCoord);
                                        pAddress.setYCoord(yCoord);

                                        plugindata.put("selected_address", pAddress);
                                        continue;
                                    }

                                }
                                catch (Exception ex)
                                {
                                    Logger.logError(getClass().getName(), ex);

                                }

                            }

                            v.addElement(content);
                        }

                        // The ArrayList from the intent reaches the session as a Vector of
                        // strings.
                        plugindata.put("one_box_address", v);
                    }

                    Object search_item = map.get("search_item");
                    // search_item is copied only when it is a String; other types are dropped.
                    if (search_item instanceof String)
                    {
                        plugindata.put("search_item", search_item);
                    }

                    pluginSession.setPluginData(plugindata);
                }

            }
            else if ("com.fenvovel.intent.action.DRIVE_TO".equalsIgnoreCase(intent.getAction()) || "com.fenvovel.intent.action.VIEW_MAP".equalsIgnoreCase(intent.getAction())
                    || "com.fenvovel.intent.action.BIZ_FIND".equalsIgnoreCase(intent.getAction()) || "com.fenvovel.intent.action.SHARE_ADDRESS".equalsIgnoreCase(intent.getAction()))
            {

                Object data = intent.getExtras().get("com.fenvovel.plugin.data");

                if (data instanceof HashMap)
                {
                    HashMap map = (HashMap)data;
                    Hashtable plugindata = new Hashtable();
                    // All map entries are copied, then selected_menu_item is set to the action
                    // itself, e.g. com.fenvovel.intent.action.DRIVE_TO; the same Hashtable object
                    // is passed to both setPayload and setPluginData.
                    plugindata.putAll(map);
                    pluginSession.setPayload(plugindata);
                    // The call opens the plugin menu's entry that its action names, with its data (PluginModule).
                    plugindata.put("selected_menu_item", intent.getAction());
                    pluginSession.setActive(true);
                    pluginSession.setPluginData(plugindata);
                }

            }


        }

    }

    /**
     * Replies like a result but keeps the process alive and only moves the task to the back;
     * unlike onResult, an exception from sending is not caught here.
     */
    @Override
    public void onError(Object response)
    {
        sendMaiTaiResponse(response);
        moveTaskToBack(true);
    }

    /**
     * BACK and SEARCH are always reported consumed, whatever the base class decided; other keys
     * keep the base result.
     */
    @Override
    protected boolean consumeKey(int keyCode, KeyEvent event)
    {
        boolean consumed = super.consumeKey(keyCode, event);

        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            consumed = true;
        }

        if (keyCode == KeyEvent.KEYCODE_SEARCH)
        {
            consumed = true;
        }

        return consumed;
    }

    /**
     * Unless stopped, reports ACTIVIATE_TYPE_BACKLIGHT_ON to AppManager.onPause and puts the nav
     * service in the foreground when enabled; notifyStart is sent in either case.
     */
    protected void activateScreen()
    {
        if (!stopped)
        {
            AppManager.getInstance().onPause("ACTIVIATE_TYPE_BACKLIGHT_ON");

            if (MiscDao.getInstance().getSettings().isEnabled() && NavServiceHolder.getNavService() != null)
            {
                NavServiceHolder.getNavService().setForeground(true);
            }
        }

        AppManager.getInstance().notifyStart();
    }

    /**
     * Replies at most once per MaiTai request: the active flag is cleared before the broadcast, so
     * a second call sends nothing until handleIntent sets it again. Only a Hashtable is attached
     * as the response extra; null or other data gives a broadcast without it, which
     * MaiTaiResponseReceiver passes on as null. When only the plugin session is active, it is just
     * made inactive.
     */
    protected void sendMaiTaiResponse(Object data)
    {
        if (MaitaiSession.getInstance().isActive())
        {
            MaitaiSession.getInstance().setActive(false);

            Intent intent = new Intent();
            intent.setAction(ACTION_RESPONSE);
            intent.addCategory("com.fenvovel.intent.category.MaiTai");

            if (data != null && (data instanceof Hashtable))
            {
                intent.putExtra("com.fenvovel.maitai.response", (Hashtable)data);
            }
            sendBroadcast(intent);
        }
        else if( PluginSession.getInstance().isActive() )
        {
            PluginSession.getInstance().setActive( false );
        }
    }

    /**
     * Mirror of activateScreen: unless stopped, reports DEACTIVIATE_TYPE_BACKLIGHT_OFF to
     * AppManager.onResume and moves the nav service to the background when enabled; notifyStop is
     * sent in either case.
     */
    protected void deactivateScreen()
    {
        if (!stopped)
        {
            AppManager.getInstance().onResume("DEACTIVIATE_TYPE_BACKLIGHT_OFF");
            if (MiscDao.getInstance().getSettings().isEnabled() && NavServiceHolder.getNavService() != null)
            {
                NavServiceHolder.getNavService().setForeground(false);
            }
        }

        AppManager.getInstance().notifyStop();
    }

    /**
     * Screen on and off broadcasts reach only receivers registered at runtime like this one; the
     * receiver is kept so unregisterScreenReceiver can remove it.
     */
    protected void registerScreenReceiver()
    {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SHUTDOWN);
        screenReceiver = new ScreenStateReceiver(this);
        registerReceiver(screenReceiver, filter);

    }

    protected void unregisterScreenReceiver()
    {
        if (screenReceiver != null)
        {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
    }

    /**
     * While started is false, each setup step runs in its own try so one failure does not skip the
     * rest; once started is set, a new instance closes the database and shows the exit dialog
     * instead of setting up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
        }
        catch (Throwable e)
        {
            Logger.logError(getClass().getName(), e);
        }

        if (started)
        {
            try
            {
                DatabaseManager.getInstance().closeDatabase();
            }
            catch (Throwable e)
            {
                Logger.logError(getClass().getName(), e);
            }

            showExitProgress();
        }
        else
        {
            try
            {
                registerScreenReceiver();
            }
            catch (Throwable e)
            {
                Logger.logError(getClass().getName(), e);
            }

            try
            {
                // handleIntent runs here, before onStart calls initApp, so the sessions are filled
                // before AppManager starts.
                handleIntent();
            }
            catch (Throwable e)
            {
                Logger.logError(getClass().getName(), e);
            }

            try
            {
                // The graphics factory and nav service are set through static holders and created
                // only when absent, so an existing instance is kept.
                if (GraphicsFactory.getInstance() == null)
                {
                    GraphicsFactory.setInstance(new AndroidDisplayContext());
                    GraphicsFactory.getInstance().wrapNative(this);
                }
            }
            catch (Throwable e)
            {
                Logger.logError(getClass().getName(), e);
            }

            try
            {
                if (ScreenInfo.isLandscapeOnly())
                {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
            catch (Throwable e)
            {
                Logger.logError(getClass().getName(), e);
            }

            try
            {
                if (NavServiceHolder.getNavService() == null)
                {
                    // Installed here so that initApp, which runs later from onStart, can find it
                    // and start it.
                    NavServiceHolder.setNavService(new AndroidNavServiceApi(this, NavServiceAN.class));
                }
            }
            catch (Throwable e)
            {
                Logger.logError(getClass().getName(), e);
            }

            try
            {
                // Hardware volume keys then change the media stream while this activity is in
                // front.
                setVolumeControlStream(AudioManager.STREAM_MUSIC);
            }
            catch (Throwable e)
            {
                Logger.logError(getClass().getName(), e);
            }

            try
            {
                LinearLayout layout = new LinearLayout(this);
                layout.setBackgroundColor(Color.WHITE);
                setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
            }
            catch (Throwable e)
            {
                Logger.logError(getClass().getName(), e);
            }
        }

    }

    /**
     * Closes the database and removes the screen receiver; each failure is logged so the next step
     * still runs.
     */
    @Override
    public void onDestroy()
    {
        try
        {
            super.onDestroy();
        }
        catch (Throwable e)
        {
            Logger.logError(getClass().getName(), e);
        }


        try
        {
            DatabaseManager.getInstance().closeDatabase();
        }
        catch (Throwable e)
        {
            Logger.logError(getClass().getName(), e);
        }

        try
        {
            unregisterScreenReceiver();
        }
        catch (Throwable e)
        {
            Logger.logError(getClass().getName(), e);
        }
    }

    /**
     * An intent with the restartapp flag is redirected, extras included, to RestartService; any
     * other intent replaces the current one and goes through handleIntent.
     */
    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        try
        {
            if (intent.getBooleanExtra("com.fenvovel.intent.flag.restartapp", false))
            {
                intent.setClassName(this, RestartService.class.getName());
                startService(intent);
            }
            else
            {
                // setIntent is needed because handleIntent reads getIntent, which otherwise still
                // returns the intent that first started the activity.
                setIntent(intent);
                handleIntent();
            }
        }
        catch (Throwable e)
        {
            Logger.logError(getClass().getName(), e);
        }
    }

    /**
     * When preference 1035 is on, the home button becomes key code 1001005, dispatched to the
     * current screen's root container; otherwise the base class handles it. Any exception,
     * including one from a null currentScreen, is logged and the item is reported handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = false;

        try
        {
            if (item.getItemId() == android.R.id.home)
            {
                if (MiscDao.getInstance().getPreferences().getBoolean(1035))
                {
                    KeyCode kc = new KeyCode(1001005);

                    UiEvent uiEvent = new UiEvent(1, currentScreen.getRootContainer());
                    uiEvent.setKeyEvent(kc);
                    handled = currentScreen.getRootContainer().dispatchEvent(uiEvent);
                }
                else
                {
                    handled = super.onOptionsItemSelected(item);
                }

            }
            else
            {
                handled = super.onOptionsItemSelected(item);
            }

        }
        catch (Throwable e)
        {
            Logger.logError(getClass().getName(), e);
            return true;
        }

        return handled;
    }

    /**
     * With no current screen, one blank item is added and false is returned, so no menu is shown;
     * on API 11 or later an empty menu also gets one blank item. Every other path, including a
     * logged exception, returns true.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        try
        {
            if (currentScreen == null)
            {
                menu.add("");
                return false;
            }

            super.onPrepareOptionsMenu(menu);

            if (ScreenInfo.sdkVersion >= 11 && menu.size() == 0)
            {
                menu.add("");
            }
        }
        catch (Throwable e)
        {
            Logger.logError(getClass().getName(), e);
        }

        return true;
    }

    /**
     * Clears stopped first, so screen on/off handling acts again. If AppManager is exiting, the
     * exit dialog is shown instead of reporting the restart and moving the nav service to the
     * foreground.
     */
    @Override
    public void onRestart()
    {

        try
        {
            super.onRestart();
        }
        catch (Throwable e)
        {
            Logger.logError(getClass().getName(), e);
        }

        stopped = false;

        if (AppManager.getInstance().isExiting())
        {
            showExitProgress();
        }
        else
        {
            try
            {
                AppManager.getInstance().onPause("ACTIVIATE_TYPE_RESTART");
            }
            catch (Throwable e)
            {
                Logger.logError(getClass().getName(), e);
            }

            // activate nav service
            try
            {
                if (MiscDao.getInstance().getSettings().isEnabled() && NavServiceHolder.getNavService() != null)
                {
                    NavServiceHolder.getNavService().setForeground(true);
                }
            }
            catch (Throwable e)
            {
                Logger.logError(getClass().getName(), e);
            }
        }
    }

    /**
     * Sets stopped so later screen on/off events skip AppManager and the nav service, then reports
     * DEACTIVIATE_TYPE_STOP and moves the nav service to the background when enabled.
     */
    @Override
    public void onStop()
    {

        try
        {
            super.onStop();
        }
        catch (Throwable e)
        {
            Logger.logError(getClass().getName(), e);
        }

        stopped = true;

        try
        {
            AppManager.getInstance().onResume("DEACTIVIATE_TYPE_STOP");
        }
        catch (Throwable e)
        {
            Logger.logError(getClass().getName(), e);
        }

        try
        {
            if (MiscDao.getInstance().getSettings().isEnabled() && NavServiceHolder.getNavService() != null)
            {
                NavServiceHolder.getNavService().setForeground(false);
            }
        }
        catch (Throwable e)
        {
            Logger.logError(getClass().getName(), e);
        }
    }

}
