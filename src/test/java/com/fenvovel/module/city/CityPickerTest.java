/*
 * Saves three near-city addresses through the city DAO and checks what it reads back: the distinct
 * city names, the names filtered by a text, and the districts of one city. openStores must run
 * before the DAO is touched, since it sets up the store factory over a test database and the
 * serializer that saved addresses go through. city builds each address from only a name and a
 * district.
 */
package com.fenvovel.module.city;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenvovel.data.dao.misc.CityDao;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serializable.txnode.TxNodeSerializerFactory;
import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.persistent.android.AndroidStoreFactory;
import com.fenvovel.persistent.android.DatabaseContext;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The city picker lists the stored near cities, then the districts of the one picked. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

    /**
     * Only name and district are set, the two fields the assertions below read back.
     */
    private static PostalAddress city(String name, String district) {
        PostalAddress city = new PostalAddress();
        city.setName(name);
        city.setDistrict(district);
        return city;
    }

    /** Opens the app's stores on a test database, with the app's address serializer. */
    public static void openStores() {
        final Context context = RuntimeEnvironment.getApplication();
        // Mode 0 is Context.MODE_PRIVATE; the same name is returned by getName below.
        final SQLiteDatabase db = context.openOrCreateDatabase("test", 0, null);
        StoreFactory.init(new AndroidStoreFactory(), new DatabaseContext() {
            public SQLiteDatabase getDatabase() {
                return db;
            }

            public Context getContext() {
                return context;
            }

            public String getName() {
                return "test";
            }
        });
        // Set after the stores, and before any DAO saves an address.
        SerializerFactory.setInstance(new TxNodeSerializerFactory());
    }

    @Test
    public void citiesAndTheirDistrictsComeFromTheNearCities() {
        openStores();
        Vector cities = new Vector();
        cities.addElement(city("Rome", "Centro"));
        cities.addElement(city("Milan", "Brera"));
        cities.addElement(city("Rome", "Prati"));
        CityDao dao = MiscDao.getInstance().getCityDao();
        dao.saveNearCities("4190000", "1249000", "50", cities);

        // Rome is saved twice with different districts, so the first assertion requires one entry
        // per city in the order first saved, and the last requires both of Rome's districts in
        // that order.
        assertArrayEquals(new String[] { "Rome", "Milan" }, dao.getCities(""));
        assertArrayEquals(new String[] { "Milan" }, dao.getCities("M"));
        assertArrayEquals(new String[] { "Centro", "Prati" }, dao.getRoutes("Rome"));
    }
}
