/*
 * Holds five flagged values under tags 1 to 5, copied from a ReviewBuilder filled by callers or by
 * parseField. parseField stores one tag's value at a time and returns false on any other tag,
 * which is what ends PoiDetail2's tag-14 loop for each entry. a(output) writes the flagged fields
 * in tag order, and b() adds up the matching c.a terms under the same flags. Adding a field means
 * changing parseField, a, b, toString, the constructor and ReviewBuilder together.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * There are no getters, so values leave an instance only through a(output) and toString.
 */
public final class Review extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    // each "...Set" flag records whether its field was given and is to be written
    private final String reviewString;
    private final boolean reviewStringSet;
    private final double reviewStarRating;
    private final boolean reviewStarRatingSet;
    private final long userId;
    private final boolean userIdSet;
    private final String firstName;
    private final boolean firstNameSet;
    private final String lastName;
    private final boolean lastNameSet;

    /**
     * Package-private; from outside the package instances come only from ReviewBuilder.build().
     */
    Review(ReviewBuilder builder) {
        this.reviewString = builder.reviewString;
        this.reviewStringSet = builder.reviewStringSet;
        this.reviewStarRating = builder.reviewStarRating;
        this.reviewStarRatingSet = builder.reviewStarRatingSet;
        this.userId = builder.userId;
        this.userIdSet = builder.userIdSet;
        this.firstName = builder.firstName;
        this.firstNameSet = builder.firstNameSet;
        this.lastName = builder.lastName;
        this.lastNameSet = builder.lastNameSet;
    }

    public static ReviewBuilder newBuilder() {
        return new ReviewBuilder();
    }

    /**
     * Any tag other than 1 to 5 returns false without touching builder; a tag repeated in the
     * input calls its setter again, so the later value wins.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, ReviewBuilder builder, int tag) throws IOException {
        boolean result = true;
        switch(tag) {
            case 1:
                builder.setReviewString(input.b(tag));
                break;
            case 2:
                builder.setReviewStarRating(input.d(tag));
                break;
            case 3:
                builder.setUserId(input.e(tag));
                break;
            case 4:
                builder.setFirstName(input.b(tag));
                break;
            case 5:
                builder.setLastName(input.b(tag));
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Always 0, so b() equals the sum of the flagged field terms alone.
     */
    private int computeUnknownFieldsSize() {
        return 0;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.reviewStringSet) {
            output.a(1, reviewString);
        }

        if (this.reviewStarRatingSet) {
            output.a(2, reviewStarRating);
        }

        if (this.userIdSet) {
            output.a(3, userId);
        }

        if (this.firstNameSet) {
            output.a(4, firstName);
        }

        if (this.lastNameSet) {
            output.a(5, lastName);
        }

    }

    /**
     * Only flagged fields add a term; for a Review with only userId set, the result is the single
     * c.a(3, userId) value.
     */
    @Override
    public int b() {
        int size = 0;
        if (this.reviewStringSet) {
            size += net.jarlehansen.protobuf.javame.c.a(1, reviewString);
        }

        if (this.reviewStarRatingSet) {
            size += net.jarlehansen.protobuf.javame.c.a(2, reviewStarRating);
        }

        if (this.userIdSet) {
            size += net.jarlehansen.protobuf.javame.c.a(3, userId);
        }

        if (this.firstNameSet) {
            size += net.jarlehansen.protobuf.javame.c.a(4, firstName);
        }

        if (this.lastNameSet) {
            size += net.jarlehansen.protobuf.javame.c.a(5, lastName);
        }

        size += computeUnknownFieldsSize();
        return size;
    }

    /**
     * With only userId 7 set, this returns com.fenvovel.j2me.framework.protocol.Review(userId = 7
     * ).
     */
    @Override
    public String toString() {
        String ret = getClass().getName() + "(";
        if (this.reviewStringSet) {
            ret += "reviewString" + " = " + reviewString + "   ";
        }

        if (this.reviewStarRatingSet) {
            ret += "reviewStarRating" + " = " + reviewStarRating + "   ";
        }

        if (this.userIdSet) {
            ret += "userId" + " = " + userId + "   ";
        }

        if (this.firstNameSet) {
            ret += "firstName" + " = " + firstName + "   ";
        }

        if (this.lastNameSet) {
            ret += "lastName" + " = " + lastName + "   ";
        }

        return ret + ")";
    }
}
