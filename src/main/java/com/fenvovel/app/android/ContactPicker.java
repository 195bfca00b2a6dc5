/*
 * Implements address-book contact picking on Android. pickContact launches the system contact
 * picker from the app's activity and registers this object for its result. onActivityResult turns
 * the chosen contact into a Vector of ContactEntry objects and passes it to the stored listener.
 * The contact's id and display name are read first, then its postal addresses and phone numbers
 * are queried by that id, and each row becomes its own entry carrying the name. The listener is
 * held only between pickContact and the next result, so a result must follow a pick.
 */
package com.fenvovel.app.android;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.fenvovel.app.AddressBook;
import com.fenvovel.app.ContactEntry;
import com.fenvovel.app.ContactPickListener;
import com.fenvovel.tnui.core.android.ActivityResultListener;
import com.fenvovel.tnui.core.android.AndroidBaseActivity;

import java.util.Vector;

public class ContactPicker extends AddressBook implements ActivityResultListener {
    /**
     * Set by pickContact and cleared after each result, whether it succeeded or failed.
     */
    private ContactPickListener callback;

    @Override
    public void pickContact(ContactPickListener listener) {
        this.callback = listener;
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        // The shared context is cast to AndroidBaseActivity, so it must be that activity type for
        // picking to work.
        AndroidBaseActivity tnActivity = (AndroidBaseActivity) DatabaseManager.getInstance().getContext();
        tnActivity.setActivityResultListener(this);
        // Request code 1 is not checked on return; onActivityResult handles any result delivered
        // to this listener.
        tnActivity.startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            // A null intent is reported to the listener as a null list, not as an error.
            if (intent == null) {
                this.callback.onContactsPicked(null);
            } else {
                AndroidBaseActivity tnActivity = (AndroidBaseActivity) DatabaseManager.getInstance().getContext();
                this.callback.onContactsPicked(queryContactDetails(tnActivity, intent));
            }
        } catch (Throwable th) {
            this.callback.onError(th.getMessage());
        } finally {
            this.callback = null;
        }
    }

    // Returns {contact id, display name} of the picked contact, or null if none could be read.
    private String[] queryContactName(Activity activity, Intent intent) {
        String[] idAndName = null;
        String[] projection = new String[]{"_id", "display_name"};
        Cursor query = null;
        try {
            // The picker's result URI points at the chosen contact; with ascending name order,
            // only the first row is read.
            query = activity.getContentResolver().query(intent.getData(), projection, null, null, "display_name ASC");
            if (query != null && query.moveToFirst()) {
                String displayName;
                int idColumn = query.getColumnIndexOrThrow("_id");
                int nameColumn = query.getColumnIndexOrThrow("display_name");
                String contactId = "";
                if (idColumn != -1) {
                    contactId = query.getString(idColumn);
                }
                if (nameColumn != -1) {
                    displayName = query.getString(nameColumn);
                } else {
                    displayName = "";
                }
                idAndName = new String[]{contactId, displayName};
            }
        } catch (Exception e) {
            // Query failures yield null, which queryContactDetails treats as no contact; the
            // cursor is still closed by finally.
            return null;
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return idAndName;
    }

    /**
     * Builds the entry list in two passes over the same contact id: postal addresses first, then
     * phone numbers, so address entries come before phone entries. Returns an empty Vector if the
     * contact's id and name cannot be read. Exceptions from these queries are not caught here and
     * propagate to the caller.
     */
    public Vector queryContactDetails(Activity activity, Intent intent) {
        Vector entries = new Vector();
        String[] idAndName = queryContactName(activity, intent);
        if (idAndName == null) {
            return entries;
        }
        String[] projection;
        Cursor query = null;
        try {
            projection = new String[]{"data1", "data2"};
            query = activity.getContentResolver().query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                    projection, "contact_id = " + idAndName[0], null, null);
            if (query != null && query.moveToFirst()) {
                int addressColumn = query.getColumnIndexOrThrow("data1");
                int typeColumn = query.getColumnIndexOrThrow("data2");
                do {
                    if (addressColumn != -1 || typeColumn != -1) {
                        ContactEntry entry = new ContactEntry();
                        String address = query.getString(addressColumn);
                        entry.addressType = mapPostalType(query.getInt(typeColumn));
                        entry.address = address;
                        entry.name = idAndName[1];
                        // Skip addresses already collected.
                        boolean isNew = true;
                        // Each row is compared against every entry collected so far; an address
                        // matching an earlier one is dropped, while a different address of the
                        // same type is kept.
                        int i = 0;
                        while (i < entries.size()) {
                            ContactEntry existing = (ContactEntry) entries.elementAt(i);
                            if (existing.address != null && existing.address.equals(address)) {
                                isNew = false;
                                break;
                            }
                            i++;
                        }
                        if (isNew) {
                            entries.add(entry);
                        }
                    }
                } while (query.moveToNext());
            }
        } finally {
            if (query != null) {
                query.close();
            }
        }

        query = null;
        try {
            projection = new String[]{"data1", "data2"};
            query = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                    "contact_id = " + idAndName[0], null, null);
            if (query != null && query.moveToFirst()) {
                int numberColumn = query.getColumnIndexOrThrow("data1");
                int typeColumn = query.getColumnIndexOrThrow("data2");
                do {
                    if (numberColumn != -1 || typeColumn != -1) {
                        ContactEntry entry = new ContactEntry();
                        String number = query.getString(numberColumn);
                        if (number != null) {
                            // Dashes are removed before deduplication, so "555-1234" and "5551234"
                            // both become "5551234" and only the first row produces an entry.
                            number = stripDashes(number);
                        }
                        entry.phoneType = mapPhoneType(query.getInt(typeColumn));
                        entry.phoneNumber = number;
                        entry.name = idAndName[1];
                        // Skip phone numbers already collected.
                        boolean isNew = true;
                        int i = 0;
                        while (i < entries.size()) {
                            ContactEntry existing = (ContactEntry) entries.elementAt(i);
                            if (existing.phoneNumber != null && existing.phoneNumber.equals(number)) {
                                isNew = false;
                                break;
                            }
                            i++;
                        }
                        if (isNew) {
                            entries.add(entry);
                        }
                    }
                } while (query.moveToNext());
            }
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return entries;
    }

    // Maps a StructuredPostal type to the app's address type.
    private int mapPostalType(int type) {
        // Only home and work get their own codes, 0 and 1; every other postal type, including
        // custom ones, falls back to 5.
        switch (type) {
            case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME:
                return 0;
            case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK:
                return 1;
            default:
                return 5;
        }
    }

    // Maps a Phone type to the app's phone type.
    private int mapPhoneType(int type) {
        // Mobile is 0, work 1 and home 2; work fax and home fax get 3 and 4, and any other type,
        // such as pager, becomes 5.
        switch (type) {
            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                return 2;
            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                return 0;
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                return 1;
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
                return 3;
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
                return 4;
            default:
                return 5;
        }
    }

    private String stripDashes(String str) {
        // replaceAll takes a regex, but a lone hyphen matches only literal dashes, so "(555)
        // 123-4567" becomes "(555) 1234567".
        return str.replaceAll("-", "");
    }
}
