package com.fenvovel.data.dao.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.persistent.android.AndroidStoreFactory;
import com.fenvovel.persistent.android.DatabaseContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiscDaoTest {

    @Test
    public void valuesAreKeptAcrossCloseAndDroppedByReset() {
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
        MiscDao.getInstance().getPreferences().setValue(13, 2);
        MiscDao.getInstance().getSettings().putInt(1031, 3);
        MiscDao.close();

        assertEquals(2, MiscDao.getInstance().getPreferences().getIntValue(13));
        assertEquals(3, MiscDao.getInstance().getSettings().getInt(1031));
        assertFalse(MiscDao.getInstance().getPreferences().isMapFirst());

        MiscDao.reset();
        assertEquals(-1, MiscDao.getInstance().getPreferences().getIntValue(13));
        assertEquals(-1, MiscDao.getInstance().getSettings().getInt(1031));
    }
}
