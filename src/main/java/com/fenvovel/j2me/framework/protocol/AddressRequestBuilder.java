package com.fenvovel.j2me.framework.protocol;

/**
 * Accumulates the optional AddressRequest fields. Each setter stores its argument, sets the
 * matching has-flag and returns this, so calls can be chained before build(). setInputFormat is an
 * alias for setInputType, and a repeated setter call overwrites the earlier value.
 */
public class AddressRequestBuilder {
    int inputType;
    
    String streetPrefix;
    
    String country;
    
    String city;
    
    String state;
    
    String zip;
    
    String addrSearchID;
    
    String transactionID;

    /**
     * Flags start false and only setters turn them on. The flags, not the values, tell
     * AddressRequest which fields to include, so an explicit empty string or 0 still counts as
     * present.
     */
    boolean hasInputType = false;
    
    boolean hasStreetPrefix = false;
    
    boolean hasCountry = false;
    
    boolean hasCity = false;
    
    boolean hasState = false;
    
    boolean hasZip = false;
    
    boolean hasAddrSearchID = false;
    
    boolean hasTransactionID = false;

    AddressRequestBuilder() {
    }

    /**
     * Never rejects the builder, since every field is optional. Each call returns a new request
     * from the values held at that moment.
     */
    public AddressRequest build() {
        return new AddressRequest(this);
    }

    public AddressRequestBuilder setInputType(int flag) {
        inputType = flag;
        hasInputType = true;
        return this;
    }

    public AddressRequestBuilder setInputFormat(int flag) {
        return setInputType(flag);
    }

    public AddressRequestBuilder setStreetPrefix(String str) {
        streetPrefix = str;
        hasStreetPrefix = true;
        return this;
    }

    public AddressRequestBuilder setCountry(String str) {
        country = str;
        hasCountry = true;
        return this;
    }

    public AddressRequestBuilder setCity(String str) {
        city = str;
        hasCity = true;
        return this;
    }

    public AddressRequestBuilder setState(String str) {
        state = str;
        hasState = true;
        return this;
    }

    public AddressRequestBuilder setZip(String str) {
        zip = str;
        hasZip = true;
        return this;
    }

    public AddressRequestBuilder setAddrSearchID(String str) {
        addrSearchID = str;
        hasAddrSearchID = true;
        return this;
    }

    public AddressRequestBuilder setTransactionID(String str) {
        transactionID = str;
        hasTransactionID = true;
        return this;
    }
}
