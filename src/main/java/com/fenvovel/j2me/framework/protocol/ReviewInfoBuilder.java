/*
 * Accumulates up to ten review field values for ReviewInfo. Each setter stores its value, raises
 * the matching has-flag and returns the builder for chaining. build() hands the builder to the
 * ReviewInfo constructor, which copies both the values and the flags.
 */
package com.fenvovel.j2me.framework.protocol;

public class ReviewInfoBuilder {
	
	/**
	 * The fields are package-private so the ReviewInfo constructor can read them directly. Each
	 * has-flag starts false and only its own setter makes it true, so an unset value stays 0 or
	 * null.
	 */
	long createTime;
	boolean hasCreateTime = false;
	
	long poiId;
	boolean hasPoiId = false;
	
	String rating;
	boolean hasRating = false;
	
	int ratingCount;
	boolean hasRatingCount = false;
	
	long reviewId;
	boolean hasReviewId = false;
	
	String reviewSource;
	boolean hasReviewSource = false;
	
	String reviewText;
	boolean hasReviewText = false;
	
	String reviewerName;
	boolean hasReviewerName = false;
	
	long updateTime;
	boolean hasUpdateTime = false;
	
	long userId;
	boolean hasUserId = false;
	
	/**
	 * Code outside this package cannot call this constructor; ReviewInfo.newBuilder() calls it.
	 */
	ReviewInfoBuilder() {
	}
	
	/**
	 * May be called more than once; each call yields a separate ReviewInfo holding the values
	 * current at that moment.
	 */
	public ReviewInfo build() {
		return new ReviewInfo(this);
	}
	
	public ReviewInfoBuilder setRatingCount(int ratingCount){
		this.ratingCount = ratingCount;
		hasRatingCount = true;
		return this;
	}
	
	public ReviewInfoBuilder setCreateTime(long createTime){
		this.createTime = createTime;
		hasCreateTime = true;
		return this;
	}
	
	/**
	 * A null argument still raises hasRating, so ReviewInfo passes null for field 3 to both
	 * output.a and c.a.
	 */
	public ReviewInfoBuilder setRating(String rating){
		this.rating = rating;
		hasRating = true;
		return this;
	}
	
	public ReviewInfoBuilder setPoiId(long poiId){
		this.poiId = poiId;
		hasPoiId = true;
		return this;
	}
	
	public ReviewInfoBuilder setReviewSource(String reviewSource){
		this.reviewSource = reviewSource;
		hasReviewSource = true;
		return this;
	}
	
	public ReviewInfoBuilder setReviewId(long reviewId){
		this.reviewId = reviewId;
		hasReviewId = true;
		return this;
	}
	
	public ReviewInfoBuilder setReviewText(String reviewText){
		this.reviewText = reviewText;
		hasReviewText = true;
		return this;
	}
	
	public ReviewInfoBuilder setUpdateTime(long updateTime){
		this.updateTime = updateTime;
		hasUpdateTime = true;
		return this;
	}
	
	public ReviewInfoBuilder setReviewerName(String reviewerName){
		this.reviewerName = reviewerName;
		hasReviewerName = true;
		return this;
	}
	
	public ReviewInfoBuilder setUserId(long userId){
		this.userId = userId;
		hasUserId = true;
		return this;
	}
}
