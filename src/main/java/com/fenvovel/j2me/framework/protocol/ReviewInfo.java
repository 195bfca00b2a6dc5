/*
 * Holds an immutable review record copied from a ReviewInfoBuilder, with ten fields that each pair
 * a value with a flag telling whether it was set. parseField routes a numbered tag to the matching
 * builder setter and reads the value from the input object. a() hands only the flagged fields, by
 * number, to the output object. b() sums c.a results over the same flagged fields, and toString
 * lists them. Field numbers 1 through 10 appear in the same order in each of these methods.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class ReviewInfo extends net.jarlehansen.protobuf.javame.a {

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    /**
     * Each value below has a has-flag copied from the builder. When the flag is false, the value
     * is the builder's default (0 or null) and is left out of a(), b() and toString().
     */
    private final long createTime;
	private final boolean hasCreateTime;
	
    private final long poiId;
	private final boolean hasPoiId;
	
    private final String rating;
	private final boolean hasRating;
	
    private final int ratingCount;
	private final boolean hasRatingCount;
	
    private final long reviewId;
	private final boolean hasReviewId;
	
    private final String reviewSource;
	private final boolean hasReviewSource;
	
    private final String reviewText;
	private final boolean hasReviewText;
	
    private final String reviewerName;
	private final boolean hasReviewerName;
	
    private final long updateTime;
	private final boolean hasUpdateTime;
	
    private final long userId;
	private final boolean hasUserId;
	
	/**
	 * Copies each value and flag by package-private field access. Builder setters only reassign
	 * the builder's own fields, so later calls on that builder leave this final copy unchanged.
	 */
	ReviewInfo(ReviewInfoBuilder builder) {
		
		this.createTime = builder.createTime;
		this.hasCreateTime = builder.hasCreateTime;
		
		this.poiId = builder.poiId;
		this.hasPoiId = builder.hasPoiId;
		
		this.rating = builder.rating;
		this.hasRating = builder.hasRating;
		
		this.ratingCount = builder.ratingCount;
		this.hasRatingCount = builder.hasRatingCount;
		
		this.reviewId = builder.reviewId;
		this.hasReviewId = builder.hasReviewId;
		
		this.reviewSource = builder.reviewSource;
		this.hasReviewSource = builder.hasReviewSource;
		
		this.reviewText = builder.reviewText;
		this.hasReviewText = builder.hasReviewText;
		
		this.reviewerName = builder.reviewerName;
		this.hasReviewerName = builder.hasReviewerName;
		
		this.updateTime = builder.updateTime;
		this.hasUpdateTime = builder.hasUpdateTime;
		
		this.userId = builder.userId;
		this.hasUserId = builder.hasUserId;
		
	}

	public static ReviewInfoBuilder newBuilder() {
		return new ReviewInfoBuilder();
	}

	/**
	 * Maps a field number to its setter. Numbers 1, 2, 5, 9 and 10 pass input.e(tag) to a long
	 * setter; 3, 6, 7 and 8 pass input.b(tag) to a String setter; 4 passes input.a(tag) to the int
	 * setter. The method returns true when it handles the number, and false for any other number,
	 * leaving the builder untouched. A number seen twice overwrites the earlier value, because the
	 * setters reassign.
	 */
	static boolean parseField(final net.jarlehansen.protobuf.javame.input.a input, final ReviewInfoBuilder builder, int tag) throws IOException {
		switch (tag) {
			case 1: {
				builder.setCreateTime(input.e(tag));
				return true;
			}
			case 2: {
				builder.setPoiId(input.e(tag));
				return true;
			}
			case 3: {
				builder.setRating(input.b(tag));
				return true;
			}
			case 4: {
				builder.setRatingCount(input.a(tag));
				return true;
			}
			case 5: {
				builder.setReviewId(input.e(tag));
				return true;
			}
			case 6: {
				builder.setReviewSource(input.b(tag));
				return true;
			}
			case 7: {
				builder.setReviewText(input.b(tag));
				return true;
			}
			case 8: {
				builder.setReviewerName(input.b(tag));
				return true;
			}
			case 9: {
				builder.setUpdateTime(input.e(tag));
				return true;
			}
			case 10: {
				builder.setUserId(input.e(tag));
				return true;
			}
			default: {
				return false;
			}
		}
	}

    private int computeExtraSize() {
		return 0;
	}
    /**
     * Passes each flagged field with its number to output.a in ascending order from 1 to 10, and
     * skips unset fields rather than sending defaults. For example, a builder given only
     * setRating("4.5") leads to the single call output.a(3, "4.5").
     */
    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
    	if (hasCreateTime) output.a(1, this.createTime);
    	if (hasPoiId) output.a(2, this.poiId);
    	if (hasRating) output.a(3, this.rating);
    	if (hasRatingCount) output.a(4, this.ratingCount);
    	if (hasReviewId) output.a(5, this.reviewId);
    	if (hasReviewSource) output.a(6, this.reviewSource);
    	if (hasReviewText) output.a(7, this.reviewText);
    	if (hasReviewerName) output.a(8, this.reviewerName);
    	if (hasUpdateTime) output.a(9, this.updateTime);
    	if (hasUserId) output.a(10, this.userId);
    }
    
    /**
     * Sums c.a(number, value) over exactly the flags that a() checks, then adds
     * computeExtraSize(), which is 0. With no field set, the result is 0. A field added to a()
     * needs the matching term here to keep the two in step.
     */
    @Override
    public int b() {
		int size = 0;
		if (hasCreateTime) size += net.jarlehansen.protobuf.javame.c.a(1, this.createTime);
		if (hasPoiId) size += net.jarlehansen.protobuf.javame.c.a(2, this.poiId);
		if (hasRating) size += net.jarlehansen.protobuf.javame.c.a(3, this.rating);
		if (hasRatingCount) size += net.jarlehansen.protobuf.javame.c.a(4, this.ratingCount);
		if (hasReviewId) size += net.jarlehansen.protobuf.javame.c.a(5, this.reviewId);
		if (hasReviewSource) size += net.jarlehansen.protobuf.javame.c.a(6, this.reviewSource);
		if (hasReviewText) size += net.jarlehansen.protobuf.javame.c.a(7, this.reviewText);
		if (hasReviewerName) size += net.jarlehansen.protobuf.javame.c.a(8, this.reviewerName);
		if (hasUpdateTime) size += net.jarlehansen.protobuf.javame.c.a(9, this.updateTime);
		if (hasUserId) size += net.jarlehansen.protobuf.javame.c.a(10, this.userId);
		
		
		size += computeExtraSize();
		return size;
	}

	/**
	 * Starts with the class name and "(", adds "name = value" plus three spaces for each flagged
	 * field in number order, then closes with ")". With only ratingCount 12 set, the result is
	 * "com.fenvovel.j2me.framework.protocol.ReviewInfo(ratingCount = 12   )". A String field that
	 * was set to null prints as "null".
	 */
	@Override
	public String toString() {
		String result = getClass().getName() + "(";
		if (hasCreateTime) result += "createTime = " + this.createTime + "   ";
		if (hasPoiId) result += "poiId = " + this.poiId + "   ";		
		if (hasRating) result += "rating = " + this.rating + "   ";		
		if (hasRatingCount) result += "ratingCount = " + this.ratingCount + "   ";		
		if (hasReviewId) result += "reviewId = " + this.reviewId + "   ";		
		if (hasReviewSource) result += "reviewSource = " + this.reviewSource + "   ";		
		if (hasReviewText) result += "reviewText = " + this.reviewText + "   ";		
		if (hasReviewerName) result += "reviewerName = " + this.reviewerName + "   ";		
		if (hasUpdateTime) result += "updateTime = " + this.updateTime + "   ";		
		if (hasUserId) result += "userId = " + this.userId + "   ";		
		result += ")";
		return result;
	}
	
}
