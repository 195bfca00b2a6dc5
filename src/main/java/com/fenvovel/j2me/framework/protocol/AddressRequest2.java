/*
 * Keeps an immutable address request created from a RequestBuilder3 and runs three parallel passes
 * over its sixteen value/flag pairs. a() hands each set field with its number to output.a, b()
 * adds c.a for each set field, and toString() lists the set fields. All three test the same flags
 * in the same field-number order, so a field added to one pass needs the same constant and branch
 * in the other two. Values arrive once, in the constructor, and the fields are final.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

import net.jarlehansen.protobuf.javame.c;

/**
 * Address request with sixteen optional fields, numbered 1 to 16. Each is written, sized and
 * printed only when its has-flag is set, and inputType is the only int. Fields 13 to 16 give the
 * area to search in.
 */
public final class AddressRequest2 extends net.jarlehansen.protobuf.javame.a {

    /**
     * Each constant is the number a() and b() pass alongside that field's value, and the three
     * methods go through the fields in this order; a() and b() must use the same constant for a
     * field or their results stop matching.
     */
    public static final int FIRST_LINE = 1;
    public static final int LAST_LINE = 2;
    public static final int STREET1 = 3;
    public static final int STREET2 = 4;
    public static final int COUNTRY = 5;
    public static final int CITY = 6;
    public static final int STATE = 7;
    public static final int ZIP = 8;
    public static final int ADDR_SEARCH_I_D = 9;
    public static final int TRANSACTION_I_D = 10;
    public static final int INPUT_TYPE = 11;
    public static final int ADDRESS_LINE = 12;
    public static final int SEARCH_CITY = 13;
    public static final int SEARCH_STATE = 14;
    public static final int SEARCH_COUNTRY = 15;
    public static final int SEARCH_ZIP = 16;


    /**
     * Each value sits beside its has-flag, and only the flag is tested, so a set flag with a null
     * value still passes null to output.a and c.a, while a false flag hides even a non-null value.
     */
    private final String firstLine;
    private final boolean hasFirstLine;
    private final String lastLine;
    private final boolean hasLastLine;
    private final String street1;
    private final boolean hasStreet1;
    private final String street2;
    private final boolean hasStreet2;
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
     * inputType is the one int, so it goes through the int overloads of output.a and c.a rather
     * than the String ones.
     */
    private final int inputType;
    private final boolean hasInputType;
    private final String addressLine;
    private final boolean hasAddressLine;
    private final String searchCity;
    private final boolean hasSearchCity;
    private final String searchState;
    private final boolean hasSearchState;
    private final String searchCountry;
    private final boolean hasSearchCountry;
    private final String searchZip;
    private final boolean hasSearchZip;

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler =
            net.jarlehansen.protobuf.javame.input.taghandler.a.a();


    /**
     * Copies each builder value and flag once, mapping title to firstLine, subtitle to lastLine,
     * message to street1, label to street2, hint to country, code to city, token to state, header
     * to zip, footer to addrSearchID, note to transactionID, mode to inputType and extra to
     * addressLine, while the four search fields keep their names; since only Strings, ints and
     * booleans are copied, later builder changes don't reach this object.
     */
    AddressRequest2(RequestBuilder3 builder) {
        super();
        firstLine = builder.title;
        hasFirstLine = builder.hasTitle;
        lastLine = builder.subtitle;
        hasLastLine = builder.hasSubtitle;
        street1 = builder.message;
        hasStreet1 = builder.hasMessage;
        street2 = builder.label;
        hasStreet2 = builder.hasLabel;
        country = builder.hint;
        hasCountry = builder.hasHint;
        city = builder.code;
        hasCity = builder.hasCode;
        state = builder.token;
        hasState = builder.hasToken;
        zip = builder.header;
        hasZip = builder.hasHeader;
        addrSearchID = builder.footer;
        hasAddrSearchID = builder.hasFooter;
        transactionID = builder.note;
        hasTransactionID = builder.hasNote;
        inputType = builder.mode;
        hasInputType = builder.hasMode;
        addressLine = builder.extra;
        hasAddressLine = builder.hasExtra;
        searchCity = builder.searchCity;
        hasSearchCity = builder.hasSearchCity;
        searchState = builder.searchState;
        hasSearchState = builder.hasSearchState;
        searchCountry = builder.searchCountry;
        hasSearchCountry = builder.hasSearchCountry;
        searchZip = builder.searchZip;
        hasSearchZip = builder.hasSearchZip;
    }

    /**
     * This is the public route to an instance, because the constructor is package-private.
     */
    public static RequestBuilder3 newBuilder() {
        return new RequestBuilder3();
    }

    /**
     * Always returns 0, so b() is exactly the sum of its per-field terms.
     */
    private int computeExtraSize() {
        int size = 0;
        return size;
    }

    /**
     * Calls output.a for fields 1 to 16 in number order, each with its constant and value,
     * skipping any whose flag is false; with no flags set, nothing is called.
     */
    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {

        if (hasFirstLine) {
            output.a(FIRST_LINE, firstLine);
        }
        if (hasLastLine) {
            output.a(LAST_LINE, lastLine);
        }
        if (hasStreet1) {
            output.a(STREET1, street1);
        }
        if (hasStreet2) {
            output.a(STREET2, street2);
        }
        if (hasCountry) {
            output.a(COUNTRY, country);
        }
        if (hasCity) {
            output.a(CITY, city);
        }
        if (hasState) {
            output.a(STATE, state);
        }
        if (hasZip) {
            output.a(ZIP, zip);
        }
        if (hasAddrSearchID) {
            output.a(ADDR_SEARCH_I_D, addrSearchID);
        }
        if (hasTransactionID) {
            output.a(TRANSACTION_I_D, transactionID);
        }
        if (hasInputType) {
            output.a(INPUT_TYPE, inputType);
        }
        if (hasAddressLine) {
            output.a(ADDRESS_LINE, addressLine);
        }
        if (hasSearchCity) {
            output.a(SEARCH_CITY, searchCity);
        }
        if (hasSearchState) {
            output.a(SEARCH_STATE, searchState);
        }
        if (hasSearchCountry) {
            output.a(SEARCH_COUNTRY, searchCountry);
        }
        if (hasSearchZip) {
            output.a(SEARCH_ZIP, searchZip);
        }
    }

    /**
     * Adds c.a(number, value) for each set field in the same order and with the same constants as
     * a(), then computeExtraSize. Example: with only city "Oslo" and inputType 2 set, the result
     * is c.a(6, "Oslo") + c.a(11, 2) + 0; with nothing set it is 0.
     */
    @Override
    public int b() {

        int size = 0;
        if (hasFirstLine) {
            size += c.a(FIRST_LINE, firstLine);
        }
        if (hasLastLine) {
            size += c.a(LAST_LINE, lastLine);
        }
        if (hasStreet1) {
            size += c.a(STREET1, street1);
        }
        if (hasStreet2) {
            size += c.a(STREET2, street2);
        }
        if (hasCountry) {
            size += c.a(COUNTRY, country);
        }
        if (hasCity) {
            size += c.a(CITY, city);
        }
        if (hasState) {
            size += c.a(STATE, state);
        }
        if (hasZip) {
            size += c.a(ZIP, zip);
        }
        if (hasAddrSearchID) {
            size += c.a(ADDR_SEARCH_I_D, addrSearchID);
        }
        if (hasTransactionID) {
            size += c.a(TRANSACTION_I_D, transactionID);
        }
        if (hasInputType) {
            size += c.a(INPUT_TYPE, inputType);
        }
        if (hasAddressLine) {
            size += c.a(ADDRESS_LINE, addressLine);
        }
        if (hasSearchCity) {
            size += c.a(SEARCH_CITY, searchCity);
        }
        if (hasSearchState) {
            size += c.a(SEARCH_STATE, searchState);
        }
        if (hasSearchCountry) {
            size += c.a(SEARCH_COUNTRY, searchCountry);
        }
        if (hasSearchZip) {
            size += c.a(SEARCH_ZIP, searchZip);
        }
        size += computeExtraSize();
        return size;
    }

    /**
     * Starts with the class name and "(", appends "name = value" and three spaces per set field,
     * then ")". Example: with only zip "12345" set the result is
     * "com.fenvovel.j2me.framework.protocol.AddressRequest2(zip = 12345   )"; a set field holding
     * null prints as "null".
     */
    @Override
    public String toString() {

        String str = getClass().getName() + "(";
        if (hasFirstLine) {
            str += "firstLine = " + firstLine + "   ";
        }
        if (hasLastLine) {
            str += "lastLine = " + lastLine + "   ";
        }
        if (hasStreet1) {
            str += "street1 = " + street1 + "   ";
        }
        if (hasStreet2) {
            str += "street2 = " + street2 + "   ";
        }
        if (hasCountry) {
            str += "country = " + country + "   ";
        }
        if (hasCity) {
            str += "city = " + city + "   ";
        }
        if (hasState) {
            str += "state = " + state + "   ";
        }
        if (hasZip) {
            str += "zip = " + zip + "   ";
        }
        if (hasAddrSearchID) {
            str += "addrSearchID = " + addrSearchID + "   ";
        }
        if (hasTransactionID) {
            str += "transactionID = " + transactionID + "   ";
        }
        if (hasInputType) {
            str += "inputType = " + inputType + "   ";
        }
        if (hasAddressLine) {
            str += "addressLine = " + addressLine + "   ";
        }
        if (hasSearchCity) {
            str += "searchCity = " + searchCity + "   ";
        }
        if (hasSearchState) {
            str += "searchState = " + searchState + "   ";
        }
        if (hasSearchCountry) {
            str += "searchCountry = " + searchCountry + "   ";
        }
        if (hasSearchZip) {
            str += "searchZip = " + searchZip + "   ";
        }
        str += ")";
        return str;
    }
}
