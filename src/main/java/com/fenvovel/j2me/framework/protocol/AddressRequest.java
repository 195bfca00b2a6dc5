package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

/**
 * Immutable request message carrying up to eight optional address-search fields, each copied from
 * AddressRequestBuilder with its has-flag. a(), b() and toString() include a field only when its
 * has-flag is true, visiting inputType 1, streetPrefix 2, country 3, city 4, state 5, zip 6,
 * addrSearchID 7 and transactionID 8 in that order. The layout differs from AddressMessage: here
 * inputType is field 1 rather than 9, field 2 holds streetPrefix, and there is no street field.
 */
public final class AddressRequest extends net.jarlehansen.protobuf.javame.a {
    private static final net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a
            .a();

    private final int inputType;
    private final boolean hasInputType;

    private final String streetPrefix;
    private final boolean hasStreetPrefix;

    private final String country;
    private final boolean hasCountry;

    private final String city;
    private final boolean hasCity;

    private final String state;
    private final boolean hasState;

    private final String zip;
    private final boolean hasZip;
    
    private final String addrSearchID;
    private final boolean hasAddrSearchID;

    private final String transactionID;
    private final boolean hasTransactionID;

    /**
     * Copies each value and has-flag unchanged. Since no field is required, a builder with no
     * setters called gives a message whose a() passes nothing and whose b() returns zero.
     */
    AddressRequest(AddressRequestBuilder b) {
        inputType = b.inputType;
        hasInputType = b.hasInputType;

        streetPrefix = b.streetPrefix;
        hasStreetPrefix = b.hasStreetPrefix;

        country = b.country;
        hasCountry = b.hasCountry;

        city = b.city;
        hasCity = b.hasCity;

        state = b.state;
        hasState = b.hasState;

        zip = b.zip;
        hasZip = b.hasZip;
        
        addrSearchID = b.addrSearchID;
        hasAddrSearchID = b.hasAddrSearchID;
        
        transactionID = b.transactionID;
        hasTransactionID = b.hasTransactionID;
    }

    public static AddressRequestBuilder newBuilder() {
        return new AddressRequestBuilder();
    }

    private int unknownFieldsSize() {
        int size = 0;
        return size;
    }

    /**
     * Example: with only setInputType(1) and setZip("Z"), the output object receives (1, 1) and
     * then (6, "Z"). Field order follows the numbers, not the order the setters were called.
     */
    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException {
        if (hasInputType) {
            output.a(1, inputType);
        }
        if (hasStreetPrefix) {
            output.a(2, streetPrefix);
        }
        if (hasCountry) {
            output.a(3, country);
        }
        if (hasCity) {
            output.a(4, city);
        }
        if (hasState) {
            output.a(5, state);
        }
        if (hasZip) {
            output.a(6, zip);
        }
        if (hasAddrSearchID) {
            output.a(7, addrSearchID);
        }
        if (hasTransactionID) {
            output.a(8, transactionID);
        }
    }

    /**
     * Keep these checks in step with a(): a field added to one without the other makes b()'s total
     * disagree with what a() passes on.
     */
    @Override
    public int b() {
        int size = 0;

        if (hasInputType) {
            size += net.jarlehansen.protobuf.javame.c.a(1, inputType);
        }
        if (hasStreetPrefix) {
            size += net.jarlehansen.protobuf.javame.c.a(2, streetPrefix);
        }
        if (hasCountry) {
            size += net.jarlehansen.protobuf.javame.c.a(3, country);
        }
        if (hasCity) {
            size += net.jarlehansen.protobuf.javame.c.a(4, city);
        }
        if (hasState) {
            size += net.jarlehansen.protobuf.javame.c.a(5, state);
        }
        if (hasZip) {
            size += net.jarlehansen.protobuf.javame.c.a(6, zip);
        }
        if (hasAddrSearchID) {
            size += net.jarlehansen.protobuf.javame.c.a(7, addrSearchID);
        }
        if (hasTransactionID) {
            size += net.jarlehansen.protobuf.javame.c.a(8, transactionID);
        }
        size += unknownFieldsSize();

        return size;
    }

    /**
     * Shows present fields only, so an inputType of 0 appears when set explicitly but is left out
     * when never set.
     */
    @Override
    public String toString() {
        String s = getClass().getName() + "(";
        if (hasInputType) {
            s += "inputType = " + inputType + "   ";
        }
        if (hasStreetPrefix) {
            s += "streetPrefix = " + streetPrefix + "   ";
        }
        if (hasCountry) {
            s += "country = " + country + "   ";
        }
        if (hasCity) {
            s += "city = " + city + "   ";
        }
        if (hasState) {
            s += "state = " + state + "   ";
        }
        if (hasZip) {
            s += "zip = " + zip + "   ";
        }
        if (hasAddrSearchID) {
            s += "addrSearchID = " + addrSearchID + "   ";
        }
        if (hasTransactionID) {
            s += "transactionID = " + transactionID + "   ";
        }
        s += ")";

        return s;
    }
}
