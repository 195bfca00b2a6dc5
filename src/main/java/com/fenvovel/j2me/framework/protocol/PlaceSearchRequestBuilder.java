/*
 * Collects optional search parameters through chained setters and turns them into a
 * PlaceSearchRequest, which reads these package-private fields directly. Each setter stores its
 * value and raises the matching flag. A flag, once true, is never lowered, so a field can be
 * overwritten but not removed.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class PlaceSearchRequestBuilder
{
    String searchString;
    int pageNumber;
    int maxResult;
    int distanceUnit;
    int searchType;
    Vector searchItems;
    int sponsorListingNumber;
    String transactionId;
    int inputType;
    boolean hasSearchString;
    boolean hasPageNumber;
    boolean hasMaxResult;
    boolean hasDistanceUnit;
    boolean hasSearchType;
    /**
     * PlaceSearchRequest does not copy this flag; it passes the list on whether or not the flag is
     * set.
     */
    private boolean hasSearchItems;
    boolean hasSponsorListingNumber;
    boolean hasTransactionId;
    boolean hasInputType;
    
    /**
     * Every other value stays at its Java default (0 or null). The list gets a new empty Vector,
     * which every request built from this builder will share.
     */
    PlaceSearchRequestBuilder() {
        this.hasSearchString = false;
        this.hasPageNumber = false;
        this.hasMaxResult = false;
        this.hasDistanceUnit = false;
        this.hasSearchType = false;
        this.searchItems = new Vector();
        this.hasSearchItems = false;
        this.hasSponsorListingNumber = false;
        this.hasTransactionId = false;
        this.hasInputType = false;
    }
    
    /**
     * Can be called more than once, and every request built this way holds the same searchItems
     * Vector.
     */
    public PlaceSearchRequest build() {
        return new PlaceSearchRequest(this);
    }
    
    public PlaceSearchRequestBuilder setSearchString(final String searchString) {
        this.searchString = searchString;
        this.hasSearchString = true;
        return this;
    }
    
    public PlaceSearchRequestBuilder setPageNumber(final int pageNumber) {
        this.pageNumber = pageNumber;
        this.hasPageNumber = true;
        return this;
    }
    
    /**
     * Appends in call order and keeps duplicates. The flag becomes true on the first call and
     * stays true.
     */
    public PlaceSearchRequestBuilder addSearchItems(final RouteRequest4 element) {
        if (!this.hasSearchItems) {
            this.hasSearchItems = true;
        }
        this.searchItems.addElement(element);
        return this;
    }
    
    public PlaceSearchRequestBuilder setTransactionId(final String transactionId) {
        this.transactionId = transactionId;
        this.hasTransactionId = true;
        return this;
    }
    
    public PlaceSearchRequestBuilder setMaxResult(final int maxResult) {
        this.maxResult = maxResult;
        this.hasMaxResult = true;
        return this;
    }
    
    public PlaceSearchRequestBuilder setDistanceUnit(final int distanceUnit) {
        this.distanceUnit = distanceUnit;
        this.hasDistanceUnit = true;
        return this;
    }
    
    public PlaceSearchRequestBuilder setSearchType(final int searchType) {
        this.searchType = searchType;
        this.hasSearchType = true;
        return this;
    }
    
    public PlaceSearchRequestBuilder setSponsorListingNumber(final int sponsorListingNumber) {
        this.sponsorListingNumber = sponsorListingNumber;
        this.hasSponsorListingNumber = true;
        return this;
    }
    
    public PlaceSearchRequestBuilder setInputType(final int inputType) {
        this.inputType = inputType;
        this.hasInputType = true;
        return this;
    }
}
