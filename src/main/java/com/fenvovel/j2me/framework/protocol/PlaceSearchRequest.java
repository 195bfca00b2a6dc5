/*
 * Holds final copies of the search parameters taken from a PlaceSearchRequestBuilder and hands
 * them to an output in a fixed order. Each scalar field has its own has-flag, and a(), b() and
 * toString() all skip a field whose flag is false, so a value that was never set is left out
 * rather than sent as zero. The searchItems list has no flag and is always passed on, even when it
 * is empty. a() and b() walk the same fields under the same numbers 1 to 9, so a field added to
 * one must be added to the other too.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class PlaceSearchRequest extends net.jarlehansen.protobuf.javame.a
{
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;
    private final String searchString;
    private final boolean hasSearchString;
    private final int pageNumber;
    private final boolean hasPageNumber;
    private final int maxResult;
    private final boolean hasMaxResult;
    private final int distanceUnit;
    private final boolean hasDistanceUnit;
    private final int searchType;
    private final boolean hasSearchType;
    private final Vector searchItems;
    private final int sponsorListingNumber;
    private final boolean hasSponsorListingNumber;
    private final String transactionId;
    private final boolean hasTransactionId;
    private final int inputType;
    private final boolean hasInputType;
    
    /**
     * Copies each value and its flag from the builder. For searchItems only the reference is
     * taken, so this request and its builder share one Vector, and later addSearchItems calls on
     * that builder also change this request.
     */
    PlaceSearchRequest(final PlaceSearchRequestBuilder placeSearchRequestBuilder) {
        this.searchString = placeSearchRequestBuilder.searchString;
        this.hasSearchString = placeSearchRequestBuilder.hasSearchString;
        this.pageNumber = placeSearchRequestBuilder.pageNumber;
        this.hasPageNumber = placeSearchRequestBuilder.hasPageNumber;
        this.maxResult = placeSearchRequestBuilder.maxResult;
        this.hasMaxResult = placeSearchRequestBuilder.hasMaxResult;
        this.distanceUnit = placeSearchRequestBuilder.distanceUnit;
        this.hasDistanceUnit = placeSearchRequestBuilder.hasDistanceUnit;
        this.searchType = placeSearchRequestBuilder.searchType;
        this.hasSearchType = placeSearchRequestBuilder.hasSearchType;
        this.searchItems = placeSearchRequestBuilder.searchItems;
        this.sponsorListingNumber = placeSearchRequestBuilder.sponsorListingNumber;
        this.hasSponsorListingNumber = placeSearchRequestBuilder.hasSponsorListingNumber;
        this.transactionId = placeSearchRequestBuilder.transactionId;
        this.hasTransactionId = placeSearchRequestBuilder.hasTransactionId;
        this.inputType = placeSearchRequestBuilder.inputType;
        this.hasInputType = placeSearchRequestBuilder.hasInputType;
    }
    
    /**
     * Returns a fresh builder with every flag false and an empty item list; set the wanted fields
     * on it, then call build().
     */
    public static PlaceSearchRequestBuilder newBuilder() {
        return new PlaceSearchRequestBuilder();
    }
    
    /**
     * Holds the term for the searchItems list under number 6, with the same 8 that a() passes
     * alongside it. b() adds it last, after the flagged fields.
     */
    private int computeSearchItemsSize() {
        return 0 + net.jarlehansen.protobuf.javame.c.a(6, 8, this.searchItems);
    }
    
    /**
     * Passes each flagged field to output under its number, in ascending order. The list at 6
     * always goes out, between searchType and sponsorListingNumber. A string whose flag is set is
     * passed on even if its value is null, because only the flag is checked.
     */
    @Override
    public void a(final net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasSearchString) {
            output.a(1, this.searchString);
        }
        if (this.hasPageNumber) {
            output.a(2, this.pageNumber);
        }
        if (this.hasMaxResult) {
            output.a(3, this.maxResult);
        }
        if (this.hasDistanceUnit) {
            output.a(4, this.distanceUnit);
        }
        if (this.hasSearchType) {
            output.a(5, this.searchType);
        }
        output.a(6, 8, this.searchItems);
        if (this.hasSponsorListingNumber) {
            output.a(7, this.sponsorListingNumber);
        }
        if (this.hasTransactionId) {
            output.a(8, this.transactionId);
        }
        if (this.hasInputType) {
            output.a(9, this.inputType);
        }
    }
    
    /**
     * Adds up the c.a terms for the same flagged fields that a() passes, each under the same
     * number, and then adds the list term. For example, with only pageNumber and maxResult set,
     * the result is c.a(2, pageNumber) + c.a(3, maxResult) + c.a(6, 8, searchItems).
     */
    @Override
    public int b() {
        int n = 0;
        if (this.hasSearchString) {
            n += net.jarlehansen.protobuf.javame.c.a(1, this.searchString);
        }
        if (this.hasPageNumber) {
            n += net.jarlehansen.protobuf.javame.c.a(2, this.pageNumber);
        }
        if (this.hasMaxResult) {
            n += net.jarlehansen.protobuf.javame.c.a(3, this.maxResult);
        }
        if (this.hasDistanceUnit) {
            n += net.jarlehansen.protobuf.javame.c.a(4, this.distanceUnit);
        }
        if (this.hasSearchType) {
            n += net.jarlehansen.protobuf.javame.c.a(5, this.searchType);
        }
        if (this.hasSponsorListingNumber) {
            n += net.jarlehansen.protobuf.javame.c.a(7, this.sponsorListingNumber);
        }
        if (this.hasTransactionId) {
            n += net.jarlehansen.protobuf.javame.c.a(8, this.transactionId);
        }
        if (this.hasInputType) {
            n += net.jarlehansen.protobuf.javame.c.a(9, this.inputType);
        }
        return n + this.computeSearchItemsSize();
    }
    
    /**
     * With only pageNumber 2 set and no items, this gives the class name followed by (pageNumber =
     * 2   searchItems = []   ).
     */
    @Override
    public String toString() {
        String string = this.getClass().getName() + "(";
        if (this.hasSearchString) {
            string = string + "searchString = " + this.searchString + "   ";
        }
        if (this.hasPageNumber) {
            string = string + "pageNumber = " + this.pageNumber + "   ";
        }
        if (this.hasMaxResult) {
            string = string + "maxResult = " + this.maxResult + "   ";
        }
        if (this.hasDistanceUnit) {
            string = string + "distanceUnit = " + this.distanceUnit + "   ";
        }
        if (this.hasSearchType) {
            string = string + "searchType = " + this.searchType + "   ";
        }
        String s = string + "searchItems = " + this.searchItems + "   ";
        if (this.hasSponsorListingNumber) {
            s = s + "sponsorListingNumber = " + this.sponsorListingNumber + "   ";
        }
        if (this.hasTransactionId) {
            s = s + "transactionId = " + this.transactionId + "   ";
        }
        String result = s;
        if (this.hasInputType) {
            result = result + "inputType = " + this.inputType + "   ";
        }
        return result + ")";
    }
    
    static {
        // Runs once, when the class is initialised and before any instance exists.
        PlaceSearchRequest.tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    }
}
