/*
 * Collects the five Review values through chained setters that store the value, raise its flag and
 * return this builder; build() then passes the builder to the Review constructor.
 * Review.parseField fills it while PoiDetail2 reads each tag-14 entry.
 */
package com.fenvovel.j2me.framework.protocol;

public class ReviewBuilder {
    String reviewString;
    boolean reviewStringSet = false;
    double reviewStarRating;
    boolean reviewStarRatingSet = false;
    long userId;
    boolean userIdSet = false;
    String firstName;
    boolean firstNameSet = false;
    String lastName;
    boolean lastNameSet = false;

    /**
     * From outside the package, get one through Review.newBuilder().
     */
    ReviewBuilder(){}

    /**
     * Checks nothing; unset fields keep their Java defaults with their flags false.
     */
    public Review build() {
        Review result = new Review(this);
        return result;
    }

    public ReviewBuilder setReviewString(final String reviewString) {
        this.reviewString = reviewString;
        reviewStringSet = true;
        return this;
    }

    public ReviewBuilder setReviewStarRating(final double reviewStarRating) {
        this.reviewStarRating = reviewStarRating;
        reviewStarRatingSet = true;
        return this;
    }

    public ReviewBuilder setUserId(final long userId) {
        this.userId = userId;
        userIdSet = true;
        return this;
    }

    public ReviewBuilder setFirstName(final String firstName) {
        this.firstName = firstName;
        firstNameSet = true;
        return this;
    }

    public ReviewBuilder setLastName(final String lastName) {
        this.lastName = lastName;
        lastNameSet = true;
        return this;
    }

}
