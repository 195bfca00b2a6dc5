/*
 * Holds an immutable set of twelve flagged values under tags 1 to 12, four flagged nested records
 * (tags 13, 15, 17, 18) and five lists (tags 14, 16, 19, 20, 21), all copied from a
 * PoiDetailBuilder2. Reading runs through parseField, which a caller drives tag by tag, handing
 * each decoded value to the builder. Entries under tags 13 to 21 are parsed from their own byte
 * arrays with the static tagHandler and the nested type's parser. Writing runs through a(output),
 * which emits each flagged value and record and every list in ascending tag order. b() adds up the
 * matching c terms under the same flags. parseField, a, b, toString, the constructor and the
 * builder must all name the same fields, so a new field has to be added to each of them.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class PoiDetail2 extends net.jarlehansen.protobuf.javame.a {
    /**
     * Created once when the class loads and shared by every nested input.a that parseField builds
     * for tags 13 to 21; the outer input given to parseField comes from its caller.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    // each "...Set" flag records whether its field was given and is to be written
    private final long poiId;
    private final boolean poiIdSet;
    private final int avgRating;
    private final boolean avgRatingSet;
    private final double priceRange;
    private final boolean priceRangeSet;
    private final int popularity;
    private final boolean popularitySet;
    private final boolean isRatingEnable;
    private final boolean isRatingEnableSet;
    private final boolean hasUserRatedThisPoi;
    private final boolean hasUserRatedThisPoiSet;
    private final net.jarlehansen.protobuf.javame.b poiNameAudio;
    private final boolean poiNameAudioSet;
    private final long basePoiId;
    private final boolean basePoiIdSet;
    private final String businessHour;
    private final boolean businessHourSet;
    private final String menu;
    private final boolean menuSet;
    private final int ratingNumber;
    private final boolean ratingNumberSet;
    private final int userPreviousRating;
    private final boolean userPreviousRatingSet;

    /**
     * After parsing, holds the last tag-13 entry read, because parseField calls setBizPoi once per
     * entry; it is null unless a value was supplied.
     */
    private final PoiDetail bizPoi;
    private final boolean bizPoiSet;
    /**
     * The list fields have no flag: a(output), b() and toString always include them, and an empty
     * Vector stands for no entries.
     */
    private final Vector reviews; //Review
    private final ReviewSummary reviewSummary;
    private final boolean reviewSummarySet;
    private final Vector reviewDetail; //ReviewInfo
    private final PartnerPoiInfo openTableInfo;
    private final boolean openTableInfoSet;
    private final AdMessage ad;
    private final boolean adSet;
    private final Vector couponList; //Promotion
    private final Vector extraProperties; //KeyValuePair
    private final Vector localAppInfos; //NamedPropertySet

    /**
     * Copies every value and flag from the builder in one pass. The five Vector fields are the
     * builder's own objects, not copies, so elements added to the builder after build() also show
     * up here and through the getters. Being package-private, from outside the package instances
     * come only from PoiDetailBuilder2.build().
     */
    PoiDetail2(PoiDetailBuilder2 builder) {
        this.poiId = builder.poiId;
        this.poiIdSet = builder.poiIdSet;
        this.avgRating = builder.avgRating;
        this.avgRatingSet = builder.avgRatingSet;
        this.priceRange = builder.priceRange;
        this.priceRangeSet = builder.priceRangeSet;
        this.popularity = builder.popularity;
        this.popularitySet = builder.popularitySet;
        this.isRatingEnable = builder.isRatingEnable;
        this.isRatingEnableSet = builder.isRatingEnableSet;
        this.hasUserRatedThisPoi = builder.hasUserRatedThisPoi;
        this.hasUserRatedThisPoiSet = builder.hasUserRatedThisPoiSet;
        this.poiNameAudio = builder.poiNameAudio;
        this.poiNameAudioSet = builder.poiNameAudioSet;
        this.basePoiId = builder.basePoiId;
        this.basePoiIdSet = builder.basePoiIdSet;
        this.businessHour = builder.businessHour;
        this.businessHourSet = builder.businessHourSet;
        this.menu = builder.menu;
        this.menuSet = builder.menuSet;
        this.ratingNumber = builder.ratingNumber;
        this.ratingNumberSet = builder.ratingNumberSet;
        this.userPreviousRating = builder.userPreviousRating;
        this.userPreviousRatingSet = builder.userPreviousRatingSet;
        this.bizPoi = builder.bizPoi;
        this.bizPoiSet = builder.bizPoiSet;
        this.reviews = builder.reviews;
        this.reviewSummary = builder.reviewSummary;
        this.reviewSummarySet = builder.reviewSummarySet;

        this.reviewDetail = builder.reviewDetail;
        this.openTableInfo = builder.openTableInfo;
        this.openTableInfoSet = builder.openTableInfoSet;
        this.ad = builder.ad;
        this.adSet = builder.adSet;
        this.couponList = builder.couponList;
        this.extraProperties = builder.extraProperties;
        this.localAppInfos = builder.localAppInfos;
    }

    /**
     * Reads the next tag through input.a(); the nested loops in parseField call this, then hand
     * the tag to a parser until that parser returns false.
     */
    static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        return input.a();
    }

    /**
     * The returned builder starts with every flag false and every list empty.
     */
    public static PoiDetailBuilder2 newBuilder() {
        return new PoiDetailBuilder2();
    }

    /**
     * Decodes the value for one tag from input and stores it in builder, returning false for any
     * tag outside 1 to 21 so the caller's loop ends; in that case the builder is left as it was.
     * Tags 1 to 12 each take one input read whose result type has to fit the setter it feeds. Tags
     * 13 to 21 read a Vector from input.g and parse each element as a separate nested record. A
     * tag met twice calls its setter twice, so for single fields the later value wins.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, PoiDetailBuilder2 builder, int tag) throws IOException {
        boolean result = true;
        switch(tag) {
            case 1:
                builder.setPoiId(input.e(tag));
                break;
            case 2:
                builder.setAvgRating(input.a(tag));
                break;
            case 3:
                builder.setPriceRange(input.d(tag));
                break;
            case 4:
                builder.setPopularity(input.a(tag));
                break;
            case 5:
                builder.setIsRatingEnable(input.c(tag));
                break;
            case 6:
                builder.setHasUserRatedThisPoi(input.c(tag));
                break;
            case 7:
                builder.setPoiNameAudio(input.f(tag));
                break;
            case 8:
                builder.setBasePoiId(input.e(tag));
                break;
            case 9:
                builder.setBusinessHour(input.b(tag));
                break;
            case 10:
                builder.setMenu(input.b(tag));
                break;
            case 11:
                builder.setRatingNumber(input.a(tag));
                break;
            case 12:
                builder.setUserPreviousRating(input.a(tag));
                break;
            case 13:
                // Each element is cast to byte[] (any other element type throws
                // ClassCastException), wrapped in a fresh input.a sharing tagHandler, and read tag
                // by tag until PoiDetail.parseField returns false. setBizPoi runs once per
                // element, so with two entries the second replaces the first.
                Vector poiDetail = input.g(tag);
                for(int i = 0, size = poiDetail.size(); i < size; i++) {

                    byte[] bytes = (byte []) poiDetail.elementAt(i);
                    PoiDetailBuilder tmp = PoiDetail.newBuilder();

                    net.jarlehansen.protobuf.javame.input.a tmpInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    boolean hasMore = true;
                    while (hasMore) {
                        // Apart from an exception, this loop ends only when the nested parser
                        // meets a tag it does not handle.
                        int tmp_tag = readTag(tmpInput);
                        hasMore = PoiDetail.parseField(tmpInput, tmp, tmp_tag);
                    }
                    builder.setBizPoi(tmp.build());
                }
                break;
            case 14:

                // Unlike tag 13, every element is kept here: addReviews appends, so three entries
                // give three Review objects in arrival order.
                Vector revies = input.g(tag);
                for(int i = 0, size = revies.size(); i < size; i++) {

                    byte[] bytes = (byte []) revies.elementAt(i);
                    ReviewBuilder tmp = Review.newBuilder();

                    net.jarlehansen.protobuf.javame.input.a tmpInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    boolean hasMore = true;
                    while (hasMore) {
                        int tmp_tag = readTag(tmpInput);
                        hasMore = Review.parseField(tmpInput, tmp, tmp_tag);
                    }
                    builder.addReviews(tmp.build());

                }
               break;
            case 15:

                // As with tag 13, setReviewSummary overwrites, so only the last element's record
                // remains.
                Vector reviewSummaries = input.g(tag);

                for(int i = 0, size = reviewSummaries.size(); i < size; i++) {

                    byte[] bytes = (byte []) reviewSummaries.elementAt(i);
                    ReviewSummaryBuilder tmp = ReviewSummary.newBuilder();

                    net.jarlehansen.protobuf.javame.input.a tmpInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    boolean hasMore = true;
                    while (hasMore) {
                        int tmp_tag = readTag(tmpInput);
                        hasMore = ReviewSummary.parseField(tmpInput, tmp, tmp_tag);
                    }
                    builder.setReviewSummary(tmp.build());

                }
                break;

            case 16:

                // Appended, one ReviewInfo per element, in arrival order.
                Vector reviewDetails = input.g(tag);
                for(int i = 0, size = reviewDetails.size(); i < size; i++) {

                    byte[] bytes = (byte []) reviewDetails.elementAt(i);
                    ReviewInfoBuilder tmp = ReviewInfo.newBuilder();

                    net.jarlehansen.protobuf.javame.input.a tmpInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    boolean hasMore = true;
                    while (hasMore) {
                        int tmp_tag = readTag(tmpInput);
                        hasMore = ReviewInfo.parseField(tmpInput, tmp, tmp_tag);
                    }
                    builder.addReviewDetail(tmp.build());

                }

               break;
            case 17: // OpenTable

                // setOpenTableInfo overwrites on each pass, keeping only the last element's
                // record.
                Vector openTable = input.g(tag);

                for(int i = 0, size = openTable.size(); i < size; i++) {

                    byte[] bytes = (byte []) openTable.elementAt(i);
                    PartnerPoiInfoBuilder tmp = PartnerPoiInfo.newBuilder();

                    net.jarlehansen.protobuf.javame.input.a tmpInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    boolean hasMore = true;
                    while (hasMore) {
                        int tmp_tag = readTag(tmpInput);
                        hasMore = PartnerPoiInfo.parseField(tmpInput, tmp, tmp_tag);
                    }
                    builder.setOpenTableInfo(tmp.build());

                }

               break;
            case 18:
                // setAd overwrites on each pass, keeping only the last element's record.
                Vector adMessage = input.g(tag);

                for(int i = 0, size = adMessage.size(); i < size; i++) {

                    byte[] bytes = (byte []) adMessage.elementAt(i);
                    AdMessageBuilder tmp = AdMessage.newBuilder();

                    net.jarlehansen.protobuf.javame.input.a tmpInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    boolean hasMore = true;
                    while (hasMore) {
                        int tmp_tag = readTag(tmpInput);
                        hasMore = AdMessage.parseField(tmpInput, tmp, tmp_tag);
                    }
                    builder.setAd(tmp.build());

                }

               break;
            case 19:

                // Elements here go through Promotion.mergeField, which takes the same input,
                // builder and tag arguments; its false result ends the nested loop, and each built
                // Promotion is appended to couponList.
                Vector promotion = input.g(tag);

                for(int i = 0, size = promotion.size(); i < size; i++) {

                    byte[] bytes = (byte []) promotion.elementAt(i);
                    PromotionBuilder tmp = Promotion.newBuilder();

                    net.jarlehansen.protobuf.javame.input.a tmpInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    boolean hasMore = true;
                    while (hasMore) {
                        int tmp_tag = readTag(tmpInput);
                        hasMore = Promotion.mergeField(tmpInput, tmp, tmp_tag);
                    }
                    builder.addCouponList(tmp.build());

                }

                break;
            case 20:

                // Appended through addExtraProperty, one KeyValuePair per element, in arrival
                // order.
                Vector keyValuePairs = input.g(tag);

                for(int i = 0, size = keyValuePairs.size(); i < size; i++) {

                    byte[] bytes = (byte []) keyValuePairs.elementAt(i);
                    KeyValuePairBuilder tmp = KeyValuePair.newBuilder();

                    net.jarlehansen.protobuf.javame.input.a tmpInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    boolean hasMore = true;
                    while (hasMore) {
                        int tmp_tag = readTag(tmpInput);
                        hasMore = KeyValuePair.parseField(tmpInput, tmp, tmp_tag);
                    }
                    builder.addExtraProperty(tmp.build());

                }
                break;
            case 21:

                // Elements go through NamedPropertySet.readField, whose false result ends the
                // nested loop; each built record is appended to localAppInfos.
                Vector namedPropertySet = input.g(tag);

                for(int i = 0, size = namedPropertySet.size(); i < size; i++) {

                    byte[] bytes = (byte []) namedPropertySet.elementAt(i);
                    NamedPropertySetBuilder tmp = NamedPropertySet.newBuilder();

                    net.jarlehansen.protobuf.javame.input.a tmpInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    boolean hasMore = true;
                    while (hasMore) {
                        int tmp_tag = readTag(tmpInput);
                        hasMore = NamedPropertySet.readField(tmpInput, tmp, tmp_tag);
                    }
                    builder.addLocalAppInfo(tmp.build());

                }


               break;
            // Leaves builder untouched, and the false result tells the calling loop to stop.
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Sums two kinds of terms, not only list ones. Each flagged nested record (tags 13, 15, 17,
     * 18) adds a c.b term built from its tag and that record's own b(). Each of the five lists
     * adds a c.a term built from its tag, 8 and the Vector, and lists count even when empty. b()
     * adds this to its total for tags 1 to 12, and the tags and flags here must match the
     * nested-record and list writes in a(output).
     */
    private int computeRepeatedFieldsSize() {
        int size = 0;
        if (this.bizPoiSet) {
            // If bizPoiSet is true while bizPoi is null, this call throws NullPointerException,
            // and so does the write in a(output).
            size += net.jarlehansen.protobuf.javame.c.b(13, bizPoi.b());
        }

        size += net.jarlehansen.protobuf.javame.c.a(14, 8, reviews);

        if (this.reviewSummarySet) {
            size += net.jarlehansen.protobuf.javame.c.b(15, reviewSummary.b());
        }

        size += net.jarlehansen.protobuf.javame.c.a(16, 8, this.reviewDetail);

        if (this.openTableInfoSet) {
            size += net.jarlehansen.protobuf.javame.c.b(17, openTableInfo.b());
        }

        if (this.adSet) {
            size += net.jarlehansen.protobuf.javame.c.b(18, ad.b());
        }

        size += net.jarlehansen.protobuf.javame.c.a(19, 8, this.couponList);
        size += net.jarlehansen.protobuf.javame.c.a(20, 8, this.extraProperties);
        size += net.jarlehansen.protobuf.javame.c.a(21, 8, this.localAppInfos);
        return size;
    }

    /**
     * Emits fields in ascending tag order from 1 to 21, skipping each flagged field whose flag is
     * false. A nested record is written as output.b with its tag and its own b() result, followed
     * by the record's a(output) into the same output. The five lists go to output.a with their tag
     * and 8 every time, so an empty list is still passed.
     */
    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.poiIdSet) {
            output.a(1, poiId);
        }

        if (this.avgRatingSet) {
            output.a(2, avgRating);
        }

        if (this.priceRangeSet) {
            output.a(3, priceRange);
        }

        if (this.popularitySet) {
            output.a(4, popularity);
        }

        if (this.isRatingEnableSet) {
            output.a(5, isRatingEnable);
        }

        if (this.hasUserRatedThisPoiSet) {
            output.a(6, hasUserRatedThisPoi);
        }

        if (this.poiNameAudioSet) {
            output.a(7, poiNameAudio);
        }

        if (this.basePoiIdSet) {
            output.a(8, basePoiId);
        }

        if (this.businessHourSet) {
            output.a(9, businessHour);
        }

        if (this.menuSet) {
            output.a(10, menu);
        }

        if (this.ratingNumberSet) {
            output.a(11, ratingNumber);
        }

        if (this.userPreviousRatingSet) {
            output.a(12, userPreviousRating);
        }

        if (this.bizPoiSet) {
            output.b(13, bizPoi.b());
            bizPoi.a(output);
        }

        // No flag check here: the reviews list is passed even when it has no entries.
        output.a(14, 8, reviews);

        if (this.reviewSummarySet) {
            output.b(15, reviewSummary.b());
            reviewSummary.a(output);
        }

        output.a(16, 8, reviewDetail);

        if (this.openTableInfoSet) {
            output.b(17, openTableInfo.b());
            openTableInfo.a(output);
        }

        if (this.adSet) {
            output.b(18, ad.b());
            ad.a(output);
        }

        output.a(19, 8, couponList);
        output.a(20, 8, extraProperties);
        output.a(21, 8, localAppInfos);
    }

    /**
     * Adds the c.a term for each flagged value under tags 1 to 12, then the nested-record and list
     * terms from computeRepeatedFieldsSize. For an object built with no setter calls, only the
     * five list terms remain.
     */
    @Override
    public int b() {
        int size = 0;
        if (this.poiIdSet) {
            size += net.jarlehansen.protobuf.javame.c.a(1, poiId);
        }

        if (this.avgRatingSet) {
            size += net.jarlehansen.protobuf.javame.c.a(2, avgRating);
        }

        if (this.priceRangeSet) {
            size += net.jarlehansen.protobuf.javame.c.a(3, priceRange);
        }

        if (this.popularitySet) {
            size += net.jarlehansen.protobuf.javame.c.a(4, popularity);
        }

        if (this.isRatingEnableSet) {
            size += net.jarlehansen.protobuf.javame.c.a(5, isRatingEnable);
        }

        if (this.hasUserRatedThisPoiSet) {
            size += net.jarlehansen.protobuf.javame.c.a(6, hasUserRatedThisPoi);
        }

        if (this.poiNameAudioSet) {
            size += net.jarlehansen.protobuf.javame.c.a(7, poiNameAudio);
        }

        if (this.basePoiIdSet) {
            size += net.jarlehansen.protobuf.javame.c.a(8, basePoiId);
        }

        if (this.businessHourSet) {
            size += net.jarlehansen.protobuf.javame.c.a(9, businessHour);
        }

        if (this.menuSet) {
            size += net.jarlehansen.protobuf.javame.c.a(10, menu);
        }

        if (this.ratingNumberSet) {
            size += net.jarlehansen.protobuf.javame.c.a(11, ratingNumber);
        }

        if (this.userPreviousRatingSet) {
            size += net.jarlehansen.protobuf.javame.c.a(12, userPreviousRating);
        }

        size += computeRepeatedFieldsSize();
        return size;
    }

    /**
     * Returns 0 when poiId was never set, the same as an explicit 0, since poiIdSet has no getter.
     */
    public long getPoiId() {
        return poiId;
    }

    public int getAvgRating() {
        return avgRating;
    }

    public int getPopularity() {
        return popularity;
    }

    /**
     * Returns false when never set, with no way here to tell that apart from an explicit false.
     */
    public boolean isRatingEnable() {
        return isRatingEnable;
    }

    /**
     * Returns null when menu was never set.
     */
    public String getMenu() {
        return menu;
    }

    public int getRatingNumber() {
        return ratingNumber;
    }

    /**
     * Returns null unless a tag-13 entry or setBizPoi supplied a record.
     */
    public PoiDetail getBizPoi() {
        return bizPoi;
    }
    
    public PartnerPoiInfo getOpenTableInfo() {
        return openTableInfo;
    }
    
    public AdMessage getAd() {
        return ad;
    }
    

    /**
     * Returns the list object itself, shared with the builder, so elements added through it also
     * change what a(output) and b() see.
     */
    public Vector getCouponList(){
         return couponList;
    }

    public Vector getExtraProperties(){
        return extraProperties;
    }

    public Vector getLocalAppInfos(){
        return localAppInfos;
    }

    /**
     * Appends each flagged field as name, " = ", value and three spaces, then always appends the
     * five lists in their own string form; nested records print through their own toString. With
     * only poiId 7 set, the text starts with the class name and "(poiId = 7   reviews = ", and the
     * lists follow.
     */
    @Override
    public String toString() {
        String ret = getClass().getName() + "(";
        if (this.poiIdSet) {
            ret += "poiId" + " = " + poiId + "   ";
        }

        if (this.avgRatingSet) {
            ret += "avgRating" + " = " + avgRating + "   ";
        }

        if (this.priceRangeSet) {
            ret += "priceRange" + " = " + priceRange + "   ";
        }

        if (this.popularitySet) {
            ret += "popularity" + " = " + popularity + "   ";
        }

        if (this.isRatingEnableSet) {
            ret += "isRatingEnable" + " = " + isRatingEnable + "   ";
        }

        if (this.hasUserRatedThisPoiSet) {
            ret += "hasUserRatedThisPoi" + " = " + hasUserRatedThisPoi + "   ";
        }

        if (this.poiNameAudioSet) {
            ret += "poiNameAudio" + " = " + poiNameAudio + "   ";
        }

        if (this.basePoiIdSet) {
            ret += "basePoiId" + " = " + basePoiId + "   ";
        }

        if (this.businessHourSet) {
            ret += "businessHour" + " = " + businessHour + "   ";
        }

        if (this.menuSet) {
            ret += "menu" + " = " + menu + "   ";
        }

        if (this.ratingNumberSet) {
            ret += "ratingNumber" + " = " + ratingNumber + "   ";
        }

        if (this.userPreviousRatingSet) {
            ret += "userPreviousRating" + " = " + userPreviousRating + "   ";
        }

        if (this.bizPoiSet) {
            ret += "bizPoi" + " = " + bizPoi + "   ";
        }

        ret += "reviews" + " = " + reviews + "   ";

        if (this.reviewSummarySet) {
            ret += "reviewSummary" + " = " + reviewSummary + "   ";
        }

        ret += "reviewDetail" + " = " + reviewDetail + "   ";

        if (this.openTableInfoSet) {
            ret += "openTableInfo" + " = " + openTableInfo + "   ";
        }

        if (this.adSet) {
            ret += "ad" + " = " + ad + "   ";
        }


        ret += "couponList" + " = " + couponList + "   ";
        ret += "extraProperties" + " = " + extraProperties + "   ";
        ret += "localAppInfos" + " = " + localAppInfos + "   ";

        return ret + ")";
    }
}
