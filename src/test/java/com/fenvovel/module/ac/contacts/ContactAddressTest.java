package com.fenvovel.module.ac.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.fenvovel.app.ContactEntry;
import com.fenvovel.app.RunningApp;
import com.fenvovel.app.android.DatabaseManager;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.module.adjuggler.home.HomeAddressTest;
import com.fenvovel.module.nav.NavigationScreenController;
import com.fenvovel.mvc.ScreenBase;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A contact picked from the address menu offers its addresses; the one chosen is validated and driven to. */
@RunWith(RobolectricTestRunner.class)
public class ContactAddressTest implements ContactsIds {

    /** The device's contacts: one person with a home and a work address. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(columns);
            if (uri.getPath().startsWith("/contacts")) {
                rows.addRow(new Object[] { "7", "Ada" });
            } else if (uri.getPath().contains("postals") && "contact_id = 7".equals(selection)) {
                rows.addRow(new Object[] { "1 Main St\nSpringfield", 1 });
                rows.addRow(new Object[] { "9 Mill Rd, Shelbyville", 2 });
            }
            return rows;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theChosenAddressOfThePickedContactIsValidatedAndDrivenTo() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        HomeAddressTest.openAddressMenu();
        HomeAddressTest.command(1005004);
        Activity activity = (Activity) DatabaseManager.getInstance().getContext();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        RunningApp.run(500);

        Vector shown = ScreenBase.getCurrent().getModel().getVector(contactsKey);
        assertEquals(2, shown.size());
        ScreenBase.getCurrent().getModel().put(KEY_CONTACT, (ContactEntry) shown.elementAt(1));
        HomeAddressTest.command(1034002);

        ScreenBase trip = ScreenBase.getCurrent();
        while (!(trip instanceof NavigationScreenController)) {
            trip = trip.getParent();
        }
        Address end = (Address) trip.getModel().getObject(KEY_END);
        assertEquals("9 Mill Rd, Shelbyville", end.getPostal().getFormatted() + ", " + end.getPostal().getName());
        assertEquals("[]", RunningApp.errors().toString());
    }
}
