/*
 * Accumulates PoiRatingInfo values through chained setters, each storing a value and raising its
 * has-flag, while localAppInfos grows through addLocalAppInfo or is replaced by setLocalAppInfos.
 * build() hands this builder to the PoiRatingInfo constructor, which reads the package-private
 * fields.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class PoiRatingInfoBuilder {
    int avgRating;
    boolean hasAvgRating;
    boolean isRatingEnable;
    boolean hasRatingEnable;
    boolean userRatedThisPoi;
    boolean hasUserRatedThisPoi;
    long poiId;
    boolean hasPoiId;
    int popularity;
    boolean hasPopularity;
    PoiDetail bizPoi;
    boolean hasBizPoi;
    PoiExtraInfo basePoiExtraInfo;
    boolean hasBasePoiExtraInfo;
    /**
     * Starts as an empty Vector, so a PoiRatingInfo built without setLocalAppInfos still holds a
     * non-null Vector.
     */
    Vector localAppInfos;
    private boolean hasLocalAppInfos;

    PoiRatingInfoBuilder() {
        this.hasAvgRating = false;
        this.hasRatingEnable = false;
        this.hasUserRatedThisPoi = false;
        this.hasPoiId = false;
        this.hasPopularity = false;
        this.hasBizPoi = false;
        this.hasBasePoiExtraInfo = false;
        this.localAppInfos = new Vector();
        this.hasLocalAppInfos = false;
    }

    /**
     * The built object shares this builder's localAppInfos Vector, so using the builder again
     * after build() can change earlier results.
     */
    public PoiRatingInfo build() {
        return new PoiRatingInfo(this);
    }

    public PoiRatingInfoBuilder setAvgRating(int avgRating) {
        this.avgRating = avgRating;
        this.hasAvgRating = true;
        return this;
    }

    public PoiRatingInfoBuilder setPoiId(long poiId) {
        this.poiId = poiId;
        this.hasPoiId = true;
        return this;
    }

    public PoiRatingInfoBuilder setBasePoiExtraInfo(PoiExtraInfo basePoiExtraInfo) {
        this.basePoiExtraInfo = basePoiExtraInfo;
        this.hasBasePoiExtraInfo = true;
        return this;
    }

    public PoiRatingInfoBuilder setBizPoi(PoiDetail bizPoi) {
        this.bizPoi = bizPoi;
        this.hasBizPoi = true;
        return this;
    }

    /**
     * Appends to whatever Vector is current, including one passed to setLocalAppInfos, in which
     * case the caller's Vector changes too.
     */
    public PoiRatingInfoBuilder addLocalAppInfo(NamedPropertySet localAppInfo) {
        if(!this.hasLocalAppInfos) {
            this.hasLocalAppInfos = true;
        }

        this.localAppInfos.addElement(localAppInfo);
        return this;
    }

    /**
     * Replaces the Vector outright, dropping entries added earlier through addLocalAppInfo; the
     * passed Vector is stored as the same reference.
     */
    public PoiRatingInfoBuilder setLocalAppInfos(Vector localAppInfos) {
        if(!this.hasLocalAppInfos) {
            this.hasLocalAppInfos = true;
        }

        this.localAppInfos = localAppInfos;
        return this;
    }

    public PoiRatingInfoBuilder setRatingEnable(boolean isRatingEnable) {
        this.isRatingEnable = isRatingEnable;
        this.hasRatingEnable = true;
        return this;
    }

    public PoiRatingInfoBuilder setPopularity(int popularity) {
        this.popularity = popularity;
        this.hasPopularity = true;
        return this;
    }

    public PoiRatingInfoBuilder setUserRatedThisPoi(boolean userRatedThisPoi) {
        this.userRatedThisPoi = userRatedThisPoi;
        this.hasUserRatedThisPoi = true;
        return this;
    }
}
