package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

/**
 * Immutable address message with nine optional fields, each stored next to a has-flag copied from
 * AddressMessageBuilder. The has-flags alone decide what a(), b() and toString() include: a field
 * whose setter never ran is skipped by all three, while one that was set, even to null or an empty
 * string, is included. Field numbers run street 1, xStreetPrefix 2, country 3, city 4, state 5,
 * zip 6, addrSearchID 7, transactionID 8 and inputType 9, and a() and b() visit them in that
 * order. The only constructor takes a builder, so instances come from AddressMessageBuilder.
 */
public final class AddressMessage extends net.jarlehansen.protobuf.javame.a {
    private static final net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a
            .a();

    private final String street;
    private final boolean hasStreet;

    private final String xStreetPrefix;
    private final boolean hasXStreetPrefix;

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

    private final int inputType;
    private final boolean hasInputType;

    /**
     * Copies every value and has-flag as they stand. Unlike AddressChangeStatus nothing is
     * required, so a builder with no setter called gives a message with every flag false.
     */
    AddressMessage(AddressMessageBuilder builder) {
        street = builder.street;
        hasStreet = builder.hasStreet;

        xStreetPrefix = builder.xStreetPrefix;
        hasXStreetPrefix = builder.hasXStreetPrefix;

        country = builder.country;
        hasCountry = builder.hasCountry;

        city = builder.city;
        hasCity = builder.hasCity;

        state = builder.state;
        hasState = builder.hasState;

        zip = builder.zip;
        hasZip = builder.hasZip;

        addrSearchID = builder.addrSearchID;
        hasAddrSearchID = builder.hasAddrSearchID;

        transactionID = builder.transactionID;
        hasTransactionID = builder.hasTransactionID;

        inputType = builder.inputType;
        hasInputType = builder.hasInputType;
    }

    public static AddressMessageBuilder newBuilder() {
        return new AddressMessageBuilder();
    }

    private int unknownFieldsSize() {
        int size = 0;
        return size;
    }

    /**
     * Example: a message with only setCity("X") and setInputType(2) passes just (4, "X") and then
     * (9, 2) to the output object, whatever order the setters ran in.
     */
    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException {
        if (hasStreet) {
            output.a(1, street);
        }
        if (hasXStreetPrefix) {
            output.a(2, xStreetPrefix);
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
        if (hasInputType) {
            output.a(9, inputType);
        }
    }

    /**
     * Adds one c.a term per present field, mirroring the checks in a(). With no field set the
     * total is zero, because unknownFieldsSize() contributes nothing.
     */
    @Override
    public int b() {
        int size = 0;
        if (hasStreet) {
            size += net.jarlehansen.protobuf.javame.c.a(1, street);
        }
        if (hasXStreetPrefix) {
            size += net.jarlehansen.protobuf.javame.c.a(2, xStreetPrefix);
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
        if (hasInputType) {
            size += net.jarlehansen.protobuf.javame.c.a(9, inputType);
        }
        size += unknownFieldsSize();
        return size;
    }

    /**
     * Lists only present fields, each as name = value followed by three spaces, inside parentheses
     * after the class name. With nothing set it is the class name followed by "()".
     */
    @Override
    public String toString() {
        String s = getClass().getName() + "(";
        if (hasStreet) {
            s += "street = " + street + "   ";
        }
        if (hasXStreetPrefix) {
            s += "xStreetPrefix = " + xStreetPrefix + "   ";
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
        if (hasInputType) {
            s += "inputType = " + inputType + "   ";
        }
        s += ")";

        return s;
    }
}
