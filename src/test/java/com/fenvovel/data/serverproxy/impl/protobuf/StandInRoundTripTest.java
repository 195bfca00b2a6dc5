/*
 * Sends one request of each family end to end. The real proxies go through the NetworkClient that
 * client() builds from ServerConfig and the preset server tables, to a StandInServer started once
 * for the class. Each test waits on an Outcome listener, then checks results through the proxies'
 * getters and MiscDao stores. Errors are covered by a refused request, a stopped server, and two
 * loopback peers that answer HTTP 500 or close unanswered.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.app.ServerPresets;
import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.poi.Poi;
import com.fenvovel.data.datatypes.poi.PoiNameValue;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serializable.txnode.TxNodeSerializerFactory;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.ServerResponse;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.dsr.DsrManager;
import com.fenvovel.dsr.DsrResultListener;
import com.fenvovel.dsr.DsrSession;
import com.fenvovel.dsr.impl.DsrStreamHandler;
import com.fenvovel.location.GpsFix;
import com.fenvovel.network.NetworkManager;
import com.fenvovel.network.android.AndroidNetworkManager;
import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.persistent.android.AndroidStoreFactory;
import com.fenvovel.persistent.android.DatabaseContext;
import com.fenvovel.threadpool.ThreadPool;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** Requests of each family go out through the real proxies, as ServerConfig points them, to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StandInRoundTripTest {
    /**
     * Shared by every test. The refusal test stops it and starts a new one on the same port, so
     * the field is reassigned there.
     */
    private static StandInServer server;

    /**
     * Records how one request ended as a short string and releases await(). The latch counts only
     * once, so a second request on the same Outcome needs a fresh latch in done, as the address
     * validation test sets; otherwise await() returns the old result at once.
     */
    static class Outcome implements ProxyListener {
        CountDownLatch done = new CountDownLatch(1);
        String result;

        public boolean onRequestStart(ServerProxyRequest request) {
            return true;
        }

        public void onProgress(ServerProxyRequest request, byte status) {
        }

        public void onNetworkError(ServerProxyRequest request, byte statusCode) {
            result = "network error " + statusCode;
            done.countDown();
        }

        /**
         * The request is named by getRequestName(), giving strings such as "answered Login"; the
         * response data is not kept.
         */
        public void onServerResponse(ServerProxyRequest request, String responseData) {
            result = "answered " + request.getRequestName();
            done.countDown();
        }

        /**
         * A refusal from the server lands here, with the request's error message after "refused:
         * ", as in "refused: no ads".
         */
        public void onTransactionError(ServerProxyRequest request) {
            result = "refused: " + request.getErrorMessage();
            done.countDown();
        }

        /**
         * Waits up to 20 seconds and fails with "no answer" if no ending callback came. Each
         * callback writes result before countDown, so result is set when the wait returns.
         */
        String await() throws InterruptedException {
            assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
            return result;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and the property gives the server's URL to
        // client() for the whole class.
        server = StandInServer.start(0);
        System.setProperty(StandInServer.PROPERTY, server.getUrl());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // The mapping is dropped before the property is cleared and the server stopped, so later
        // test classes in this JVM do not route to this server.
        forgetServiceMapping();
        System.clearProperty(StandInServer.PROPERTY);
        server.stop();
    }

    /** Drops the service mapping kept and routed, as on a new install, for later tests in this JVM. */
    static void forgetServiceMapping() {
        // reset() empties the stored locator data and flush() writes that out. The cast below then
        // clears the locator held by the primary client too, so neither the store nor the running
        // client keeps a route.
        MiscDao.getInstance().getLocatorStore().reset();
        MiscDao.getInstance().getLocatorStore().flush();
        ((com.fenvovel.data.dao.serverproxy.ServiceLocator) ServerConfig.getInstance().getPrimaryComm().getLocator()).clear();
    }

    /**
     * Every test starts here, so the stores, network manager, TxNode serializers and server
     * configuration are set again before each test's requests. The preset server tables are set
     * before init() runs, and the primary NetworkClient is returned.
     */
    static NetworkClient client() {
        final Context context = RuntimeEnvironment.getApplication();
        final SQLiteDatabase db = context.openOrCreateDatabase("standin", 0, null);
        StoreFactory.init(new AndroidStoreFactory(), new DatabaseContext() {
            public SQLiteDatabase getDatabase() {
                return db;
            }

            public Context getContext() {
                return context;
            }

            public String getName() {
                return "standin";
            }
        });
        NetworkManager.setInstance(new AndroidNetworkManager());
        SerializerFactory.setInstance(new TxNodeSerializerFactory());
        ServerConfig.getInstance().setServerTable(ServerPresets.getServerTables());
        ServerConfig.getInstance().init();
        return ServerConfig.getInstance().getPrimaryComm();
    }

    @Test
    public void loginAnswersSoTheAppGoesOnButUnpaid() throws Exception {
        NetworkClient client = client();
        Outcome login = new Outcome();
        AccountProxy account = new AccountProxy(null, client, login);
        // The PIN "4321" is sent. The expected user id is "user-" plus the hex of that string's
        // hash code, here "user-1868fe", and the account still needs a purchase.
        account.login(false, "4321");
        assertEquals("answered Login", login.await());
        assertEquals("user-" + Integer.toHexString("4321".hashCode()), account.getUserId());
        assertTrue("the account stays unpaid", account.isNeedPurchase());
    }

    /**
     * A fixed address used as the query point and the route start. Its coordinates are whole
     * numbers that the reverse-geocoding label shows as degrees times 100000.
     */
    private static PostalAddress here() {
        PostalAddress here = new PostalAddress();
        here.setXCoord(3739000);
        here.setYCoord(-12203000);
        here.setName("Springfield");
        here.setDistrict("US");
        here.setFormatted("1 Main St");
        here.setLabel("Home");
        here.setProvince("IL");
        here.setZip("62701");
        return here;
    }

    @Test
    public void placeSearchesAnswerAroundTheGivenPoint() throws Exception {
        NetworkClient client = client();
        Outcome oneBox = new Outcome();
        OneBoxRequest search = new OneBoxRequest(null, client, oneBox);
        // The answer holds three results. The first sits 300 below the point's X coordinate, at
        // 3738700, with a label made from the query "pizza".
        search.requestOneBox("t1", "pizza", 0, 3, 0, 1, 0, here(), null, 0, null, null, 0);
        assertEquals("answered OneBox", oneBox.await());
        assertEquals(3, search.getTotalResults());
        PostalAddress first = ((Poi) search.getSecondaryResults().elementAt(0)).getAddressDetails();
        assertEquals("pizza Cafe", first.getLabel());
        assertEquals(3739000 - 300, first.getXCoord());

        Outcome category = new Outcome();
        PoiSearchRequest pois = new PoiSearchRequest(null, client, category);
        // The first POI's label carries the category id 42, and two primary POIs come back.
        pois.requestPois("", 42, 0, 5000, 0, 0, 0, false, 2, 0, "t2", here(), null, 0, null);
        assertEquals("answered SearchPoi", category.await());
        assertEquals(2, pois.getPrimaryPois().size());
        assertEquals("Category 42 Cafe", ((Poi) pois.getPrimaryPois().elementAt(0)).getAddressDetails().getLabel());
    }

    @Test
    public void coordinatesAreNamedAndAddressesEchoed() throws Exception {
        NetworkClient client = client();
        Outcome reverse = new Outcome();
        ReverseGeocodingRequest geocoding = new ReverseGeocodingRequest(null, client, reverse);
        // 3739000 and -12203000 come back as the label "37.39000, -122.03000", each divided by
        // 100000 and shown with five decimals, and the Y coordinate is kept as sent.
        geocoding.requestReverseGeocoding(3739000, -12203000);
        assertEquals("answered Reverse_Geocoding", reverse.await());
        assertEquals("37.39000, -122.03000", geocoding.getAddressResult().getLabel());
        assertEquals(-12203000, geocoding.getAddressResult().getYCoord());

        Outcome validate = new Outcome();
        AddressLookupProxy lookup = new AddressLookupProxy(null, client, validate);
        lookup.requestAddressValidation("1 Main St", "Springfield", "IL");
        assertEquals("answered ValidateAddress", validate.await());
        PostalAddress echoed = (PostalAddress) lookup.getAddresses().elementAt(0);
        assertEquals("1 Main St|Springfield|IL", echoed.getFormatted() + "|" + echoed.getName() + "|" + echoed.getProvince());
        // The first answer already counted the latch down, so a fresh one is set before the second
        // request. The address list then holds only the new answer, one entry.
        validate.done = new CountDownLatch(1);
        lookup.requestAddressValidation("2 Oak St", "Shelbyville", "IL");
        assertEquals("answered ValidateAddress", validate.await());
        assertEquals(1, lookup.getAddresses().size());
        assertEquals("2 Oak St", ((PostalAddress) lookup.getAddresses().elementAt(0)).getFormatted());

        Outcome airport = new Outcome();
        AirportProxy airports = new AirportProxy(null, client, airport);
        airports.requestAirportValidation("Denver", "CO");
        assertEquals("answered ValidateAirport", airport.await());
        assertEquals("Denver Airport", ((PostalAddress) airports.getAirports().elementAt(0)).getLabel());
    }

    @Test
    public void searchAndReportsAreAnsweredFromTheRequest() throws Exception {
        NetworkClient client = client();
        Outcome suggest = new Outcome();
        AutoSuggestProtocol suggestions = new AutoSuggestProtocol(null, client, suggest);
        suggestions.requestSuggestions("pizza", 3, 3739000, -12203000, "t1");
        assertEquals("answered AutoSuggestList", suggest.await());
        assertEquals(3, suggestions.getSuggestions().size());
        assertEquals("pizza Cafe", ((PoiNameValue) suggestions.getSuggestions().elementAt(0)).getName());

        Outcome report = new Outcome();
        // The fix is placed at here()'s point, with X as latitude and Y as longitude.
        GpsFix where = new GpsFix("gps");
        where.setLatitude(3739000);
        where.setLongitude(-12203000);
        new TrafficIncidentReportRequest(null, client, report).reportTrafficIncident(5, where);
        assertEquals("answered Traffic_Incident_Report", report.await());

        Outcome summary = new Outcome();
        // TrafficDataRequest needs a TrafficCache, here built on the shared TaskScheduler with a
        // MissingAudioRequest that has no listener. The summary answer holds no traffic items: an
        // empty array, not null.
        TrafficDataRequest traffic = new TrafficDataRequest(null, client, summary, false, true,
            new com.fenvovel.data.serverproxy.impl.TrafficCache(com.fenvovel.threadpool.TaskScheduler.getInstance(),
                new MissingAudioRequest(null, client, null)));
        traffic.requestTrafficSummary(1, 0, 0, null);
        assertEquals("answered Traffic_Summary", summary.await());
        assertEquals(0, traffic.getTrafficItems().length);

        Outcome settings = new Outcome();
        new ClientSettingSyncHandler(null, client, settings).sendSetting("3", 1234L);
        assertEquals("answered SyncClientSettingData", settings.await());
    }

    @Test
    public void aRouteRunsBetweenTheTwoPoints() throws Exception {
        NetworkClient client = client();
        // The end point differs from here() only by 10000 in X.
        PostalAddress there = here();
        there.setXCoord(3749000);
        Outcome answer = new Outcome();
        new NavigationProxy(null, client, answer, null).requestStaticRoute(here(), there, 0, 0);
        assertEquals("answered Static_Route", answer.await());
        // The answered route is read back from RouteManager under id 1.
        Route route = RouteManager.getInstance().findRoute(1);
        // 0.1 degree of latitude apart: about 11.1 km, driven at 50 km/h.
        assertEquals(11120, route.getTotalLength());
        // In long arithmetic 11120 * 36 = 400320, and dividing by 500 truncates 800.64 to 800.
        assertEquals(11120 * 36L / 500, route.getDuration());
    }

    @Test
    public void promptAudioAndSpeechAreAnsweredFromTheRequest() throws Exception {
        NetworkClient client = client();
        Outcome audio = new Outcome();
        // Prompts 7 and 8 are requested, and the answer is stored per id in the ServerProxyDao,
        // where prompt 8's bytes must be 3244 long.
        new MissingAudioRequest(null, client, audio).requestMissingAudio(new int[] { 7, 8 });
        assertEquals("answered GetMissingAudio", audio.await());
        assertEquals(44 + 3200, MiscDao.getInstance().getServerProxyDao().getAudio(8).length);

        // as the app's start sets it: the request's fields are TxNode trees
        SerializerFactory.setInstance(new TxNodeSerializerFactory());
        final CountDownLatch heard = new CountDownLatch(1);
        final ServerResponse[] answer = new ServerResponse[1];
        // The request is given here() as its address, and the device id is set in the mandatory
        // fields before the stream starts, so the first frame's trailer can carry it.
        ServerResponse request = ServerProxyFactory.getInstance().request(null, DsrSession.getInstance(), "1", null);
        request.setAddress(here());
        MiscDao.getInstance().getMandatoryDao().getMandatoryFields().getInfo().deviceId = "Springfield-7";
        // The listener keeps only code 3. It stores the response in a one-slot array, which the
        // anonymous class can write, and releases the latch that the test thread waits on.
        DsrManager.getInstance().setExecutor(new ThreadPool(1, false, 8));
        DsrManager.getInstance().startRequest("1", 0, request, 10000L, 10000L, false, new DsrResultListener() {
            public void onResult(int code, ServerResponse result) {
                if (code == 3) {
                    answer[0] = result;
                    heard.countDown();
                }
            }
        });
        // The first registered listener is taken as the stream handler and driven by hand: event
        // 0, then 100 bytes of speech, then event 1. The answer's first word reports the 100 bytes
        // it received.
        DsrStreamHandler speech = (DsrStreamHandler) DsrManager.getInstance().getListeners().elementAt(0);
        speech.onEvent(0, null);
        speech.accept(new byte[100]);
        speech.onEvent(1, null);
        assertTrue("no answer", heard.await(20, TimeUnit.SECONDS));
        assertEquals("search", answer[0].getResponseMessage());
        assertEquals("100 bytes of speech", answer[0].getProtocolStrings()[0]);
        // the first frame's trailer: the mandatory fields
        assertEquals("Springfield-7", SerializerFactory.getInstance().getMandatorySerializer()
            .deserialize(DsrSession.getInstance().getTrailer()).getInfo().deviceId);
    }

    @Test
    public void refusalsServerErrorsAndDroppedConnectionsReachTheListenerAsErrors() throws Exception {
        NetworkClient client = client();
        Outcome ads = new Outcome();
        // The banner ad request is refused with the message "no ads", which reaches
        // onTransactionError rather than onNetworkError.
        new BannerAdsProtocol(null, client, ads).requestBannerAds(1, 0, 0, 320, 50, "0", "IL", "Springfield", here());
        assertEquals("refused: no ads", ads.await());

        // With the server stopped, the login ends in onNetworkError with code 12.
        server.stop();
        try {
            Outcome dropped = new Outcome();
            new AccountProxy(null, client, dropped).login(false, "1");
            assertEquals("network error 12", dropped.await());
        } finally {
            // back at the same address, where a synced service mapping may point
            server = StandInServer.start(server.getPort());
        }

        // an HTTP error status, and a server that reads the request and closes unanswered
        ServerSocket failing = peer("HTTP/1.1 500 Internal Server Error\r\nContent-Length: 0\r\n\r\n".getBytes("ISO-8859-1"));
        ServerSocket closing = peer(new byte[0]);
        try {
            Outcome error = new Outcome();
            // RequestConfig points the proxy straight at the peer's port and the path /Login. The
            // 500 status yields code 3, and the peer that closes unanswered yields code 13.
            new AccountProxy(new RequestConfig("http", "127.0.0.1", failing.getLocalPort(), "/Login"), client, error).login(false, "1");
            assertEquals("network error 3", error.await());

            Outcome closed = new Outcome();
            new AccountProxy(new RequestConfig("http", "127.0.0.1", closing.getLocalPort(), "/Login"), client, closed).login(false, "1");
            assertEquals("network error 13", closed.await());
        } finally {
            // Closing the sockets ends both peer threads, since accept() then fails and isClosed()
            // turns true.
            failing.close();
            closing.close();
        }
    }

    /** A peer on loopback that reads each request and answers with these bytes (none: closes at once). */
    private static ServerSocket peer(final byte[] answer) throws Exception {
        // Binds on loopback to a free port with a backlog of 5.
        final ServerSocket socket = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        new Thread() {
            public void run() {
                // Serves one connection at a time until the socket is closed. A single read of up
                // to 4096 bytes takes the request, the fixed bytes go back, and try-with-resources
                // closes the connection.
                while (!socket.isClosed()) {
                    try (Socket client = socket.accept()) {
                        InputStream in = client.getInputStream();
                        in.read(new byte[4096]);
                        OutputStream out = client.getOutputStream();
                        out.write(answer);
                        out.flush();
                    } catch (Exception e) {
                        // closed by the test
                    }
                }
            }
        }.start();
        return socket;
    }

    /** The airports that ValidateAirport named come with the resource sync and are kept across a restart. */
    @Test
    public void syncedAirportsAreKeptAndReadBackAfterARestart() throws Exception {
        NetworkClient client = client();
        Outcome airport = new Outcome();
        new AirportProxy(null, client, airport).requestAirportValidation("Denver", "CO");
        assertEquals("answered ValidateAirport", airport.await());
        Outcome sync = new Outcome();
        Vector types = new Vector();
        types.addElement(Integer.valueOf(6));
        // The sync asks only for resource type 6, the single entry in its Vector.
        new ResourceSyncRequest(null, client, sync).syncResources(types, false);
        assertEquals("answered CombinationSyncResource", sync.await());

        // initialize() reopens the DAOs, so the airport list and the lookup below come from what
        // the sync stored.
        MiscDao.initialize();
        assertEquals("[Denver Airport]", MiscDao.getInstance().getResourceDao().getAirports().toString());
        PostalAddress denver = MiscDao.getInstance().getResourceDao().getAirportByName("Denver Airport");
        // The lookup by label gives back the city and province that were sent to ValidateAirport.
        assertEquals("Denver|CO", denver.getName() + "|" + denver.getProvince());
    }
}
