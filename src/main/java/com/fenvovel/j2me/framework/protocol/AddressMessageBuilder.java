package com.fenvovel.j2me.framework.protocol;

/**
 * Gathers the nine optional AddressMessage fields. Each setter stores its value, marks the
 * matching has-flag and returns this for chaining. setFirstStreet is an alias for setStreet and
 * setInputFormat for setInputType, while setSecondStreet fills xStreetPrefix, field 2. Calling a
 * setter twice keeps the last value.
 */
public class AddressMessageBuilder {
    String street;

    String xStreetPrefix;

    String country;

    String city;

    String state;

    String zip;

    String addrSearchID;

    String transactionID;

    int inputType;

    /**
     * A setter turns its flag on even for a null argument, and nothing here turns a flag back off,
     * so a field once set stays in every later message.
     */
    boolean hasStreet = false;

    boolean hasXStreetPrefix = false;

    boolean hasCountry = false;

    boolean hasCity = false;

    boolean hasState = false;

    boolean hasZip = false;

    boolean hasAddrSearchID = false;

    boolean hasTransactionID = false;

    boolean hasInputType = false;

    AddressMessageBuilder() {
    }

    /**
     * Each call builds a new message from the current values. No field is required, so this never
     * rejects a builder.
     */
    public AddressMessage build() {
        return new AddressMessage(this);
    }

    public AddressMessageBuilder setInputType(int flag) {
        inputType = flag;
        hasInputType = true;
        return this;
    }

    public AddressMessageBuilder setInputFormat(int flag) {
        return setInputType(flag);
    }

    public AddressMessageBuilder setStreet(String str) {
        street = str;
        hasStreet = true;
        return this;
    }

    public AddressMessageBuilder setFirstStreet(String str) {
        return setStreet(str);
    }

    public AddressMessageBuilder setSecondStreet(String str) {
        xStreetPrefix = str;
        hasXStreetPrefix = true;
        return this;
    }

    public AddressMessageBuilder setCountry(String str) {
        country = str;
        hasCountry = true;
        return this;
    }

    public AddressMessageBuilder setCity(String str) {
        city = str;
        hasCity = true;
        return this;
    }

    public AddressMessageBuilder setState(String str) {
        state = str;
        hasState = true;
        return this;
    }

    public AddressMessageBuilder setZip(String str) {
        zip = str;
        hasZip = true;
        return this;
    }

    public AddressMessageBuilder setAddrSearchID(String str) {
        addrSearchID = str;
        hasAddrSearchID = true;
        return this;
    }

    public AddressMessageBuilder setTransactionID(String str) {
        transactionID = str;
        hasTransactionID = true;
        return this;
    }
}
