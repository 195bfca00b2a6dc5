package com.fenvovel.telephony;

/**
 * Details about a phone.
 */
public class PhoneInfo {

    /**
     * All fields are public and stay null until assigned.
     */
    public String name;

    public String number;

    public String type;

    public String status;
}
