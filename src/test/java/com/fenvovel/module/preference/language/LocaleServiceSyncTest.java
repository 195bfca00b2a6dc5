package com.fenvovel.module.preference.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.app.ServerPresets;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serializable.txnode.TxNodeSerializerFactory;
import com.fenvovel.network.NetworkManager;
import com.fenvovel.network.android.AndroidNetworkManager;
import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.persistent.android.AndroidStoreFactory;
import com.fenvovel.persistent.android.DatabaseContext;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** A language change fetches the service mapping again (LocaleChangeHandler.startLocaleChange). */
@RunWith(RobolectricTestRunner.class)
public class LocaleServiceSyncTest {

    /**
     * Collects the single outcome of a proxy request. Every ending callback counts the latch down
     * once, so the wait returns. Only onServerResponse records the request, so answered stays null
     * after a network or transaction error.
     */
    static class Outcome implements ProxyListener {
        final CountDownLatch done = new CountDownLatch(1);
        ServerProxyRequest answered;

        public boolean onRequestStart(ServerProxyRequest request) {
            return true;
        }

        public void onProgress(ServerProxyRequest request, byte status) {
        }

        public void onNetworkError(ServerProxyRequest request, byte statusCode) {
            done.countDown();
        }

        public void onServerResponse(ServerProxyRequest request, String responseData) {
            answered = request;
            done.countDown();
        }

        public void onTransactionError(ServerProxyRequest request) {
            done.countDown();
        }
    }

    @Test
    public void theServiceLocatorSyncKeepsTheNewMapping() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty(StandInServer.PROPERTY, server.getUrl());
        try {
            final Context context = RuntimeEnvironment.getApplication();
            final SQLiteDatabase db = context.openOrCreateDatabase("locale", 0, null);
            // The store factory gets a DatabaseContext over a database named "locale" in the
            // Robolectric application, so the locator store written below has a database behind
            // it.
            StoreFactory.init(new AndroidStoreFactory(), new DatabaseContext() {
                public SQLiteDatabase getDatabase() {
                    return db;
                }

                public Context getContext() {
                    return context;
                }

                public String getName() {
                    return "locale";
                }
            });
            NetworkManager.setInstance(new AndroidNetworkManager());
            SerializerFactory.setInstance(new TxNodeSerializerFactory());
            ServerConfig.getInstance().setServerTable(ServerPresets.getServerTables());
            ServerConfig.getInstance().init();
            // The locator store is reset before the request, so the version checked at the end
            // comes from this sync.
            MiscDao.getInstance().getLocatorStore().reset();

            Outcome outcome = new Outcome();
            ServerProxyFactory.getInstance().createServiceLocatorRequest(null,
                    ServerConfig.getInstance().getPrimaryComm(), outcome).sync();
            // The wait is capped at 20 seconds. A false return means none of the three ending
            // callbacks fired.
            assertTrue("no answer", outcome.done.await(20, TimeUnit.SECONDS));
            // The handler counts the sync as done by its status.
            assertEquals(0, outcome.answered.getErrorCode());
            assertTrue(MiscDao.getInstance().getLocatorStore().getVersion().startsWith(server.getUrl()));
        } finally {
            System.clearProperty(StandInServer.PROPERTY);
            server.stop();
        }
    }
}
