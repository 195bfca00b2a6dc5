package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Review summary of a POI: immutable message with twelve optional fields, each gated by its own has-flag. poiId (tag 12)
 * and basePoiId (tag 1) are separate values.
 */
public final class ReviewSummary extends net.jarlehansen.protobuf.javame.a {

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    private final long basePoiId;
	private final boolean hasBasePoiId;
	
    private final double popularity;
	private final boolean hasPopularity;
	
    private final double averageRating;
	private final boolean hasAverageRating;

    private final int ratingNumber;
	private final boolean hasRatingNumber;

    private final int reviewNumber;
	private final boolean hasReviewNumber;
	
    private final String reviewCategoryPath;
	private final boolean hasReviewCategoryPath;
	
    private final String reviewAveragePrice;
	private final boolean hasReviewAveragePrice;
	
    private final int reviewType;
	private final boolean hasReviewType;
	
    private final String reviewText;
	private final boolean hasReviewText;
	
    private final int userPreviousRating;
	private final boolean hasUserPreviousRating;
	
    private final double priceRange;
	private final boolean hasPriceRange;
	
    private final long poiId;
	private final boolean hasPoiId;
	
	/**
	 * Copies values and flags from the builder at construction, so setters called on the builder
	 * afterward leave this instance unchanged.
	 */
	ReviewSummary(ReviewSummaryBuilder builder) {
		
		this.basePoiId = builder.basePoiId;
		this.hasBasePoiId = builder.hasBasePoiId;
		
		this.popularity = builder.popularity;
		this.hasPopularity = builder.hasPopularity;
		
		this.averageRating = builder.averageRating;
		this.hasAverageRating = builder.hasAverageRating;

		this.ratingNumber = builder.ratingNumber;
		this.hasRatingNumber = builder.hasRatingNumber;

		this.reviewNumber = builder.reviewNumber;
		this.hasReviewNumber = builder.hasReviewNumber;

		this.reviewCategoryPath = builder.reviewCategoryPath;
		this.hasReviewCategoryPath = builder.hasReviewCategoryPath;
		
		this.reviewAveragePrice = builder.reviewAveragePrice;
		this.hasReviewAveragePrice = builder.hasReviewAveragePrice;
		
		this.reviewType = builder.reviewType;
		this.hasReviewType = builder.hasReviewType;
		
		this.reviewText = builder.reviewText;
		this.hasReviewText = builder.hasReviewText;
		
		this.userPreviousRating = builder.userPreviousRating;
		this.hasUserPreviousRating = builder.hasUserPreviousRating;
	
		this.priceRange = builder.priceRange;
		this.hasPriceRange = builder.hasPriceRange;
		
		this.poiId = builder.poiId;
		this.hasPoiId = builder.hasPoiId;

	}

	public static ReviewSummaryBuilder newBuilder() {
		return new ReviewSummaryBuilder();
	}

	/**
	 * Tags 1 to 12 map onto builder setters, and any other tag returns false for the caller to
	 * handle. A repeated tag overwrites the earlier value, since each setter only assigns.
	 */
	static boolean parseField(final net.jarlehansen.protobuf.javame.input.a input, final ReviewSummaryBuilder builder, int tag) throws IOException {
		switch (tag) {
			case 1: {
				builder.setBasePoiId(input.e(tag));
				return true;
			}
			// The double fields are tags 2, 3 and 11 and all use input.d. Int fields use input.a,
			// longs use input.e and Strings use input.b.
			case 2: {
				builder.setPopularity(input.d(tag));
				return true;
			}
			case 3: {
				builder.setAverageRating(input.d(tag));
				return true;
			}
			case 4: {
				builder.setRatingNumber(input.a(tag));
				return true;
			}
			case 5: {
				builder.setReviewNumber(input.a(tag));
				return true;
			}
			case 6: {
				builder.setReviewCategoryPath(input.b(tag));
				return true;
			}
			case 7: {
				builder.setReviewAveragePrice(input.b(tag));
				return true;
			}
			case 8: {
				builder.setReviewType(input.a(tag));
				return true;
			}
			case 9: {
				builder.setReviewText(input.b(tag));
				return true;
			}
			case 10: {
				builder.setUserPreviousRating(input.a(tag));
				return true;
			}
			case 11: {
				builder.setPriceRange(input.d(tag));
				return true;
			}
			case 12: {
				builder.setPoiId(input.e(tag));
				return true;
			}
			default: {
				return false;
			}
		}
	}

    /**
     * Always 0, so the size is only the sum of the flagged field terms.
     */
    private int computeExtraSize() {
		return 0;
	}
    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
    	if (hasBasePoiId) output.a(1, this.basePoiId);
    	if (hasPopularity) output.a(2, this.popularity);
    	if (hasAverageRating) output.a(3, this.averageRating);
    	if (hasRatingNumber) output.a(4, this.ratingNumber);
    	if (hasReviewNumber) output.a(5, this.reviewNumber);
    	if (hasReviewCategoryPath) output.a(6, this.reviewCategoryPath);
    	if (hasReviewAveragePrice) output.a(7, this.reviewAveragePrice);
    	if (hasReviewType) output.a(8, this.reviewType);
    	if (hasReviewText) output.a(9, this.reviewText);
    	if (hasUserPreviousRating) output.a(10, this.userPreviousRating);
    	if (hasPriceRange) output.a(11, this.priceRange);
    	if (hasPoiId) output.a(12, this.poiId);
    }
   
    @Override
    public int b() {
		// Mirrors the write method term by term, with the same flags and tags, so both agree on
		// which fields are present.
		int size = 0;
		if (hasBasePoiId) size += net.jarlehansen.protobuf.javame.c.a(1, this.basePoiId);
		if (hasPopularity) size += net.jarlehansen.protobuf.javame.c.a(2, this.popularity);
		if (hasAverageRating) size += net.jarlehansen.protobuf.javame.c.a(3, this.averageRating);
		if (hasRatingNumber) size += net.jarlehansen.protobuf.javame.c.a(4, this.ratingNumber);
		if (hasReviewNumber) size += net.jarlehansen.protobuf.javame.c.a(5, this.reviewNumber);
		if (hasReviewCategoryPath) size += net.jarlehansen.protobuf.javame.c.a(6, this.reviewCategoryPath);
		if (hasReviewAveragePrice) size += net.jarlehansen.protobuf.javame.c.a(7, this.reviewAveragePrice);
		if (hasReviewType) size += net.jarlehansen.protobuf.javame.c.a(8, this.reviewType);
		if (hasReviewText) size += net.jarlehansen.protobuf.javame.c.a(9, this.reviewText);
		if (hasUserPreviousRating) size += net.jarlehansen.protobuf.javame.c.a(10, this.userPreviousRating);
		if (hasPriceRange) size += net.jarlehansen.protobuf.javame.c.a(11, this.priceRange);
		if (hasPoiId) size += net.jarlehansen.protobuf.javame.c.a(12, this.poiId);
		
		size += computeExtraSize();
		return size;
	}

    @Override
    public String toString() {
		// Only flagged fields appear. A field set to 0 or 0.0 is still printed, since presence
		// comes from the flag, not the value.
		String result = getClass().getName() + "(";
		if (hasBasePoiId) result += "basePoiId = " + this.basePoiId + "   ";
		if (hasPopularity) result += "popularity = " + this.popularity + "   ";
		if (hasAverageRating) result += "averageRating = " + this.averageRating + "   ";
		if (hasRatingNumber) result += "ratingNumber = " + this.ratingNumber + "   ";
		if (hasReviewNumber) result += "reviewNumber = " + this.reviewNumber + "   ";
		if (hasReviewCategoryPath) result += "reviewCategoryPath = " + this.reviewCategoryPath + "   ";
		if (hasReviewAveragePrice) result += "reviewAveragePrice = " + this.reviewAveragePrice + "   ";
		if (hasReviewType) result += "reviewType = " + this.reviewType + "   ";
		if (hasReviewText) result += "reviewText = " + this.reviewText + "   ";
		if (hasUserPreviousRating) result += "userPreviousRating = " + this.userPreviousRating + "   ";
		if (hasPriceRange) result += "priceRange = " + this.priceRange + "   ";
		if (hasPoiId) result += "poiId = " + this.poiId + "   ";
				   
		result += ")";
		return result;
	}
	
}
