package com.fenvovel.app;

import java.util.Vector;

/**
 * Receives the result of {@link AddressBook#pickContact}.
 */
public interface ContactPickListener {

    /** The picked contact's {@link ContactEntry} items, or null when none was picked. */
    void onContactsPicked(Vector entries);

    void onError(String message);
}
