package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.protobuf.AccountProxy;
import com.fenvovel.data.serverproxy.impl.protobuf.AddressLookupProxy;
import com.fenvovel.data.serverproxy.impl.protobuf.AirportProxy;
import com.fenvovel.data.serverproxy.impl.protobuf.AutoSuggestProtocol;
import com.fenvovel.data.serverproxy.impl.protobuf.BannerAdsProtocol;
import com.fenvovel.data.serverproxy.impl.protobuf.BatchRequestProxy;
import com.fenvovel.data.serverproxy.impl.protobuf.BillBoardAdsProxy;
import com.fenvovel.data.serverproxy.impl.protobuf.CacheSyncProtocol;
import com.fenvovel.data.serverproxy.impl.protobuf.ClientLoggingProxy;
import com.fenvovel.data.serverproxy.impl.protobuf.ClientSettingSyncHandler;
import com.fenvovel.data.serverproxy.impl.protobuf.FeedbackProxy;
import com.fenvovel.data.serverproxy.impl.protobuf.LocationSearchProxy;
import com.fenvovel.data.serverproxy.impl.protobuf.MapRequest;
import com.fenvovel.data.serverproxy.impl.protobuf.MissingAudioRequest;
import com.fenvovel.data.serverproxy.impl.protobuf.NavigationProxy;
import com.fenvovel.data.serverproxy.impl.protobuf.OneBoxRequest;
import com.fenvovel.data.serverproxy.impl.protobuf.PoiSearchRequest;
import com.fenvovel.data.serverproxy.impl.protobuf.PreferenceRequest;
import com.fenvovel.data.serverproxy.impl.protobuf.ResourceSyncRequest;
import com.fenvovel.data.serverproxy.impl.protobuf.ServiceLocatorSyncRequest;
import com.fenvovel.data.serverproxy.impl.protobuf.ReverseGeocodingRequest;
import com.fenvovel.data.serverproxy.impl.protobuf.SentAddressRequest;
import com.fenvovel.data.serverproxy.impl.protobuf.ShareAddressHandler;
import com.fenvovel.data.serverproxy.impl.protobuf.TrafficDataRequest;
import com.fenvovel.data.serverproxy.impl.protobuf.TrafficIncidentReportRequest;
import com.fenvovel.data.serverproxy.impl.protobuf.UpgradeCheckRequest;
import com.fenvovel.data.serverproxy.impl.txnode.TxNodeProxy;
import com.fenvovel.dsr.DsrSession;
import com.fenvovel.threadpool.TaskScheduler;

/**
 * Creates the server proxies that the modules use. A null config sends each request where the
 * network client's service locator maps its action.
 */
public class ServerProxyFactory {
    private static final ServerProxyFactory instance = new ServerProxyFactory();

    public static ServerProxyFactory getInstance() {
        return instance;
    }

    public IAccountProxy createLoginProxy(RequestConfig config, NetworkClient comm, ProxyListener listener) {
        return new AccountProxy(config, comm, listener);
    }

    public StartupProxy createStartupProxy(RequestConfig config, NetworkClient comm, ProxyListener listener) {
        return new StartupProxy(config, comm, listener);
    }

    /** The upgrade check of a service, kept in StartupData for the start's update prompt. */
    public UpgradeCheckRequest createNavigationRequest(RequestConfig config, NetworkClient comm, ProxyListener listener) {
        return new UpgradeCheckRequest(config, comm, listener);
    }

    public IAddressProxy createAddressProxy(RequestConfig config, NetworkClient comm, ProxyListener listener) {
        return new AddressLookupProxy(config, comm, listener);
    }

    /** A cell location lookup; it goes out without a session key, so the key is not used. */
    public ILocationSearchProxy createCellLocationRequest(String sessionKey, NetworkClient comm, ProxyListener listener) {
        return new LocationSearchProxy(null, comm, listener);
    }

    public CallInProxy createCallInProxy(RequestConfig config, NetworkClient comm, ProxyListener listener) {
        return new CallInProxy(config, comm, listener);
    }

    /** The banner ad shown over a POI's details. */
    public BannerAdsApi createPoiDetailProxy(RequestConfig config, NetworkClient comm, ProxyListener listener) {
        return new BannerAdsProtocol(config, comm, listener);
    }

    public IAirportProxy createAirportRequest(RequestConfig config, NetworkClient comm, ProxyListener listener) {
        return new AirportProxy(config, comm, listener);
    }

    public IBatchProxy createBatchProxy(RequestConfig config, NetworkClient comm, ProxyListener listener) {
        return new BatchRequestProxy(config, comm, listener);
    }

    public CacheSyncApi createStopsProxy(RequestConfig config, NetworkClient comm, ProxyListener listener) {
        return new CacheSyncProtocol(config, comm, listener);
    }

    public IClientLoggingProxy createLogUploadProxy(RequestConfig config, NetworkClient comm, ProxyListener listener) {
        return new ClientLoggingProxy(config, comm, listener);
    }

    public SyncClientSettingProxy createClientSettingProxy(RequestConfig config, NetworkClient comm,
            ProxyListener listener) {
        return new ClientSettingSyncHandler(config, comm, listener);
    }

    public IFeedbackProxy createFeedbackProxy(RequestConfig config, NetworkClient comm, ProxyListener listener) {
        return new FeedbackProxy(config, comm, listener);
    }

    public PreferenceResult createPreferenceProxy(RequestConfig config, NetworkClient comm, ProxyListener listener) {
        return new PreferenceRequest(config, comm, listener);
    }

    /** The request that carries MIS log batches and the push registration id. */
    public PreferenceResult createRequest(RequestConfig config, NetworkClient comm, ProxyListener listener) {
        return new PreferenceRequest(config, comm, listener);
    }

    /** The CombinationSyncResource request: service mapping and car model files. */
    public ResourceSyncProxy createResourceProxy(RequestConfig config, NetworkClient comm, ProxyListener listener) {
        return new ResourceSyncRequest(config, comm, listener);
    }

    /** The SyncServiceLocator request: the service mapping for the current locale. */
    public ServiceLocatorSyncRequest createServiceLocatorRequest(RequestConfig config, NetworkClient comm,
            ProxyListener listener) {
        return new ServiceLocatorSyncRequest(config, comm, listener);
    }

    public ReverseGeocodingSource createReverseGeocodeProxy(RequestConfig config, NetworkClient comm,
            ProxyListener listener) {
        return new ReverseGeocodingRequest(config, comm, listener);
    }

    public SentAddressResult createSentAddressRequest(RequestConfig config, NetworkClient comm, ProxyListener listener) {
        return new SentAddressRequest(config, comm, listener);
    }

    public ShareAddressProxy createShareAddressProxy(RequestConfig config, NetworkClient comm, ProxyListener listener) {
        return new ShareAddressHandler(config, comm, listener);
    }

    public TrafficIncidentReporter createTrafficReportProxy(RequestConfig config, NetworkClient comm,
            ProxyListener listener) {
        return new TrafficIncidentReportRequest(config, comm, listener);
    }

    /** The purchase sync; billing is a stand-in that answers unpaid. */
    public SyncPurchaseProxy createPurchaseSyncProxy(RequestConfig config, NetworkClient comm, ProxyListener listener) {
        return new SyncPurchaseProxy(config, comm, listener);
    }

    /** Fetches the audio clips that answers name by id only. */
    public MissingAudioSource createCallbackProxy(RequestConfig config, NetworkClient comm, ProxyListener listener) {
        return new MissingAudioRequest(config, comm, listener);
    }

    /**
     * Routes, reroutes, multi-route choices and ETAs; the loader fetches the audio clips that
     * the answers name by id only.
     */
    public INavigationProxy createRouteProxy(RequestConfig config, NetworkClient comm, ProxyListener listener,
            MissingAudioSource loader) {
        return new NavigationProxy(config, comm, listener, loader);
    }

    public TrafficCache createTrafficCache(TaskScheduler scheduler, MissingAudioSource source) {
        return new TrafficCache(scheduler, source);
    }

    public TrafficDataProvider createTrafficDataProvider(RequestConfig config, NetworkClient comm,
            ProxyListener listener, boolean moving, boolean summary, TrafficCache cache) {
        return new TrafficDataRequest(config, comm, listener, moving, summary, cache);
    }

    /** The search suggestions for the text typed so far. */
    public AutoSuggestApi createSuggestProxy(RequestConfig config, NetworkClient comm, ProxyListener listener) {
        return new AutoSuggestProtocol(config, comm, listener);
    }

    /** The one-box search: places, addresses and categories from one query. */
    public OneBoxSource createPrimaryRequest(RequestConfig config, NetworkClient comm, ProxyListener listener) {
        return new OneBoxRequest(config, comm, listener);
    }

    /** The POI search around a point or along a route. */
    public PoiSearchSource createSecondaryRequest(RequestConfig config, NetworkClient comm, ProxyListener listener) {
        return new PoiSearchRequest(config, comm, listener);
    }

    public MapResult createMapTileProxy(RequestConfig config, NetworkClient comm, ProxyListener listener) {
        return new MapRequest(config, comm, listener);
    }

    /** The traffic tiles around a position, asked for as a tile query. */
    public TrafficProxy createTrafficProxy(RequestConfig config, NetworkClient comm, ProxyListener listener) {
        return new MapRequest(config, comm, listener);
    }

    /** The billboard ads along the route, each with its geofence. */
    public IBillBoardAdsProxy createPoiProxy(RequestConfig config, NetworkClient comm, ProxyListener listener) {
        return new BillBoardAdsProxy(config, comm, listener);
    }

    /**
     * The answer to a voice request: the session streams the speech over the primary client, and
     * the answer parses the TxNode tree that comes back (command, status, words, addresses,
     * audio). The mode is the request's version.
     */
    public ServerResponse request(RequestConfig config, DsrSession session, String mode, ProxyListener listener) {
        return new TxNodeProxy(config, ServerConfig.getInstance().getPrimaryComm(), mode, listener);
    }
}
