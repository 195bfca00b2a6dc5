/*
 * Sends three startup requests to a local StandInServer and checks what each leaves in the app's
 * stores. The server starts once for the class and its URL is set as a system property before any
 * test runs. client() then sets up the stores, network manager, serializer and server table and
 * returns the primary NetworkClient. Each request gets a fresh Outcome, a ProxyListener whose
 * terminal callbacks record a one-line result and release a latch, so await holds the test thread
 * until the proxy reports an answer, a refusal or a network error.
 */
package com.fenvovel.module.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.app.ServerPresets;
import com.fenvovel.comm.NetworkClient;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.StartupData;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.ResourceSyncProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.SyncPurchaseProxy;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serializable.txnode.TxNodeSerializerFactory;
import com.fenvovel.network.NetworkManager;
import com.fenvovel.network.android.AndroidNetworkManager;
import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.persistent.android.AndroidStoreFactory;
import com.fenvovel.persistent.android.DatabaseContext;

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

/** The requests the start sends (EntryModel, SyncHandler) go through ServerProxyFactory to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartupRequestsTest {
    private static StandInServer server;

    /**
     * The latch starts at one, so the first of the three terminal callbacks releases await;
     * onRequestStart returns true and onProgress ignores progress.
     */
    static class Outcome implements ProxyListener {
        final CountDownLatch done = new CountDownLatch(1);
        String result;

        public boolean onRequestStart(ServerProxyRequest request) {
            return true;
        }

        public void onProgress(ServerProxyRequest request, byte status) {
        }

        public void onNetworkError(ServerProxyRequest request, byte statusCode) {
            result = "network error";
            done.countDown();
        }

        public void onServerResponse(ServerProxyRequest request, String responseData) {
            // Names the request, as in "answered UpgradeCheck", so a test can check which request
            // was answered.
            result = "answered " + request.getRequestName();
            done.countDown();
        }

        public void onTransactionError(ServerProxyRequest request) {
            result = "refused: " + request.getErrorMessage();
            done.countDown();
        }

        String await() throws InterruptedException {
            // Fails the test after 20 s without a terminal callback rather than blocking it.
            assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
            return result;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        // The URL is read back from the started server rather than built here.
        System.setProperty(StandInServer.PROPERTY, server.getUrl());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // System properties are shared by the whole JVM, so the property is cleared before the
        // server stops.
        System.clearProperty(StandInServer.PROPERTY);
        server.stop();
    }

    private static NetworkClient client() {
        final Context context = RuntimeEnvironment.getApplication();
        final SQLiteDatabase db = context.openOrCreateDatabase("startup", 0, null);
        StoreFactory.init(new AndroidStoreFactory(), new DatabaseContext() {
            public SQLiteDatabase getDatabase() {
                return db;
            }

            public Context getContext() {
                return context;
            }

            public String getName() {
                return "startup";
            }
        });
        NetworkManager.setInstance(new AndroidNetworkManager());
        SerializerFactory.setInstance(new TxNodeSerializerFactory());
        // init runs after the table is set, then the primary client is read, in that order.
        ServerConfig.getInstance().setServerTable(ServerPresets.getServerTables());
        ServerConfig.getInstance().init();
        return ServerConfig.getInstance().getPrimaryComm();
    }

    /** requestServiceLocatorSync: the start asks for type 0 and keeps the locator it gets. */
    private static void syncServiceLocator(NetworkClient client) throws Exception {
        Outcome outcome = new Outcome();
        ResourceSyncProxy sync = ServerProxyFactory.getInstance().createResourceProxy(null, client, outcome);
        Vector types = new Vector();
        types.addElement(Integer.valueOf(0));
        // The answer arrives through outcome, so the status is checked only after await returns.
        sync.syncResources(types, false);
        assertEquals("answered CombinationSyncResource", outcome.await());
        assertEquals(1, sync.getStatus());
    }

    @Test
    public void firstStartFetchesAndKeepsTheServiceLocator() throws Exception {
        NetworkClient client = client();
        // Reset first, so the version checked below can only come from this sync.
        MiscDao.getInstance().getLocatorStore().reset();
        syncServiceLocator(client);
        // The kept version begins with this run's server URL.
        assertTrue(MiscDao.getInstance().getLocatorStore().getVersion().startsWith(server.getUrl()));
    }

    /** sendNavigationSync: the upgrade check's answer is what the update prompt later reads. */
    @Test
    public void upgradeCheckStoresTheOfferForTheUpdatePrompt() throws Exception {
        // Synced first so that the client built next has a locator to route by.
        syncServiceLocator(client());
        // The next start routes the check by the locator just kept.
        NetworkClient client = client();
        // Null before the request and the empty string after it, so the assertions tell a check
        // never answered from one answered with no offer.
        assertNull(StartupData.getInstance().getUpdateType());
        Outcome outcome = new Outcome();
        // Only setService is called on the new request before awaiting, and the answer that
        // arrives is named UpgradeCheck.
        ServerProxyFactory.getInstance().createNavigationRequest(null, client, outcome).setService("Navigation");
        assertEquals("answered UpgradeCheck", outcome.await());
        assertEquals("the stand-in offers no upgrade", "", StartupData.getInstance().getUpdateType());
        assertEquals("", StartupData.getInstance().getServerVersion());
    }

    /** SyncHandler step 2: the purchase check stays in force, as nothing is ever bought. */
    @Test
    public void purchaseSyncAnswersUnpaid() throws Exception {
        Outcome outcome = new Outcome();
        // This test builds its client without syncing the locator first.
        SyncPurchaseProxy purchase = ServerProxyFactory.getInstance().createPurchaseSyncProxy(null, client(), outcome);
        purchase.sync("Navigation");
        assertEquals("answered SyncPurchased", outcome.await());
        // Read only after the answer has arrived through outcome.
        assertFalse(purchase.isPurchased());
    }
}
