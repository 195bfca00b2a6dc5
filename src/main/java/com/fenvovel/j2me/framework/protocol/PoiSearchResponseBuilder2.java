/*
 * Accumulates every PoiSearchResponse2 field. Scalar setters store a value and set its flag,
 * promptItem is replaced on each set, and the two add methods append to Vectors that build() hands
 * over by reference. Until a setter runs, status and totalCount stay 0, the strings and promptItem
 * stay null, and every flag stays false.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class PoiSearchResponseBuilder2 {
    int status;
    String errorMessage;
    long totalCount;
    PoiList promptItem;
    boolean hasStatus = false;
    boolean hasErrorMessage = false;
    boolean hasTotalCount = false;
    boolean hasPromptItem = false;
    Vector pois = new Vector();
    /**
     * Set on the first addPois. The response's constructor reads only the Vector, not this flag.
     */
    private boolean hasPois = false;
    Vector sponsorPois = new Vector();
    /**
     * Set on the first addSponsorPois. Like hasPois, it is not passed to the response.
     */
    private boolean hasSponsorPois = false;
    String poiDetailUrl;
    boolean hasPoiDetailUrl = false;

    PoiSearchResponseBuilder2() {
    }

    public PoiSearchResponse2 build() {
        return new PoiSearchResponse2(this);
    }

    public PoiSearchResponseBuilder2 setStatus(int status) {
        this.status = status;
        this.hasStatus = true;
        return this;
    }

    public PoiSearchResponseBuilder2 setTotalCount(long totalCount) {
        this.totalCount = totalCount;
        this.hasTotalCount = true;
        return this;
    }

    /**
     * Appends in call order; duplicates are kept.
     */
    public PoiSearchResponseBuilder2 addPois(PoiRatingInfo poiRatingInfo) {
        if(!this.hasPois) {
            this.hasPois = true;
        }

        this.pois.addElement(poiRatingInfo);
        return this;
    }

    public PoiSearchResponseBuilder2 addSponsorPois(PoiDetail2 poiDetail) {
        if(!this.hasSponsorPois) {
            this.hasSponsorPois = true;
        }

        this.sponsorPois.addElement(poiDetail);
        return this;
    }

    /**
     * Overwrites any earlier prompt item. parseField calls this once per tag-4 entry, so the last
     * entry is the one kept.
     */
    public PoiSearchResponseBuilder2 setPromptItem(PoiList poiList) {
        this.promptItem = poiList;
        this.hasPromptItem = true;
        return this;
    }

    public PoiSearchResponseBuilder2 setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        this.hasErrorMessage = true;
        return this;
    }

    public PoiSearchResponseBuilder2 setPoiDetailUrl(String poiDetailUrl) {
        this.poiDetailUrl = poiDetailUrl;
        this.hasPoiDetailUrl = true;
        return this;
    }
}
