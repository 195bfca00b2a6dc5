/*
 * Holds an immutable set of ten optional values plus a Vector extraProperties, copied from a
 * RequestBuilder whose fields carry different names. parseField maps tag values 1 to 11 to
 * RequestBuilder setters, and for tag 10 it parses each nested byte array into a KeyValuePair
 * through KeyValuePair.parseField before adding it. The overridden a(output) passes present values
 * with their numbers to output, with extraProperties passed unconditionally, and b() totals c.a
 * terms for the same values. Parsing is driven from outside, for example by PoiRatingInfo, which
 * calls newBuilder, readTag and parseField itself.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class PoiExtraInfo extends net.jarlehansen.protobuf.javame.a {
    /**
     * Each optional value is paired with a has-flag that decides whether a(), b() and toString()
     * include it.
     */
    private final int userPreviousRating;
    private final boolean hasUserPreviousRating;
    private final net.jarlehansen.protobuf.javame.b poiNameAudio;
    private final boolean hasPoiNameAudio;
    private final String shortMessage;
    private final boolean hasShortMessage;
    private final String message;
    private final boolean hasMessage;
    private final String adSource;
    private final boolean hasAdSource;
    private final String sourceAdId;
    private final boolean hasSourceAdId;
    private final boolean isReservable;
    private final boolean hasIsReservable;
    private final String partnerPoiId;
    private final boolean hasPartnerPoiId;
    private final String partner;
    private final boolean hasPartner;
    /**
     * Has no flag, so a(), b() and toString() use it whether or not any item was added.
     */
    private final Vector extraProperties;
    private final int ratingNumber;
    private final boolean hasRatingNumber;
    /**
     * Shared by every nested input.a built in parseField for tag 10.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    /**
     * Copies RequestBuilder fields into differently named fields: type to userPreviousRating,
     * wireFormat to poiNameAudio, userId to shortMessage, sessionToken to message, deviceId to
     * adSource, locale to sourceAdId, compressed to isReservable, clientVersion to partnerPoiId,
     * region to partner, items to extraProperties and pageSize to ratingNumber. The items Vector
     * is stored as the same reference.
     */
    PoiExtraInfo(RequestBuilder builder) {
        this.userPreviousRating = builder.type;
        this.hasUserPreviousRating = builder.hasType;
        this.poiNameAudio = builder.wireFormat;
        this.hasPoiNameAudio = builder.hasWireFormat;
        this.shortMessage = builder.userId;
        this.hasShortMessage = builder.hasUserId;
        this.message = builder.sessionToken;
        this.hasMessage = builder.hasSessionToken;
        this.adSource = builder.deviceId;
        this.hasAdSource = builder.hasDeviceId;
        this.sourceAdId = builder.locale;
        this.hasSourceAdId = builder.hasLocale;
        this.isReservable = builder.compressed;
        this.hasIsReservable = builder.hasCompressed;
        this.partnerPoiId = builder.clientVersion;
        this.hasPartnerPoiId = builder.hasClientVersion;
        this.partner = builder.region;
        this.hasPartner = builder.hasRegion;
        this.extraProperties = builder.items;
        this.ratingNumber = builder.pageSize;
        this.hasRatingNumber = builder.hasPageSize;
    }

    static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        return input.a();
    }

    /**
     * Returns a RequestBuilder, the type that the constructor and parseField expect.
     */
    public static RequestBuilder newBuilder() {
        return new RequestBuilder();
    }

    /**
     * Each tag's setter fills the RequestBuilder field that the constructor copies into the value
     * a() passes under the same number; for example, tag 3 calls setUserId, which becomes
     * shortMessage, which a() passes as number 3. Any tag outside 1 to 11 returns false.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, RequestBuilder builder, int tag) throws IOException {
        switch (tag) {
            case 1:
                builder.setType(input.a(tag));
                return true;
            case 2:
                builder.setWireFormat(input.f(tag));
                return true;
            case 3:
                builder.setUserId(input.b(tag));
                return true;
            case 4:
                builder.setSessionToken(input.b(tag));
                return true;
            case 5:
                builder.setDeviceId(input.b(tag));
                return true;
            case 6:
                builder.setLocale(input.b(tag));
                return true;
            case 7:
                builder.setCompressed(input.c(tag));
                return true;
            case 8:
                builder.setClientVersion(input.b(tag));
                return true;
            case 9:
                builder.setRegion(input.b(tag));
                return true;
            case 10:
                // Tag 10 yields a Vector of byte arrays; each one gets its own input.a over the
                // shared tagHandler and a fresh KeyValuePairBuilder, and the built KeyValuePair is
                // appended with addItem, so pairs keep the Vector's order. An empty Vector adds
                // nothing but still returns true.
                Vector bytes = input.g(tag);
                for(int i = 0; i < bytes.size(); ++i) {
                    byte[] b = (byte[])bytes.elementAt(i);
                    KeyValuePairBuilder pairBuilder = KeyValuePair.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a input2 = new net.jarlehansen.protobuf.javame.input.a(b, tagHandler);

                    // Starts with parsed set to true so the first tag is always read; the loop
                    // stops at the first tag KeyValuePair.parseField returns false for, and this
                    // loop reads nothing of b after that tag.
                    for(boolean parsed = true; parsed; parsed = KeyValuePair.parseField(input2, pairBuilder, readTag(input2))) {
                        ;
                    }

                    builder.addItem(pairBuilder.build());
                }

                return true;
            case 11:
                builder.setPageSize(input.a(tag));
                return true;
            default:
                return false;
        }
    }

    /**
     * Passes the same (10, 8, extraProperties) arguments that a() gives output.a, which keeps the
     * two aligned; the leading 0 adds nothing.
     */
    private int getExtraPropertiesSize() {

        int size = 0;
        size += net.jarlehansen.protobuf.javame.c.a(10, 8, this.extraProperties);
        return 0 + size;
    }
    /**
     * Passes values in number order 1 to 11, with extraProperties at 10 passed without a flag
     * check between partner and ratingNumber.
     */
    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if(this.hasUserPreviousRating) {
            output.a(1, this.userPreviousRating);
        }

        if(this.hasPoiNameAudio) {
            output.a(2, this.poiNameAudio);
        }

        if(this.hasShortMessage) {
            output.a(3, this.shortMessage);
        }

        if(this.hasMessage) {
            output.a(4, this.message);
        }

        if(this.hasAdSource) {
            output.a(5, this.adSource);
        }

        if(this.hasSourceAdId) {
            output.a(6, this.sourceAdId);
        }

        if(this.hasIsReservable) {
            output.a(7, this.isReservable);
        }

        if(this.hasPartnerPoiId) {
            output.a(8, this.partnerPoiId);
        }

        if(this.hasPartner) {
            output.a(9, this.partner);
        }

        output.a(10, 8, this.extraProperties);
        if(this.hasRatingNumber) {
            output.a(11, this.ratingNumber);
        }

    }

    /**
     * Sums the same terms as a() but adds the extraProperties term last; because it is a plain
     * sum, the order does not change the result.
     */
    @Override
    public int b() {
        int size = 0;
        if(this.hasUserPreviousRating) {
            size += net.jarlehansen.protobuf.javame.c.a(1, this.userPreviousRating);
        }

        if(this.hasPoiNameAudio) {
            size += net.jarlehansen.protobuf.javame.c.a(2, this.poiNameAudio);
        }

        if(this.hasShortMessage) {
            size += net.jarlehansen.protobuf.javame.c.a(3, this.shortMessage);
        }

        if(this.hasMessage) {
            size += net.jarlehansen.protobuf.javame.c.a(4, this.message);
        }

        if(this.hasAdSource) {
            size += net.jarlehansen.protobuf.javame.c.a(5, this.adSource);
        }

        if(this.hasSourceAdId) {
            size += net.jarlehansen.protobuf.javame.c.a(6, this.sourceAdId);
        }

        if(this.hasIsReservable) {
            size += net.jarlehansen.protobuf.javame.c.a(7, this.isReservable);
        }

        if(this.hasPartnerPoiId) {
            size += net.jarlehansen.protobuf.javame.c.a(8, this.partnerPoiId);
        }

        if(this.hasPartner) {
            size += net.jarlehansen.protobuf.javame.c.a(9, this.partner);
        }

        if(this.hasRatingNumber) {
            size += net.jarlehansen.protobuf.javame.c.a(11, this.ratingNumber);
        }

        size += this.getExtraPropertiesSize();
        return size;
    }

    /**
     * Of the getters, only those for shortMessage, message, adSource and sourceAdId have a
     * matching has-accessor, so these are the values a caller can test for presence.
     */
    public String getShortMessage() {
        return this.shortMessage;
    }

    public boolean hasShortMessage() {
        return this.hasShortMessage;
    }
    public String getMessage() {
        return this.message;
    }

    public boolean hasMessage() {
        return this.hasMessage;
    }

    public String getAdSource() {
        return this.adSource;
    }

    public boolean hasAdSource() {
        return this.hasAdSource;
    }

    public String getSourceAdId() {
        return this.sourceAdId;
    }

    public boolean hasSourceAdId() {
        return this.hasSourceAdId;
    }

    /**
     * Returns the stored Vector itself, so changes made through it show up in a(), b() and
     * toString().
     */
    public Vector getExtraProperties() {
        return this.extraProperties;
    }

    public int getRatingNumber() {
        return this.ratingNumber;
    }

    /**
     * Like a(), prints extraProperties unconditionally using the Vector's own string form, while
     * other values appear only when flagged.
     */
    @Override
    public String toString() {
        String ret = this.getClass().getName() + "(";
        if(this.hasUserPreviousRating) {
            ret = ret + "userPreviousRating = " + this.userPreviousRating + "   ";
        }

        if(this.hasPoiNameAudio) {
            ret = ret + "poiNameAudio = " + this.poiNameAudio + "   ";
        }

        if(this.hasShortMessage) {
            ret = ret + "shortMessage = " + this.shortMessage + "   ";
        }

        if(this.hasMessage) {
            ret = ret + "message = " + this.message + "   ";
        }

        if(this.hasAdSource) {
            ret = ret + "adSource = " + this.adSource + "   ";
        }

        if(this.hasSourceAdId) {
            ret = ret + "sourceAdId = " + this.sourceAdId + "   ";
        }

        if(this.hasIsReservable) {
            ret = ret + "isReservable = " + this.isReservable + "   ";
        }

        if(this.hasPartnerPoiId) {
            ret = ret + "partnerPoiId = " + this.partnerPoiId + "   ";
        }

        if(this.hasPartner) {
            ret = ret + "partner = " + this.partner + "   ";
        }

        ret = ret + "extraProperties = " + this.extraProperties + "   ";

        if(this.hasRatingNumber) {
            ret = ret + "ratingNumber = " + this.ratingNumber + "   ";
        }

        ret = ret + ")";
        return ret;
    }
}
