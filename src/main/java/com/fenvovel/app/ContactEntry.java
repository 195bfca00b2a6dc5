package com.fenvovel.app;

/**
 * One address or one phone number of a contact from the address book, with the contact's name.
 */
public class ContactEntry {

    public String name;

    /** The postal address, or null for a phone entry. */
    public String address;
    /** 0 home, 1 work, 5 other. */
    public int addressType;

    /** The phone number, or null for an address entry. */
    public String phoneNumber;
    /** 0 mobile, 1 work, 2 home, 3 work fax, 4 home fax, 5 other. */
    public int phoneType;
}
