/*
 * Single shared entry point for sync requests sent outside a batch. Each method asks
 * ServerProxyFactory for a fresh proxy on the primary communication channel, bound to the given
 * listener, and fires one request. registerCallback instead hands a progress listener to
 * SyncSession under a topic.
 */
package com.fenvovel.module.sync;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.module.sync.apache.SyncSession;
import com.fenvovel.module.sync.apache.ProgressListener;

import java.util.Hashtable;
import java.util.Vector;

/**
 * SyncService is a facade for sync requests to the server.
 */
public class SyncService
{
    /**
     * Created when the class loads, so getInstance always returns this same object.
     */
    private static final SyncService instance = new SyncService();
    
    public static SyncService getInstance()
    {
        return instance;
    }
    
    /**
     * Asks only for new stops through syncNewStops, with no stored sync time and no changes.
     */
    public void refresh(ProxyListener listener)
    {
        ServerProxyFactory.getInstance()
                .createStopsProxy(null, ServerConfig.getInstance().getPrimaryComm(), listener)
                .syncNewStops(0, null, null, null);
    }
    
    /**
     * Fetches all stops; the FetchAllStops request carries no fields.
     */
    public void syncAll(ProxyListener listener)
    {
        ServerProxyFactory.getInstance()
                .createStopsProxy(null, ServerConfig.getInstance().getPrimaryComm(), listener)
                .fetchAllStops();
    }
    
    public void registerCallback(String topic, ProgressListener listener)
    {
        SyncSession.getInstance().register(topic, listener);
    }
    
    public void sendPreferences(Hashtable multiValues, byte rule,
        ProxyListener listener)
    {
        // rule is passed through as the first argument of syncPreferences; SyncHandler uses 0 for
        // an initial sync and 1 otherwise.
        ServerProxyFactory.getInstance()
                .createPreferenceProxy(null, ServerConfig.getInstance().getPrimaryComm(), listener)
                .syncPreferences(rule, multiValues);
    }
    
    public void syncResources(Vector categories, ProxyListener listener)
    {
        // Same as syncResourcesWith with filterV7AndBelow set to false.
        syncResourcesWith(categories, listener, false);
    }
    
    public void syncResourcesWith(Vector categories, ProxyListener listener,
        boolean filterV7AndBelow)
    {
        ServerProxyFactory.getInstance()
                .createResourceProxy(null, ServerConfig.getInstance().getPrimaryComm(), listener)
                .syncResources(categories, filterV7AndBelow);
    }
}
