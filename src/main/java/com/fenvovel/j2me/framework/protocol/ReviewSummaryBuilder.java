/*
 * Values reach this builder through the setters, either from callers or from
 * ReviewSummary.parseField, which calls one setter per decoded tag. build then hands the builder
 * to ReviewSummary's constructor, which copies each value and its has-flag. Those flags, not the
 * values, decide which fields ReviewSummary writes, counts in its size and prints.
 */
package com.fenvovel.j2me.framework.protocol;

/**
 * Mutable holder read field by field by ReviewSummary's constructor. Setters record the value, mark it
 * present and return this, so calls can chain in any order.
 */
public class ReviewSummaryBuilder {
	
	long basePoiId;
	/**
	 * Every flag starts false, so a field never set is left out of ReviewSummary's output and size
	 * even though its value defaults to 0, 0.0 or null.
	 */
	boolean hasBasePoiId = false;
	
	double popularity;
	boolean hasPopularity = false;
	
	double averageRating;
	boolean hasAverageRating = false;
	
	int ratingNumber;
	boolean hasRatingNumber = false;
	
	int reviewNumber;
	boolean hasReviewNumber = false;
	
	String reviewCategoryPath;
	boolean hasReviewCategoryPath = false;
	
	String reviewAveragePrice;
	boolean hasReviewAveragePrice = false;
	
	int reviewType;
	boolean hasReviewType = false;
	
	String reviewText;
	boolean hasReviewText = false;
	
	int userPreviousRating;
	boolean hasUserPreviousRating = false;
	
	/**
	 * A double written at tag 11, kept apart from reviewAveragePrice, which is a String at tag 7.
	 */
	double priceRange;
	boolean hasPriceRange = false;
	
	long poiId;
	boolean hasPoiId = false;
	
	/**
	 * Package-private, so code outside the package obtains one through ReviewSummary.newBuilder().
	 */
	ReviewSummaryBuilder() {
	}
	
	/**
	 * Each call makes a new instance from the current fields, so the builder can be changed and
	 * built again while instances already built keep what they copied.
	 */
	public ReviewSummary build() {
		return new ReviewSummary(this);
	}
	
	public ReviewSummaryBuilder setPopularity(double popularity){
		this.popularity = popularity;
		hasPopularity = true;
		return this;
	}
	
	public ReviewSummaryBuilder setRatingNumber(int ratingNumber){
		this.ratingNumber = ratingNumber;
		hasRatingNumber = true;
		return this;
	}
	
	public ReviewSummaryBuilder setBasePoiId(long basePoiId){
		this.basePoiId = basePoiId;
		hasBasePoiId = true;
		return this;
	}
	
	public ReviewSummaryBuilder setReviewCategoryPath(String reviewCategoryPath){
		this.reviewCategoryPath = reviewCategoryPath;
		hasReviewCategoryPath = true;
		return this;
	}
	
	public ReviewSummaryBuilder setAverageRating(double averageRating){
		this.averageRating = averageRating;
		hasAverageRating = true;
		return this;
	}
	
	public ReviewSummaryBuilder setReviewNumber(int reviewNumber){
		this.reviewNumber = reviewNumber;
		hasReviewNumber = true;
		return this;
	}
	
	/**
	 * Sets the tag 12 value. basePoiId has its own setter and flag.
	 */
	public ReviewSummaryBuilder setPoiId(long poiId){
		this.poiId = poiId;
		hasPoiId = true;
		return this;
	}
	
	public ReviewSummaryBuilder setReviewAveragePrice(String reviewAveragePrice){
		this.reviewAveragePrice = reviewAveragePrice;
		hasReviewAveragePrice = true;
		return this;
	}
	
	public ReviewSummaryBuilder setPriceRange(double priceRange){
		this.priceRange = priceRange;
		hasPriceRange = true;
		return this;
	}
	public ReviewSummaryBuilder setReviewType(int reviewType){
		this.reviewType = reviewType;
		hasReviewType = true;
		return this;
	}
	
	/**
	 * Passing null still marks the field present.
	 */
	public ReviewSummaryBuilder setReviewText(String reviewText){
		this.reviewText = reviewText;
		hasReviewText = true;
		return this;
	}
	
	public ReviewSummaryBuilder setUserPreviousRating(int userPreviousRating){
		this.userPreviousRating = userPreviousRating;
		hasUserPreviousRating = true;
		return this;
	}
}
