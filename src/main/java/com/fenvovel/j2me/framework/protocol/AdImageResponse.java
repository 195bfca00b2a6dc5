/*
 * Holds one immutable set of eight optional values (status, error message, image height and width,
 * three URLs and image data), each paired with a flag saying whether it was set. Parsing runs from
 * parseFrom(byte[]) through readTag and parseField, which feed an AdImageResponseBuilder that
 * build() turns into this object. The overridden a(output) hands each present value with its
 * number 1 to 8 to output.a. b() adds up c.a results for the same present values, so the two
 * methods must list the same fields.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class AdImageResponse extends net.jarlehansen.protobuf.javame.a {

    /**
     * Each value has a companion has-flag, and the flags, not the values, decide whether a(), b()
     * and toString() include it; an unset int reads as 0 and an unset String as null.
     */
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final int imageHeight;
    private final boolean hasImageHeight;
    private final int imageWidth;
    private final boolean hasImageWidth;
    private final String clickUrl;
    private final boolean hasClickUrl;
    private final String imageUrl;
    private final boolean hasImageUrl;
    private final net.jarlehansen.protobuf.javame.b imgData;
    private final boolean hasImgData;
    private final String adsPageUrl;
    private final boolean hasAdsPageUrl;
    /**
     * Obtained once from taghandler.a.a() when the class loads and passed to every input.a that
     * parseFrom(byte[]) creates.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    /**
     * Package-private, so instances come from AdImageResponseBuilder.build(); the imgData
     * reference is stored as is, so this object and the builder point to the same imgData
     * instance.
     */
    AdImageResponse(AdImageResponseBuilder builder) {
        this.status = builder.status;
        this.hasStatus = builder.hasStatus;
        this.errorMessage = builder.errorMessage;
        this.hasErrorMessage = builder.hasErrorMessage;
        this.imageHeight = builder.imageHeight;
        this.hasImageHeight = builder.hasImageHeight;
        this.imageWidth = builder.imageWidth;
        this.hasImageWidth = builder.hasImageWidth;
        this.clickUrl = builder.clickUrl;
        this.hasClickUrl = builder.hasClickUrl;
        this.imageUrl = builder.imageUrl;
        this.hasImageUrl = builder.hasImageUrl;
        this.imgData = builder.imgData;
        this.hasImgData = builder.hasImgData;
        this.adsPageUrl = builder.adsPageUrl;
        this.hasAdsPageUrl = builder.hasAdsPageUrl;
    }

    /**
     * Reads tags until one is 0 or below; for example tags 1, 9, 6, 0 set status, then call
     * input.b() because 9 is unmatched, then set imageUrl, and stop at 0, giving a response with
     * only those two values present. A repeated tag calls its setter again, so the later value
     * wins.
     */
    static AdImageResponse parseFrom(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        int tag = readTag(input);
        AdImageResponseBuilder builder = newBuilder();

        while (tag > 0) {
            if (!parseField(input, builder, tag)) {
                input.b();
            }
            tag = readTag(input);
        }

        return builder.build();
    }

    /**
     * Wraps the bytes with the shared tagHandler and delegates to the stream version above; an
     * IOException from reading reaches the caller.
     */
    public static AdImageResponse parseFrom(byte[] bytes) throws IOException {
        return parseFrom(new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler));
    }

    public static AdImageResponseBuilder newBuilder() {
        return new AdImageResponseBuilder();
    }

    /**
     * Maps tag values 1 to 8 to the matching builder setter, taking ints from input.a(tag),
     * Strings from input.b(tag) and imgData from input.f(tag); any other tag returns false and is
     * left to the caller.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, AdImageResponseBuilder builder, int tag) throws IOException {
        switch (tag) {
            case 1:
                builder.setStatus(input.a(tag));
                return true;
            case 2:
                builder.setErrorMessage(input.b(tag));
                return true;
            case 3:
                builder.setImageHeight(input.a(tag));
                return true;
            case 4:
                builder.setImageWidth(input.a(tag));
                return true;
            case 5:
                builder.setClickUrl(input.b(tag));
                return true;
            case 6:
                builder.setImageUrl(input.b(tag));
                return true;
            case 7:
                builder.setImgData(input.f(tag));
                return true;
            case 8:
                builder.setAdsPageUrl(input.b(tag));
                return true;
            default:
                return false;
        }

    }

    static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        return input.a();
    }

    /**
     * Returns 0, so b() is the sum of the per-field terms alone.
     */
    private int unknownFieldsSize() {
        return 0;
    }

    /**
     * Passes present values to output.a in number order 1 to 8 and skips absent ones; an
     * UnsupportedEncodingException from output propagates.
     */
    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasStatus) {
            output.a(1, this.status);
        }

        if (this.hasErrorMessage) {
            output.a(2, this.errorMessage);
        }

        if (this.hasImageHeight) {
            output.a(3, this.imageHeight);
        }

        if (this.hasImageWidth) {
            output.a(4, this.imageWidth);
        }

        if (this.hasClickUrl) {
            output.a(5, this.clickUrl);
        }

        if (this.hasImageUrl) {
            output.a(6, this.imageUrl);
        }

        if (this.hasImgData) {
            output.a(7, this.imgData);
        }

        if (this.hasAdsPageUrl) {
            output.a(8, this.adsPageUrl);
        }

    }

    /**
     * Adds one c.a(number, value) term per present value, using the same numbers and flags as a();
     * adding a field to one method but not the other makes them disagree.
     */
    @Override
    public int b() {
        int size = 0;
        if (this.hasStatus) {
            size += net.jarlehansen.protobuf.javame.c.a(1, this.status);
        }

        if (this.hasErrorMessage) {
            size += net.jarlehansen.protobuf.javame.c.a(2, this.errorMessage);
        }

        if (this.hasImageHeight) {
            size += net.jarlehansen.protobuf.javame.c.a(3, this.imageHeight);
        }

        if (this.hasImageWidth) {
            size += net.jarlehansen.protobuf.javame.c.a(4, this.imageWidth);
        }

        if (this.hasClickUrl) {
            size += net.jarlehansen.protobuf.javame.c.a(5, this.clickUrl);
        }

        if (this.hasImageUrl) {
            size += net.jarlehansen.protobuf.javame.c.a(6, this.imageUrl);
        }

        if (this.hasImgData) {
            size += net.jarlehansen.protobuf.javame.c.a(7, this.imgData);
        }

        if (this.hasAdsPageUrl) {
            size += net.jarlehansen.protobuf.javame.c.a(8, this.adsPageUrl);
        }

        size += this.unknownFieldsSize();
        return size;
    }

    /**
     * Getters return the stored value whether or not it was set, so a caller cannot tell a set 0
     * from an unset one; imgData and adsPageUrl have no getter.
     */
    public int getStatus() {
        return this.status;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public int getImageHeight() {
        return this.imageHeight;
    }

    public int getImageWidth() {
        return this.imageWidth;
    }

    public String getClickUrl() {
        return this.clickUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Lists only present values, each as "name = value" followed by three spaces, after the fully
     * qualified class name; for example, with only status 2 set, the result ends in "(status = 2
     * )".
     */
    @Override
    public String toString() {
        String ret = this.getClass().getName() + "(";
        if (this.hasStatus) {
            ret += "status = " + this.status + "   ";
        }

        if (this.hasErrorMessage) {
            ret += "errorMessage = " + this.errorMessage + "   ";
        }

        if (this.hasImageHeight) {
            ret += "imageHeight = " + this.imageHeight + "   ";
        }

        if (this.hasImageWidth) {
            ret += "imageWidth = " + this.imageWidth + "   ";
        }

        if (this.hasClickUrl) {
            ret += "clickUrl = " + this.clickUrl + "   ";
        }

        if (this.hasImageUrl) {
            ret += "imageUrl = " + this.imageUrl + "   ";
        }

        if (this.hasImgData) {
            ret += "imgData = " + this.imgData + "   ";
        }

        if (this.hasAdsPageUrl) {
            ret += "adsPageUrl = " + this.adsPageUrl + "   ";
        }

        ret = ret + ")";
        return ret;
    }
}
