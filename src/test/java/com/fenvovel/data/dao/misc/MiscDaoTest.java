/*
 * Exercises MiscDao's lifecycle against a Robolectric SQLite database. Values set through its
 * preferences, settings and account DAOs must read back after close(), while reset() drops them, a
 * saved home location included. Every test calls openStores first, so StoreFactory points at the
 * same "test" database before MiscDao is reached.
 */
package com.fenvovel.data.dao.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;


import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serializable.txnode.TxNodeSerializerFactory;
import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.persistent.android.AndroidStoreFactory;
import com.fenvovel.persistent.android.DatabaseContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiscDaoTest {

    /**
     * Shared setup: opens or creates the "test" database in the Robolectric application and hands
     * it to StoreFactory through a DatabaseContext that returns that database, the context and the
     * name.
     */
    public static void openStores() {
        final Context context = RuntimeEnvironment.getApplication();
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
    }

    @Test
    public void valuesAreKeptAcrossCloseAndDroppedByReset() {
        openStores();
        MiscDao.getInstance().getPreferences().setValue(13, 2);
        MiscDao.getInstance().getSettings().putInt(1031, 3);
        // After close(), getInstance() is reached again, so the reads below show what was kept
        // across the close.
        MiscDao.close();

        assertEquals(2, MiscDao.getInstance().getPreferences().getIntValue(13));
        assertEquals(3, MiscDao.getInstance().getSettings().getInt(1031));
        assertFalse(MiscDao.getInstance().getPreferences().isMapFirst());

        MiscDao.reset();
        // After reset() the preference under key 13 and the setting under key 1031 are both gone,
        // and each getter answers -1 for the missing key.
        assertEquals(-1, MiscDao.getInstance().getPreferences().getIntValue(13));
        assertEquals(-1, MiscDao.getInstance().getSettings().getInt(1031));
    }

    /** A changed phone number wipes the user's data, the home place included. */
    @Test
    public void resetDropsHome() {
        openStores();
        // The TxNode serializer factory is installed before the location DAO stores the home
        // place.
        SerializerFactory.setInstance(new TxNodeSerializerFactory());
        PostalAddress home = new PostalAddress();
        home.setFormatted("1 Main St");
        MiscDao.getInstance().getLocationDao().setHomeLocation(home);
        MiscDao.getInstance().getLocationDao().save();

        MiscDao.reset();
        assertNull(MiscDao.getInstance().getLocationDao().getHomeLocation());
    }

    @Test
    public void loginAnswerIsKeptAcrossClose() {
        openStores();
        AccountDao.UserInfo user = MiscDao.getInstance().getAccountDao().getAccount().getUserInfo();
        user.userId = "u42";
        user.ptn = "5550100";
        MiscDao.getInstance().getAccountDao().getAccount().getBillingInfo().accountType = "trial";
        // store() writes the account before close(). pin was never set, so it reads back as null,
        // while userId, ptn and the billing accountType come back as set.
        MiscDao.getInstance().getAccountDao().store();
        MiscDao.close();

        AccountDao.Account account = MiscDao.getInstance().getAccountDao().getAccount();
        assertEquals("u42", account.getUserInfo().userId);
        assertEquals("5550100", account.getUserInfo().ptn);
        assertNull(account.getUserInfo().pin);
        assertEquals("trial", account.getBillingInfo().accountType);
    }
}
