/*
 * Collects values for a PoiDetail2 through chained setters, each of which stores its argument,
 * raises the matching flag and returns the same builder. build() then hands the whole builder to
 * the PoiDetail2 constructor. PoiDetail2.parseField fills it while reading, and code outside the
 * package gets one from PoiDetail2.newBuilder(). The value and flag fields are package-private so
 * the constructor can read them directly. The five lists start empty and only grow through the add
 * methods.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

/**
 * A builder may be built more than once: each result takes the values current at that moment, but
 * all results share the same five list objects.
 */
public class PoiDetailBuilder2 {
    long poiId;
    boolean poiIdSet = false;
    int avgRating;
    boolean avgRatingSet = false;
    double priceRange;
    boolean priceRangeSet = false;
    int popularity;
    boolean popularitySet = false;
    boolean isRatingEnable;
    boolean isRatingEnableSet = false;
    boolean hasUserRatedThisPoi;
    boolean hasUserRatedThisPoiSet = false;
    net.jarlehansen.protobuf.javame.b poiNameAudio;
    boolean poiNameAudioSet = false;
    long basePoiId;
    boolean basePoiIdSet = false;
    String businessHour;
    boolean businessHourSet = false;
    String menu;
    boolean menuSet = false;
    int ratingNumber;
    boolean ratingNumberSet = false;
    int userPreviousRating;
    boolean userPreviousRatingSet = false;
    PoiDetail bizPoi;
    boolean bizPoiSet = false;
    /**
     * Created once per builder and handed by reference to every PoiDetail2 it builds.
     */
    Vector reviews = new Vector(); //Review
    private boolean reviewsSet = false;
    ReviewSummary reviewSummary;
    boolean reviewSummarySet = false;
    Vector reviewDetail = new Vector(); //ReviewInfo
    private boolean reviewDetailSet = false;
    PartnerPoiInfo openTableInfo;
    boolean openTableInfoSet = false;
    AdMessage ad;
    boolean adSet = false;
    Vector couponList = new Vector(); //Promotion
    private boolean couponListSet = false;
    Vector extraProperties = new Vector(); //KeyValuePair
    private boolean extraPropertiesSet = false;
    Vector localAppInfos = new Vector(); //NamedPropertySet
    private boolean localAppInfosSet = false;

    PoiDetailBuilder2(){
    }
    /**
     * Checks no flags or values, so a builder with nothing set yields an object whose a(output)
     * passes only the five empty lists.
     */
    public PoiDetail2 build() {
        PoiDetail2 result = new PoiDetail2(this);
        return result;
    }

    /**
     * Calling a setter twice keeps the later value; the flag stays true, and no method clears it.
     */
    public PoiDetailBuilder2 setPriceRange(final  double priceRange) {
        this.priceRange = priceRange;
        priceRangeSet = true;
        return this;
    }

    public PoiDetailBuilder2 setAvgRating(final int avgRating) {
        this.avgRating = avgRating;
        avgRatingSet = true;
        return this;
    }

    public PoiDetailBuilder2 setPoiId(final long poiId) {
        this.poiId = poiId;
        poiIdSet = true;
        return this;
    }

    /**
     * Accepts null and still raises bizPoiSet.
     */
    public PoiDetailBuilder2 setBizPoi(final PoiDetail bizPoi) {
        this.bizPoi = bizPoi;
        bizPoiSet = true;
        return this;
    }


    /**
     * Appends in call order and keeps duplicates, so the same Promotion added twice appears twice
     * in couponList.
     */
    public PoiDetailBuilder2 addCouponList(final Promotion couponListItem) {
        if (!couponListSet) {
            couponListSet = true;
        }
        couponList.addElement(couponListItem);
        return this;
    }


    public PoiDetailBuilder2 addLocalAppInfo(final NamedPropertySet localAppInfos) {
        if (!localAppInfosSet) {
            localAppInfosSet = true;
        }
        this.localAppInfos.addElement(localAppInfos);
        return this;
    }

    public PoiDetailBuilder2 setOpenTableInfo(final PartnerPoiInfo openTableInfo) {
        this.openTableInfo = openTableInfo;
        openTableInfoSet = true;
        return this;
    }

    /**
     * Appends to the shared reviews Vector, so a PoiDetail2 built earlier from this builder sees
     * the new entry too.
     */
    public PoiDetailBuilder2 addReviews(final Review reviewsItem) {
        if (!reviewsSet) {
            reviewsSet = true;
        }
        reviews.addElement(reviewsItem);
        return this;
    }

   
    public PoiDetailBuilder2 addReviewDetail(final ReviewInfo reviewDetail) {
        if (!reviewDetailSet) {
            reviewDetailSet = true;
        }
         this.reviewDetail.addElement(reviewDetail);
        return this;
    }


    public PoiDetailBuilder2 setReviewSummary(final ReviewSummary reviewSummary) {
        this.reviewSummary = reviewSummary;
        reviewSummarySet = true;
        return this;
    }

    public PoiDetailBuilder2 addExtraProperty(final KeyValuePair extraPropertiesItem) {
        if (!extraPropertiesSet) {
            extraPropertiesSet = true;
        }
        extraProperties.addElement(extraPropertiesItem);
        return this;
    }
    
    public PoiDetailBuilder2 setAd(final AdMessage ad) {
        this.ad = ad;
        adSet = true;
        return this;
    }

    
    /**
     * A null String still raises businessHourSet, so the field counts as given.
     */
    public PoiDetailBuilder2 setBusinessHour(final String businessHour) {
        this.businessHour = businessHour;
        businessHourSet = true;
        return this;
    }
    /**
     * Stores the reference given; the object is not copied.
     */
    public PoiDetailBuilder2 setPoiNameAudio(final net.jarlehansen.protobuf.javame.b poiNameAudio) {
        this.poiNameAudio = poiNameAudio;
        poiNameAudioSet = true;
        return this;
    }
    public PoiDetailBuilder2 setIsRatingEnable(final boolean isRatingEnable) {
        this.isRatingEnable = isRatingEnable;
        isRatingEnableSet = true;
        return this;
    }
    public PoiDetailBuilder2 setPopularity(final int popularity) {
        this.popularity = popularity;
        popularitySet = true;
        return this;
    }

    public PoiDetailBuilder2 setBasePoiId(final long basePoiId) {
        this.basePoiId = basePoiId;
        basePoiIdSet = true;
        return this;
    }

    public PoiDetailBuilder2 setMenu(final String menu) {
        this.menu = menu;
        menuSet = true;
        return this;
    }

    public PoiDetailBuilder2 setHasUserRatedThisPoi(final boolean hasUserRatedThisPoi) {
        this.hasUserRatedThisPoi = hasUserRatedThisPoi;
        hasUserRatedThisPoiSet = true;
        return this;
    }

    public PoiDetailBuilder2 setRatingNumber(final int ratingNumber) {
        this.ratingNumber = ratingNumber;
        ratingNumberSet = true;
        return this;
    }

    public PoiDetailBuilder2 setUserPreviousRating(final int userPreviousRating) {
        this.userPreviousRating = userPreviousRating;
        userPreviousRatingSet = true;
        return this;
    }

}
