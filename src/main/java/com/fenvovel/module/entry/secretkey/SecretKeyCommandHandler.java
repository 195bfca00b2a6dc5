/*
 * Runs the numbered actions of the secret-key screen. handleAction takes an action id and calls a
 * helper. Some helpers publish lists for the view: menu titles and action ids, environment names,
 * network types and transport types. Others read a value the view stored under a constants key,
 * write it to settings or user data, and put a result title and message for display. Sync resets
 * the locator store, applies a user id, rebuilds the server configuration and starts a resource
 * sync. handleResponse handles that sync and then posts event 1007011; when sync is off, the event
 * is posted at once.
 */
package com.fenvovel.module.entry.secretkey;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.app.ServerPresets;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.SettingsDao;
import com.fenvovel.data.dao.serverproxy.ServerLocatorStore;
import com.fenvovel.data.dao.serverproxy.ServiceLocator;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.ResourceSyncProxy;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.ServerResponseScreen;
import com.fenvovel.util.ValueCache;

import java.util.Vector;

/**
 * implementation of secret key command handler
 * 
 */
class SecretKeyCommandHandler extends ServerResponseScreen implements SecretKeyConstants
{

    /**
     * Stores the host as a string under settings key 1037 and then calls clear on the settings,
     * the same put-then-clear order the other settings writers here follow.
     */
    private void setBillboardHost()
    {
        final String host = getString(billboardHostKey);
        put(resultTitleKey, "Set Billboard Host Done");
        put(resultMessageKey, "Set Billboard Host to : " + host);
        ((MiscDao)MiscDao.getInstance()).getSettings().putString(1037, host);
        ((MiscDao)MiscDao.getInstance()).getSettings().clear();        
    }
    
    /**
     * Stores each flag as an int, 1 or 0, under its own key: 1027 for the logger and 1033 for
     * sdcard output. The two flags are independent, so logger on with sdcard off stores 1 and 0.
     */
    private void setLogger()
    {
        boolean check = getBoolean(loggerEnabledKey);
        boolean sdcard = getBoolean(sdcardLoggerKey);
        put(resultTitleKey, "Set Logger Done");
        put(resultMessageKey, "Set Logger to : " + (check? "true" : "false") + "\n"
                + "Output Logger to Sdcard : " + (sdcard? "navclient70/sdlogs/[month]/[day]/[hour].txt" : "false"));
        ((MiscDao)MiscDao.getInstance()).getSettings().putInt(1027, (check ? 1 : 0));
        ((MiscDao)MiscDao.getInstance()).getSettings().putInt(1033, (sdcard ? 1 : 0));
        ((MiscDao)MiscDao.getInstance()).getSettings().clear();
    }

    /**
     * disable set resource path
     */
    private void disableResourcePath()
    {
        boolean check = getBoolean(resourcePathDisabledKey);
        put(resultTitleKey, "Disable Set Resource Path Done");
        put(resultMessageKey, "Disable Set Resource Path : " + (check? "true" : "false"));
        MiscDao.getInstance().getSettings().putInt(1034, (check ? 1 : 0));
        MiscDao.getInstance().getSettings().clear();
    }
    

    private void setMViewerIp()
    {
        final String ip = getString(mviewerIpKey);
        put(resultTitleKey, "Set MViewer Ip Done");
        put(resultMessageKey, "Set MViewer Ip to : " + ip);
        ((MiscDao)MiscDao.getInstance()).getSettings().putString(1026, ip);
        ((MiscDao)MiscDao.getInstance()).getSettings().clear();        
    }

    /**
     * Unlike the settings writers, this one writes through user data and persists it with save
     * after setPtn.
     */
    private void setPtn()
    {
        String ptn = getString(ptnKey);
        put(resultTitleKey, "Set Ptn Done");
        put(resultMessageKey, "Set Ptn to : " + ptn);
        MiscDao.getInstance().getUserData().setPtn(ptn);
        MiscDao.getInstance().getUserData().save();
    }
    
    /**
     * titles and actions are parallel arrays: the item at index i triggers actions[i], so both
     * must change together. For example, "Disable SetResourcePath" at index 8 maps to 1007012,
     * while 1007009 belongs to "Ptn & UserId" at index 9.
     */
    private void setMenuItems()
    {
        String[] titles = {
                "Change Url",
                "Change Gps",
                "Clear RMS", 
                "Change Network Type",
                "Change Cell Source",
                "Set PTN",                
                "Set MViewer Ip",
                "Set Logger",
                "Disable SetResourcePath",
                "Ptn & UserId",
                "Clear Static Audio",
                "Set Billboard Host",            
                };
        put(menuTitlesKey, titles);
        int[] actions = {
                1007001, 
                1007002, 
                1007003,
                1007004, 
                1007005, 
                1007006,
                1007007,
                1007008,  
                1007012,
                1007009,
                1007014,
                1007013,
        };
        put(menuActionIdsKey, actions);
    }

    private void setResourcePath()
    {
        put(resourcePathKey, ServerConfig.getInstance().getEnvironmentNames());
    }
    
    private void setNetworkTypes()
    {
        String[] titles = {
                "Bluetooth",
                "Internal",
                "AlongRoute",
                "Mviewer",
                };
        put(networkTypesKey, titles);
    }

    private void setTransportTypes()
    {
        String[] titles = {
                "Automatically",
                "MDS",
                "BIS",
                "TCP"
                };
        put(transportTypesKey, titles);
    }

    /**
     * Writes key 1023 only when settings is non-null. Unlike the other writers, it neither calls
     * clear nor puts a result title or message.
     */
    private void setLogLevel()
    {
        int logLevel = getInt(logLevelKey);
        if(((MiscDao)MiscDao.getInstance()).getSettings() != null) 
        {
            ((MiscDao)MiscDao.getInstance()).getSettings().putInt(
                    1023, logLevel);
        }
    }

    /**
     * When sync is enabled, the steps run in this order: reset the locator data, apply the user id
     * and rebuild the server table, then create the request on the primary comm.
     */
    private void syncServer()
    {
        if (getBoolean(syncEnabledKey))
        {
            resetLocalData();
            applyUserId();

            ResourceSyncProxy request;
            request = ServerProxyFactory
                    .getInstance()
                    .createResourceProxy(
                            null,
                            ServerConfig.getInstance()
                                    .getPrimaryComm(), this);
         
           
            // This handler was passed to the factory above, and the sync result is handled in
            // handleResponse. The request carries a one-element vector holding a boxed 0.
            Vector v = new Vector();
            v.addElement(ValueCache.boxInt(0));
            request.syncResources(v, false);
            
        }
        else
        {
            // Posts the same completion event that handleResponse posts, so the screen moves on
            // even without a sync.
            postModelEvent(1007011);
        }
    }

    /**
     * Reinitializes MiscDao, points the locator store at the default server and default resource
     * from ScreenInfo, and flushes the store.
     */
    private void resetLocalData()
    {
        MiscDao.initialize();
        MiscDao.getInstance().getLocatorStore().setDomain(ScreenInfo.defaultServer);        
        MiscDao.getInstance().getLocatorStore().setDefault(ScreenInfo.defaultResource);
        MiscDao.getInstance().getLocatorStore().flush();
    }

    /**
     * init runs after setServerTable, so it works with the preset server tables. The user id is
     * stored as the settings version, followed by clear.
     */
    private void applyUserId()
    {
        ((ServiceLocator) ServerConfig.getInstance().getPrimaryComm()
                .getLocator()).clear();
        
        int userId = getInt(userIdKey);

        SettingsDao settings = ((MiscDao)MiscDao.getInstance()).getSettings();
        settings.setVersion(userId);
        settings.clear();
        
        ServerConfig.getInstance().setServerTable(
                ServerPresets.getServerTables());
        ServerConfig.getInstance().init();
    }

    @Override
    protected void handleAction(int actionId)
    {        
        // These ids come from the last column of the SecretKeyScreen state table. For example,
        // entering view 6001 runs 1, which fills the menu. Case 13 flushes and then refreshes the
        // server proxy DAO. Ids with no case, such as -1, do nothing.
        switch (actionId)
        {
            case 1:
                setMenuItems();
                break;
            case 2:
            {
                setResourcePath();
                // Besides publishing the environment names, this case resets the locator store and
                // flushes it.
                ServerLocatorStore store = ((MiscDao)MiscDao.getInstance()).getLocatorStore();
                store.reset();
                store.flush();
                break;
            }
            case 3:
                setNetworkTypes();
                break;                            
            case 4:
                resetLocalData();
                break;
            case 5:
                setTransportTypes();
                break;
            case 6:
                setLogLevel();
                break;
            case 7:
                setPtn();
                break;                
            case 8:
                setMViewerIp();
                break;
            case 9:
                setLogger();
                break;
            case 10:
                syncServer();
                break;
            case 11:
                disableResourcePath();
                break;
            case 12:
                setBillboardHost();
                break;
            case 13:
                MiscDao.getInstance().getServerProxyDao().flush();
                MiscDao.getInstance().getServerProxyDao().refresh();
                break;
            default:
                break;
        }
    }
    
    /**
     * handle the resource response.
     */
    @Override
    protected void handleResponse(ServerProxyRequest request, String serverResponse)
    {
        // Reacts only to a ResourceSyncProxy whose request name is "CombinationSyncResource"; any
        // other response is ignored. It applies the user id as the settings version again, then
        // fills column 1 of each active entry row with the locator action for the name in column
        // 0, writing into the array that getActiveEntries returned.
        int userId;
        SettingsDao settings;
        
        if ((request instanceof ResourceSyncProxy) && 
                        request.getRequestName().equals(
                        "CombinationSyncResource"))
        {
            ServiceLocator l;
            userId = getInt(userIdKey);
            settings = ((MiscDao)MiscDao.getInstance()).getSettings();
            settings.setVersion(userId);
            settings.clear();
            
            String[][] activeEntries = ServerConfig.getInstance().getActiveEntries();
            for (int i = 0; i < activeEntries.length; i++)
            {
                // The locator is fetched again on each pass of the loop.
                l = (ServiceLocator)ServerConfig.getInstance().getPrimaryComm().getLocator();
                String value = l.getAction(activeEntries[i][0]);
                activeEntries[i][1] = value;
            }
            // Posting this event moves the state table from the sync state to view 6003.
            postModelEvent(1007011);
        }
    }
}
