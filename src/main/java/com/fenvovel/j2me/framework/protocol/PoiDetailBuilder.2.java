package com.fenvovel.j2me.framework.protocol;

/**
 * Mutable holder read field by field by PoiDetail's constructor. Setters record the value, mark it
 * present and return this, so calls can chain in any order.
 */
public class PoiDetailBuilder {
	
	long basePoiId;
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
	
	double priceRange;
	boolean hasPriceRange = false;
	
	long poiId;
	boolean hasPoiId = false;
	
	/**
	 * Package-private, so code outside the package obtains one through PoiDetail.newBuilder().
	 */
	PoiDetailBuilder() {
	}
	
	public PoiDetail build() {
		return new PoiDetail(this);
	}
	
	public PoiDetailBuilder setPopularity(double popularity){
		this.popularity = popularity;
		hasPopularity = true;
		return this;
	}
	
	public PoiDetailBuilder setRatingNumber(int ratingNumber){
		this.ratingNumber = ratingNumber;
		hasRatingNumber = true;
		return this;
	}
	
	public PoiDetailBuilder setBasePoiId(long basePoiId){
		this.basePoiId = basePoiId;
		hasBasePoiId = true;
		return this;
	}
	
	public PoiDetailBuilder setReviewCategoryPath(String reviewCategoryPath){
		this.reviewCategoryPath = reviewCategoryPath;
		hasReviewCategoryPath = true;
		return this;
	}
	
	public PoiDetailBuilder setAverageRating(double averageRating){
		this.averageRating = averageRating;
		hasAverageRating = true;
		return this;
	}
	
	public PoiDetailBuilder setReviewNumber(int reviewNumber){
		this.reviewNumber = reviewNumber;
		hasReviewNumber = true;
		return this;
	}
	
	/**
	 * Sets the tag 12 value. basePoiId has its own setter and flag.
	 */
	public PoiDetailBuilder setPoiId(long poiId){
		this.poiId = poiId;
		hasPoiId = true;
		return this;
	}
	
	public PoiDetailBuilder setReviewAveragePrice(String reviewAveragePrice){
		this.reviewAveragePrice = reviewAveragePrice;
		hasReviewAveragePrice = true;
		return this;
	}
	
	public PoiDetailBuilder setPriceRange(double priceRange){
		this.priceRange = priceRange;
		hasPriceRange = true;
		return this;
	}
	public PoiDetailBuilder setReviewType(int reviewType){
		this.reviewType = reviewType;
		hasReviewType = true;
		return this;
	}
	
	/**
	 * Passing null still marks the field present.
	 */
	public PoiDetailBuilder setReviewText(String reviewText){
		this.reviewText = reviewText;
		hasReviewText = true;
		return this;
	}
	
	public PoiDetailBuilder setUserPreviousRating(int userPreviousRating){
		this.userPreviousRating = userPreviousRating;
		hasUserPreviousRating = true;
		return this;
	}
}
