package com.fenvovel.app;

import java.util.Vector;

/**
 * Receives the contacts that {@link AppManager#loadContacts} loads.
 */
public interface AppListener {

    void onMessage(String msg);

    /** The {@link ContactEntry} items, or null when none were loaded. */
    void onContactsLoaded(Vector contacts);
}
