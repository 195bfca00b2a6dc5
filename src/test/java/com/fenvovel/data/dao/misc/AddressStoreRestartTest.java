/*
 * Checks with Robolectric that the address DAO's search terms survive a restart. A term is added
 * and saved, then the DAOs are reopened and saved again before anything reads them. A second
 * reopen must still read back exactly the one stored term.
 */
package com.fenvovel.data.dao.misc;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serializable.txnode.TxNodeSerializerFactory;
import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.persistent.android.AndroidStoreFactory;
import com.fenvovel.persistent.android.DatabaseContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddressStoreRestartTest {

    @Test
    public void aSaveAfterANewStartKeepsWhatWasStored() {
        // StoreFactory.init gives the stores this Robolectric database and context, and it runs
        // before any MiscDao call below.
        final Context context = RuntimeEnvironment.getApplication();
        final SQLiteDatabase db = context.openOrCreateDatabase("addresses", 0, null);
        StoreFactory.init(new AndroidStoreFactory(), new DatabaseContext() {
            public SQLiteDatabase getDatabase() {
                return db;
            }

            public Context getContext() {
                return context;
            }

            public String getName() {
                return "addresses";
            }
        });
        SerializerFactory.setInstance(new TxNodeSerializerFactory());
        MiscDao.getInstance().getAddressDao().addSearchTerm("pizza");
        MiscDao.getInstance().getAddressDao().save();

        // a new start: the DAOs are opened again, and a sync saves before anything reads
        MiscDao.initialize();
        // This save follows a fresh initialize with no read in between; if it wrote out an empty
        // list, the final reopen would read "[]" instead of "[pizza]".
        MiscDao.getInstance().getAddressDao().save();
        MiscDao.initialize();
        assertEquals("[pizza]", MiscDao.getInstance().getAddressDao().getSearchTerms().toString());
    }
}
