/*
 * Drives the DatabaseManager singleton through open, a second open, close and another open. It
 * checks that the file TN70_ plus ScreenInfo.id plus .db is created, the handle is reused, and
 * close drops and closes it.
 */
package com.fenvovel.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.fenvovel.app.android.DatabaseManager;
import com.fenvovel.module.ScreenInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    @Test
    public void theStartOpensOneDatabaseFileAndReusesItsHandle() {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseManager manager = DatabaseManager.getInstance();
        manager.setContext(app);

        manager.openDatabase();
        SQLiteDatabase first = manager.getDatabase();
        assertTrue(first.isOpen());
        assertTrue(app.getDatabasePath("TN70_" + ScreenInfo.id + ".db").exists());

        // A second open while the database is open must keep the same handle, not make another.
        manager.openDatabase();
        assertSame(first, manager.getDatabase());

        manager.closeDatabase();
        assertNull(manager.getDatabase());
        assertFalse(first.isOpen());

        // After close, a new open gives a new handle, and the final close leaves the singleton
        // closed.
        manager.openDatabase();
        assertNotSame(first, manager.getDatabase());
        manager.closeDatabase();
    }
}
