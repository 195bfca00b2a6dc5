/*
 * Drives a four-step sync with the server and reacts to every response. handleAction starts it:
 * action 4030001 posts a start event chosen by KEY_SYNC_FROM, and 4030002 calls runStep for the
 * current step. runStep queues sub-requests into a batch proxy, except in step 2, which sends one
 * request directly. Successful responses go through handleResponse to applyResult, which stores
 * what each proxy returned and then calls advanceSyncStep. That method bumps the shared step
 * field, records it under STATUS_STEP and posts 2030001, which SyncModule's table pairs with
 * 4030002 again, so the steps run one after another. Errors go through onSyncComplete or
 * handleProxyResult instead and do not advance the step.
 */
package com.fenvovel.module.sync;

import com.fenvovel.app.AppManager;
import com.fenvovel.app.ServerConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscPreferences;
import com.fenvovel.data.dao.serverproxy.ResourceDao;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.RequestDefaults;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.BackgroundProxy;
import com.fenvovel.data.serverproxy.impl.CacheSyncApi;
import com.fenvovel.data.serverproxy.impl.IBatchProxy;
import com.fenvovel.data.serverproxy.impl.PreferenceResult;
import com.fenvovel.data.serverproxy.impl.ResourceSyncProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.StartupProxy;
import com.fenvovel.data.serverproxy.impl.SyncPurchaseProxy;
import com.fenvovel.location.GpsFix;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.RouteTimingLogEntry;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.mvc.ServerResponseScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.ui.citizen.map.MapController;
import com.fenvovel.util.ValueCache;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs the sync steps one after another and handles their results.
 */
class SyncHandler extends ServerResponseScreen implements SyncConstants
{
    /**
     * Wall-clock time in milliseconds when step 1 last started; it stays -1 until runStep(1) has
     * run.
     */
    protected long lastSyncTime = -1;
    
    /**
     * Cleared whenever a result or an error is handled by applyResult or onSyncComplete.
     */
    protected boolean busy = false;
    
    /**
     * Set once step 4's result arrives; after that handleProxyResult ignores further network
     * errors.
     */
    protected boolean finished = false;
    
    /**
     * Current sync step, from 1 to 4. Only advanceSyncStep moves it forward, and handleAction
     * passes it to runStep.
     */
    protected int step = 1;
    
    // maximum time in milliseconds to wait for the resource data
    int waitTimeout = 20000;
    
    // type 0 applies the result, 1 handles an error, 2 handles a network error.
    private void dispatchResponse(ServerProxyRequest proxy, int type)
    {
        // A batch response is fanned out so that each queued sub-request is handled on its own;
        // group entries that are not Vectors are skipped.
        if (proxy instanceof IBatchProxy)
        {
            IBatchProxy proxyGroup = (IBatchProxy)proxy;
            
            int len = proxyGroup.getGroups().size();
            
            for (int i = 0; i < len; i++)
            {
                if (proxyGroup.getGroups().elementAt(i) instanceof Vector)
                {  
                    Vector batchCommands = (Vector) proxyGroup.getGroups().elementAt(i);
                    
                    for (int j = 0; j < batchCommands.size(); j++)
                    {
                        ProxyCall subReq = (ProxyCall) batchCommands.elementAt(j);
                        
                        switch (type)
                        {
                            case 0:
                                applyResult(subReq.proxy);
                                break;
                            
                            case 1:
                                onSyncComplete(subReq.proxy);
                                break;
                            
                            case 2:
                                // Network errors reach handleProxyResult with status 0, the same
                                // for batched and single requests.
                                handleProxyResult(subReq.proxy, 0);
                                break;
                        }
                    }
                }
            }
        }
        else
        {
            switch (type)
            {
                case 0:
                    applyResult(proxy);
                    break;
                
                case 1:
                    onSyncComplete(proxy);
                    break;
                
                case 2:
                    handleProxyResult(proxy, 0);
                    break;
            }
        }
    }
    
    /**
     * Moves the sync to its next step when the finished request is the one the current step waits
     * for. Step 1 needs SyncPreference, step 2 SyncPurchased, and step 3 CombinationSyncResource
     * with a resource status of 1; in step 4 any result ends the sync. Each move stores the new
     * step under STATUS_STEP and posts 2030001 so the next step is run. It returns true when a
     * step matched, and for any result while in step 2.
     */
    private boolean advanceSyncStep(ServerProxyRequest proxy)
    {
        //one sync step finishes, start next step one by one.
        Logger.log(0, this.getClass().getName(),
            "------syncRes----checkSyncStep() currentStep = " + step);
        
        if (step == 1)
        {
            if (proxy.getRequestName().equals("SyncPreference"))
            {
                step = 2;
                putInt(STATUS_STEP, step);                
                postModelEvent(2030001);
                return true;
            }
        }
        else if (step == 2)
        {
            // In step 2 any result returns true, but only SyncPurchased moves the sync to step 3.
            if (proxy.getRequestName().equals("SyncPurchased"))
            {
                step = 3;
                putInt(STATUS_STEP, step);
                postModelEvent(2030001);
                return true;
            }
            return true;
        }
        else if (step == 3)
        {
            if (proxy.getRequestName().equals("CombinationSyncResource"))
            {
                // Resource status starts at 0, so a request that carries no ResourceSyncProxy
                // cannot advance the step.
                int freeze = 0;
                
                if (proxy instanceof ResourceSyncProxy)
                {
                    freeze = ((ResourceSyncProxy) proxy).getStatus();
                }
                
                // For a batch, the status of the first ResourceSyncProxy found among the
                // sub-requests replaces the direct value; the found flag stops both loops once it
                // is read.
                if (proxy instanceof IBatchProxy)
                {
                    IBatchProxy proxyGroup = (IBatchProxy) proxy;
                    
                    if (proxyGroup.getGroups() != null)
                    {
                        int len = proxyGroup.getGroups().size();
                        boolean found = false;
                        
                        for (int i = 0; i < len; i++)
                        {
                            Vector batchCommands = (Vector) proxyGroup.getGroups().elementAt(i);
                            
                            for (int j = 0, sz = batchCommands.size(); j < sz; j++)
                            {
                                ProxyCall subReq = (ProxyCall) batchCommands.elementAt(j);
                                
                                if (subReq.proxy instanceof ResourceSyncProxy)
                                {
                                    freeze = ((ResourceSyncProxy) subReq.proxy).getStatus();
                                    found = true;
                                    break;
                                }
                            }
                            
                            if (found)
                            {
                                break;
                            }
                        }
                    }
                }
                
                // Only a status of 1 advances; any other status leaves step at 3 and falls through
                // to return false.
                if (freeze == 1)
                {
                    step = 4;
                    putInt(STATUS_STEP, step);
                    postModelEvent(2030001);
                    return true;
                }
            }
        }
        else if (step == 4)
        {
            // Step 4 completes the whole sync. 2030004 is the event SyncModule's table pairs with
            // command -2147454643, which reports completion to the parent. The resource data is
            // marked synced again, since syncCombination cleared the flag, and is then saved. The
            // route timing started by action 4030002 is stopped.
            finished = true;
            postModelEvent(2030004);
            MiscDao.getInstance().getResourceDao().setResourcesSynced(true);
            MiscDao.getInstance().getResourceDao().store();
            
            ((RouteTimingLogEntry) MisLogManager.getInstance().getLatestLog(400)).stopTimer();
            return true;
        }
        
        return false;
    }
    
    /**
     * Adds the startup request only for a logged-in user.
     */
    private void startupIfLoggedIn(IBatchProxy proxyGroup)
    {
        if (MiscDao.getInstance().getUserData().isLoggedIn())
        {
            startup(proxyGroup);
        }
    }
    
    /**
     * Builds a startup request carrying the address data's saved time. With no batch it is sent at
     * once; otherwise it is queued under the name Startup with that time as its one boxed
     * parameter.
     */
    private void startup(IBatchProxy proxyGroup)
    {
        StartupProxy procyStartup = ServerProxyFactory.getInstance().createStartupProxy(null, ServerConfig.getInstance().getPrimaryComm(), this);
        long recent = MiscDao.getInstance().getAddressDao().getSavedTime(false);
        
        if (proxyGroup == null)
        {
            procyStartup.startup(recent);
        }
        else
        {
            ProxyCall startupSubCall = new ProxyCall("Startup", (ServerProxyRequest) procyStartup);
            startupSubCall.params = new Vector();
            startupSubCall.params.addElement(ValueCache.boxLong(recent));
            proxyGroup.addRequest(startupSubCall);
        }
    }
    
    /**
     * Exits the application when the sync was started with KEY_SYNC_FROM 0; for other values this
     * action does nothing.
     */
    protected void checkIdle()
    {
        if (getInt(KEY_SYNC_FROM) == 0)
        {
            AppManager.getInstance().exit();
        }
    }
    
    @Override
    protected void handleAction(int action)
    {
        // Action 4030001 clears STATUS_DONE and posts the start event, 4030002 starts the route
        // timing log and runs the current step, and 4030005 checks for exit. Other ids are
        // ignored.
        switch (action)
        {
            case 4030001:
                putBoolean(STATUS_DONE, false);
                postStepForState();
                break;
            
            case 4030002:
                ((RouteTimingLogEntry) MisLogManager.getInstance().getLatestLog(400)).startTimer();
                runStep(step);
                break;
            
            case 4030005:
                checkIdle();
                break;
        }
    }
    
    @Override
    public void onNetworkError(ServerProxyRequest proxy, byte retryCount)
    {
        // Marks the sync done and forwards the failure to handleProxyResult, once per sub-request
        // for a batch.
        Logger.log(0, SyncHandler.this.getClass().getName(),
            "------syncRes----networkError() proxy = " + proxy);
        
        putBoolean(STATUS_DONE, true);
        
        dispatchResponse(proxy, 2);
    }
    
    public void handleProxyResult(ServerProxyRequest proxy, int status)
    {
        // Passes a network error up to the screen only while the sync is unfinished, the request
        // is not a BackgroundProxy and KEY_SYNC_FROM is 0; otherwise it is dropped. For example, a
        // failed batch started with KEY_SYNC_FROM 1 reports nothing.
        if (finished)
        {
            return;
        }
        
        int ecount = getInt(KEY_SYNC_FROM);
        
        if (!(proxy instanceof BackgroundProxy) && ecount == 0)
        {
            super.onNetworkError(proxy, (byte) status);
        }
    }
    
    /** The purchase sync found the navigation service paid; its status is kept with the sync data. */
    protected void purchaseUpdated()
    {
        putBoolean(STATUS_NAVIGATION, true);
    }
    
    protected void fetchPurchased(IBatchProxy procyGroup)
    {
        // Builds a purchase sync request. Without a batch it syncs the Navigation item at once;
        // otherwise it is queued as SyncPurchased with no parameters.
        SyncPurchaseProxy fetchPurchased = ServerProxyFactory.getInstance()
                .createPurchaseSyncProxy(
                    null,
                    ServerConfig.getInstance().getPrimaryComm(),
                    this
                    );
        
        if (procyGroup == null)
        {
            fetchPurchased.sync("Navigation");
        }
        else
        {
            procyGroup.addRequest(new ProxyCall("SyncPurchased", (ServerProxyRequest) fetchPurchased));
        }
    }
    
    protected void syncPreferences(boolean initServer,
        IBatchProxy proxyGroup)
    {
        // Sends the preferences only for a logged-in user. The map is created empty here, and the
        // rule byte is 0 when initServer is true and 1 otherwise, in both the direct and the
        // batched path.
        if (MiscDao.getInstance().getUserData().isLoggedIn())
        {
            Hashtable preferences = new Hashtable();
            
            if (proxyGroup == null)
            {
                SyncService.getInstance().sendPreferences(preferences, initServer ? (byte) 0 : (byte) 1, this);
            }
            else
            {
                ProxyCall preferenceCall = new ProxyCall("SyncPreference",
                    (ServerProxyRequest) ServerProxyFactory.getInstance().createPreferenceProxy(null,
                        ServerConfig.getInstance().getPrimaryComm(), this));
                
                // Batched parameters keep this order: the rule byte first, then the preference
                // map.
                preferenceCall.params = new Vector();
                preferenceCall.params.addElement(ValueCache.boxByte(initServer ? (byte) 0 : (byte) 1));
                preferenceCall.params.addElement(preferences);
                proxyGroup.addRequest(preferenceCall);
            }
        }
    }
    
    protected void postStepForState()
    {
        // Posts the start event matching KEY_SYNC_FROM: 0 gives 2030001, 1 gives 2030002 and 2
        // gives 2030003; any other value posts nothing.
        switch (getInt(KEY_SYNC_FROM))
        {
            case 0:
                postModelEvent(2030001);
                break;
            
            case 1:
                postModelEvent(2030002);
                break;
            
            case 2:
                postModelEvent(2030003);
                break;
        }
    }
    
    protected void runStep(int step)
    {
        // Builds and sends the requests of one step; the parameter shadows the step field. Steps
        // 1, 3 and 4 fill a batch proxy that is sent at the end with three times the default
        // timeout. Step 2 sends its purchase request directly, so no batch is sent for it.
        Logger.log(0, SyncHandler.this.getClass().getName(),
            "-- syncRes -- step: " + step);
        
        IBatchProxy proxyGroup = null;
        
        if (step == 1)
        {
            proxyGroup = ServerProxyFactory.getInstance().createBatchProxy(
                ServerConfig.getInstance().getPrimaryComm().getLocator().getConfig("FetchAllStops"),
                ServerConfig.getInstance().getPrimaryComm(), this
                );
            
            // Recorded before any request is queued.
            lastSyncTime = System.currentTimeMillis();
            
            // Stops are fetched only until the address data is marked synced, which step 3 does.
            if (!MiscDao.getInstance().getAddressDao().isSynced())
            {
                fetchAllStops(proxyGroup);
            }
            
            syncPreferences(true, proxyGroup);
        }
        else if (step == 2)
        {
            fetchPurchased(null);
        }
        else if (step == 3)
        {
            // Blocks the calling thread until the resource data is ready or waitTimeout passes,
            // before any step 3 request is built.
            waitForServer();
            
            proxyGroup = ServerProxyFactory.getInstance().createBatchProxy(
                ServerConfig.getInstance().getPrimaryComm().getLocator().getConfig("Startup"), ServerConfig.getInstance().getPrimaryComm(), this
                );
            
            // Marked before the batch is sent, so later step 1 runs skip fetchAllStops whatever
            // this batch returns.
            MiscDao.getInstance().getAddressDao().setSynced(true);
            cacheCities(proxyGroup);
            
            startupIfLoggedIn(proxyGroup);
            
            // Get resource
            syncCombination(proxyGroup);
            // Besides the batched combination request, a separate resource sync for the resource
            // manager's categories is sent at once with a null listener rather than this handler.
            SyncService.getInstance().syncResources(ResourceManager.getInstance().getResourceCategories(), null);
        }
        else if (step == 4)
        {
            proxyGroup = ServerProxyFactory.getInstance().createBatchProxy(
                ServerConfig.getInstance().getPrimaryComm().getLocator().getConfig("FetchAllStops"),
                ServerConfig.getInstance().getPrimaryComm(), this
                );
            
            syncClientSettings(proxyGroup);
        }
        
        if (proxyGroup != null)
        {
            // Sent only when the step built a batch.
            proxyGroup.sendBatch(RequestDefaults.TIMEOUT * 3);
        }
    }
    
    @Override
    public void onTransactionError(ServerProxyRequest proxy)
    {
        Logger.log(0, SyncHandler.this.getClass().getName(),
            "------syncRes----transactionError() proxy = " + proxy);
        
        // Marks the sync done and goes to onSyncComplete, which reports the error without
        // advancing the step.
        putBoolean(STATUS_DONE, true);
        
        onSyncComplete(proxy);
    }
    
    @Override
    public void onProgress(ServerProxyRequest proxy, byte progress)
    {
        Logger.log(0, SyncHandler.this.getClass().getName(),
            "------syncRes----updateTransactionStatus() proxy = " + proxy + ", progress = " + progress);
        
        // A progress value of 6 is handled as a transaction error; all other values are only
        // logged.
        if (6 == progress)
        {
            onTransactionError(proxy);
        }
    }
    
    @Override
    protected void handleResponse(ServerProxyRequest proxy, String xmlResponse)
    {
        Logger.log(0, SyncHandler.this.getClass().getName(),
            "------syncRes----transactionFinishedDelegate() proxy = " + proxy);
        
        // A successful response clears STATUS_DONE before the result is applied.
        putBoolean(STATUS_DONE, false);
        
        applyResult(proxy);
    }
    
    protected void syncCombination(IBatchProxy proxyGroup)
    {
        // Queues the resource sync for a fixed list of twelve category ids. The resource data is
        // flagged unsynced first and step 4 sets the flag back, so it stays false if the sync
        // stops earlier.
        MiscDao.getInstance().getResourceDao().setResourcesSynced(false);
        
        ResourceSyncProxy syncResource = ServerProxyFactory.getInstance().createResourceProxy(
            null,
            ServerConfig.getInstance().getPrimaryComm(),
            this
            );
        
        Vector types = new Vector();
        
        types.addElement(ValueCache.boxInt(1));
        types.addElement(ValueCache.boxInt(0));
        types.addElement(ValueCache.boxInt(5));
        types.addElement(ValueCache.boxInt(6));
        types.addElement(ValueCache.boxInt(2));
        types.addElement(ValueCache.boxInt(3));
        types.addElement(ValueCache.boxInt(4));
        types.addElement(ValueCache.boxInt(8));
        types.addElement(ValueCache.boxInt(7));
        types.addElement(ValueCache.boxInt(10));
        types.addElement(ValueCache.boxInt(9));
        types.addElement(ValueCache.boxInt(11));
        
        // The direct request passes false as its second argument; the batched call is prepared
        // with prepareForBatch and carries only the category list.
        if (proxyGroup == null)
        {
            syncResource.syncResources(types, false);
        }
        else
        {
            syncResource.prepareForBatch();
            
            ProxyCall subCall = new ProxyCall(
                "CombinationSyncResource", (ServerProxyRequest) syncResource
                );
            
            subCall.params = new Vector();
            subCall.params.addElement(types); //categories
            proxyGroup.addRequest(subCall);
        }
    }
    
    // waits at most waitTimeout milliseconds for the resource data to be ready.
    protected void waitForServer()
    {
        // Polls the resource data once a second. The elapsed check runs before each sleep, so with
        // waitTimeout 20000 the loop sleeps about twenty times before giving up. An interrupted
        // sleep is logged and polling continues; with no resource data object the method returns
        // at once.
        long absTime = System.currentTimeMillis();
        
        ResourceDao dao = MiscDao.getInstance().getResourceDao();
        
        if (dao != null)
        {
            while (!dao.isReady())
            {
                if (System.currentTimeMillis() - absTime < waitTimeout)
                {
                    try
                    {
                        Thread.sleep(1000);
                    }
                    catch (InterruptedException interruptedErr)
                    {
                        Logger.logError(SyncHandler.class.getName(), interruptedErr);
                    }
                }
                else
                {
                    break;
                }
            }
        }
    }
    
    public void onSyncComplete(ServerProxyRequest proxy)
    {
        // Error path for a request. A purchase result still records a paid navigation service,
        // busy is cleared, the request is cancelled and its error text is stored under
        // MessageAlert before the screen's own error handling runs; the step is not advanced.
        if (proxy instanceof SyncPurchaseProxy)
        {
            if (((SyncPurchaseProxy) proxy).isPurchased())
            {
                purchaseUpdated();
            }
        }
        
        busy = false;
        proxy.cancel();
        
        String type = proxy.getErrorMessage();
        put(MessageAlert, type);
        
        super.onTransactionError(proxy);
    }
    
    protected void fetchAllStops(IBatchProxy procyGroup)
    {
        // Without a batch the stops are refreshed through SyncService, which asks only for new
        // stops. With a batch, a FetchAllStops request with no parameters is queued.
        if (procyGroup == null)
        {
            SyncService.getInstance().refresh(this);
        }
        else
        {
            ServerProxyRequest fetchAllStops = (ServerProxyRequest) ServerProxyFactory.getInstance()
                    .createStopsProxy(
                        null,
                        ServerConfig.getInstance().getPrimaryComm(),
                        this
                        );
            
            procyGroup.addRequest(new ProxyCall("FetchAllStops", fetchAllStops));
        }
    }
    
    @Override
    protected void onActivate(boolean first)
    {
        // The map is resumed whenever this screen becomes active, and onDeactivate pauses it
        // again.
        MapController.getInstance().resumeMap();
    }
    
    public void applyResult(ServerProxyRequest proxy)
    {
        // Applies one successful result and then always tries to advance the step with the same
        // proxy. Startup reloads server-driven config and resets the location cache; a paid
        // purchase sets STATUS_NAVIGATION; a SyncNewStops result stores its last sync id; a batch
        // copies user profile fields from any preference sub-result.
        busy = false;
        
        if (proxy instanceof StartupProxy)
        {
            MiscDao.getInstance().getServerDrivenConfigDao().reload();
            LocationProvider3.getInstance().resetCache();
        }
        else if (proxy instanceof SyncPurchaseProxy)
        {
            if (((SyncPurchaseProxy) proxy).isPurchased())
            {
                purchaseUpdated();
            }
        }
        else if (proxy instanceof CacheSyncApi)
        {
            if (proxy.getRequestName().equals("SyncNewStops"))
            {
                CacheSyncApi allStops = (CacheSyncApi) proxy;
                
                // A last sync id of 0 leaves the saved time unchanged.
                if (allStops.getLastSyncId() != 0)
                {
                    MiscDao.getInstance().getAddressDao().setSavedTimes(false, allStops.getLastSyncId());
                }
            }
        }
        else if (proxy instanceof IBatchProxy)
        {
            IBatchProxy proxyGroup = (IBatchProxy) proxy;
            Vector result = proxyGroup.getGroups();
            
            for (int i = 0; i < result.size(); i++)
            {
                Vector vec = (Vector) result.elementAt(i);
                
                for (int j = 0; j < vec.size(); j++)
                {
                    ProxyCall pc = (ProxyCall) vec.elementAt(j);
                    ServerProxyRequest pr = pc.proxy;
                    
                    if (pr instanceof PreferenceResult)
                    {
                        PreferenceResult pfr = (PreferenceResult) pr;
                        Hashtable h = pfr.getPreferences();
                        
                        if (h != null)
                        {
                            // A missing key yields null, which is passed on to putString
                            // unchanged.
                            String firstName = (String) h.get("FIRSTNAME");
                            String lastName = (String) h.get("LASTNAME");
                            String email = (String) h.get("EMAIL");
                            String userName = (String) h.get("USERNAME");
                            
                            MiscPreferences pref = ((MiscDao) MiscDao.getInstance()).getPreferences();
                            
                            pref.putString(25, firstName);
                            pref.putString(26, lastName);
                            pref.putString(24, email);
                            pref.putString(120, userName);
                            pref.commit();
                        }
                    }
                }
            }
        }
        
        advanceSyncStep(proxy);
    }
    
    protected void cacheCities(IBatchProxy procyGroup)
    {
        // Queues or sends a city cache request for the current location. On the ttx product the
        // default location is used when none is known; with no location at all nothing is sent.
        GpsFix fix = LocationProvider3.getInstance().getLocation(3);
        
        if (fix == null && "ttx".equals(ScreenInfo.productType))
        {
            fix = LocationProvider3.getInstance().getDefaultLocation();
        }
        
        if (fix != null)
        {
            if (procyGroup == null)
            {
                ServerProxyFactory.getInstance().createStopsProxy(
                    null,
                    ServerConfig.getInstance().getPrimaryComm(),
                    this
                    ).cacheCities(fix.getLatitude(), fix.getLongitude());
            }
            else
            {
                ProxyCall cityCall = new ProxyCall("CacheCities",
                    (ServerProxyRequest) ServerProxyFactory.getInstance()
                            .createStopsProxy(
                                null,
                                ServerConfig.getInstance().getPrimaryComm(),
                                this
                                ));
                
                cityCall.params = new Vector();
                // Parameters are latitude, then longitude.
                cityCall.params.addElement(fix.getLatitude());
                cityCall.params.addElement(fix.getLongitude());
                procyGroup.addRequest(cityCall);
            }
        }
    }
    
    protected void syncClientSettings(IBatchProxy callGroup)
    {
        // Sends the client settings request with an empty string and 0, either directly or as the
        // batched SyncClientSettingData call carrying those two values as parameters.
        if (callGroup == null)
        {
            ServerProxyFactory.getInstance()
                    .createClientSettingProxy(
                        null,
                        ServerConfig.getInstance().getPrimaryComm(),
                        this
                        )
                    .sendSetting("", 0l);
        }
        else
        {
            ProxyCall syncClientSettingDataCall = new ProxyCall("SyncClientSettingData",
                    (ServerProxyRequest) ServerProxyFactory.getInstance()
                            .createClientSettingProxy(
                                null,
                                ServerConfig.getInstance().getPrimaryComm(),
                                this
                                ));
            
            syncClientSettingDataCall.params = new Vector();
            syncClientSettingDataCall.params.addElement("");
            syncClientSettingDataCall.params.addElement(ValueCache.boxLong(0L));
            callGroup.addRequest(syncClientSettingDataCall);
        }
    }
    
    @Override
    public void onDeactivate()
    {
        MapController.getInstance().requestPause();
    }
}
