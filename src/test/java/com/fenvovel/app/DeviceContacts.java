package com.fenvovel.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * The device's contacts, as its contacts provider answers them: each person's id, name, postal
 * addresses (type 1 home, 2 work) and phone numbers. Made up.
 */
public class DeviceContacts extends ContentProvider {

    /** id, name, home address, work address ("" for none), phone. */
    static final String[][] PEOPLE = {
        { "7", "Ada Lovelace", "1 Main St\nSpringfield", "9 Mill Rd, Shelbyville", "555-0100" },
        { "8", "Alan Turing", "200 Oak Ave, Riverton", "", "555-0199" },
    };

    /** The id of the contact with that name, null if the device has none. */
    static String idOf(String name) {
        for (String[] person : PEOPLE) {
            if (person[1].equalsIgnoreCase(name.trim())) {
                return person[0];
            }
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
        MatrixCursor rows = new MatrixCursor(columns);
        String path = uri.getPath();
        for (String[] person : PEOPLE) {
            if (path.startsWith("/contacts/") && person[0].equals(uri.getLastPathSegment())) {
                rows.addRow(new Object[] { person[0], person[1] });
            } else if (("contact_id = " + person[0]).equals(selection) && path.contains("postals")) {
                for (int type = 1; type <= 2; type++) {
                    if (!person[1 + type].isEmpty()) {
                        rows.addRow(new Object[] { person[1 + type], type });
                    }
                }
            } else if (("contact_id = " + person[0]).equals(selection) && path.contains("phones")) {
                rows.addRow(new Object[] { person[4], 2 });
            }
        }
        return rows;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
