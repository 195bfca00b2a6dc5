package com.fenvovel.app;

/**
 * The device's contacts, from which the user picks one.
 */
public abstract class AddressBook {

    private static AddressBook instance;

    public static AddressBook getInstance() {
        return instance;
    }

    public static void setInstance(AddressBook addressBook) {
        instance = addressBook;
    }

    public abstract void pickContact(ContactPickListener listener);
}
