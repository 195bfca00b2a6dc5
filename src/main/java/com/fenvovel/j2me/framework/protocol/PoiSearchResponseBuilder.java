/*
 * Accumulates the fields of a PoiSearchResponse. Scalar setters store a value and raise its
 * presence flag, the add methods append to one of four Vectors, and every method returns the
 * builder so calls chain. build passes the builder to the PoiSearchResponse constructor, which
 * copies the scalars but keeps the same four Vector references.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class PoiSearchResponseBuilder {
    
    int status;
    String errorMessage;
    String totalCount;
    String exactMatchStatus;
    String poiDetailUrl;
    
    /**
     * These flags decide whether the response passes on, counts and prints each scalar. They start
     * false and are only ever set to true, so a field cannot become unset again.
     */
    boolean hasStatus = false;
    boolean hasErrorMessage = false;
    boolean hasTotalCount = false;
    boolean hasExactMatchStatus = false;
    boolean hasPoiDetailUrl = false;
    
    /**
     * Each list is created once per builder, so calling build twice gives two responses that share
     * these lists.
     */
    Vector suggestionItems = new Vector();
    private boolean hasSuggestionItems = false;

    Vector addressItems = new Vector();
    private boolean hasAddressItems = false;
    
    Vector pois = new Vector();
    private boolean hasPois = false;
    
    Vector sponsorPois = new Vector();
    private boolean hasSponsorPois = false;
        

    // ------------------------------------------
    // Constructors
    PoiSearchResponseBuilder() {
    }



    public PoiSearchResponse build() {
        return new PoiSearchResponse(this);
    }

    /**
     * Calling a setter again overwrites the earlier value while its flag stays true.
     */
    public PoiSearchResponseBuilder setStatus(int status) {
        this.status = status;
        hasStatus = true;
        return this;
    }

    /**
     * Appends in call order, and null or repeated entries are kept as given.
     */
    public PoiSearchResponseBuilder addPoi(PoiRatingInfo poi) {
        if (!hasPois) {
            hasPois = true;
        }
        this.pois.addElement(poi);
        return this;
    }

    public PoiSearchResponseBuilder addAddressItem(Address addressItem) {
        if (!hasAddressItems) {
            hasAddressItems = true;
        }
        this.addressItems.addElement(addressItem);
        return this;
    }

    public PoiSearchResponseBuilder addSponsorPoi(PoiDetail2 sponsorPoi) {
        if (!hasSponsorPois) {
            hasSponsorPois = true;
        }
        this.sponsorPois.addElement(sponsorPoi);
        return this;
    }

    public PoiSearchResponseBuilder addSuggestionItem(SearchSuggestion suggestionItem) {
        if (!hasSuggestionItems) {
            hasSuggestionItems = true;
        }
        this.suggestionItems.addElement(suggestionItem);
        return this;
    }

    public PoiSearchResponseBuilder setExactMatchStatus(String exactMatchStatus) {
        this.exactMatchStatus = exactMatchStatus;
        hasExactMatchStatus = true;
        return this;
    }


    public PoiSearchResponseBuilder setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        hasErrorMessage = true;
        return this;
    }


    public PoiSearchResponseBuilder setTotalCount(String totalCount) {
        this.totalCount = totalCount;
        hasTotalCount = true;
        return this;
    }


    public PoiSearchResponseBuilder setPoiDetailUrl(String poiDetailUrl) {
        this.poiDetailUrl = poiDetailUrl;
        hasPoiDetailUrl = true;
        return this;
    }
    
    
 }
