package com.fenvovel.module.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.app.ServerPresets;
import com.fenvovel.data.datatypes.address.PostalAddress;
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

@RunWith(RobolectricTestRunner.class)
public class PoiSearchHandlerTest {

    /** A one-box search for the next page lists the places that the server found, in its order. */
    @Test
    public void oneBoxSearchFillsTheResultWithThePlacesFound() throws Exception {
        System.setProperty(StandInServer.PROPERTY, StandInServer.start(0).getUrl());
        final Context context = RuntimeEnvironment.getApplication();
        final SQLiteDatabase db = context.openOrCreateDatabase("poisearch", 0, null);
        // The database context hands the store the one database opened above, under the same name
        // "poisearch".
        StoreFactory.init(new AndroidStoreFactory(), new DatabaseContext() {
            public SQLiteDatabase getDatabase() {
                return db;
            }

            public Context getContext() {
                return context;
            }

            public String getName() {
                return "poisearch";
            }
        });
        NetworkManager.setInstance(new AndroidNetworkManager());
        // The server table is set before init().
        ServerConfig.getInstance().setServerTable(ServerPresets.getServerTables());
        ServerConfig.getInstance().init();

        PostalAddress here = new PostalAddress();
        // Latitude and longitude, in hundred-thousandths of a degree: 37.39, -122.03.
        here.setXCoord(3739000);
        here.setYCoord(-12203000);
        here.setName("Springfield");
        here.setDistrict("US");
        here.setFormatted("1 Main St");
        here.setLabel("Home");
        here.setProvince("IL");
        here.setZip("62701");
        PoiSearchResult result = new PoiSearchResult("t1");
        // Limit 0 goes out as a one-box search; page 1 of three results a page.
        result.setSearchParams(0, 1, 1, 0, 0, 0, 1, 3, "pizza", "", here, null, null);
        // A one-element array, because the anonymous callback can only write through a captured
        // final reference; -1 stays if the callback never runs.
        final int[] status = {-1};
        final CountDownLatch done = new CountDownLatch(1);
        // The callback may come on another thread, so the test waits on the latch rather than
        // reading the result at once.
        new PoiSearchHandler().search(result, new PoiSearchCallback() {
            public void onResult(int code, int hint, String name, PoiSearchResult answer) {
                status[0] = code;
                done.countDown();
            }
        });

        // await returns false once 20 s pass without the callback, and the test then fails with
        // "no answer".
        assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
        assertEquals(0, status[0]);
        // Three places match the three-a-page limit, and the server's first, "pizza Cafe", is at
        // index 0.
        assertEquals(3, result.getAddressCount());
        assertEquals("pizza Cafe", result.getAddressAt(0).getPoi().getAddressDetails().getLabel());
    }
}
