/*
 * Collects the eight AdImageResponse values one setter call at a time, each setter storing the
 * value and raising its has-flag. build() passes the builder itself to the AdImageResponse
 * constructor, which reads these package-private fields directly, and setters return the builder
 * so calls can be chained.
 */
package com.fenvovel.j2me.framework.protocol;

public class AdImageResponseBuilder {
    int status;
    boolean hasStatus;
    String errorMessage;
    boolean hasErrorMessage;
    int imageHeight;
    boolean hasImageHeight;
    int imageWidth;
    boolean hasImageWidth;
    String clickUrl;
    boolean hasClickUrl;
    String imageUrl;
    boolean hasImageUrl;
    net.jarlehansen.protobuf.javame.b imgData;
    boolean hasImgData;
    String adsPageUrl;
    boolean hasAdsPageUrl;

    /**
     * Flags start false; the value fields keep Java defaults, 0 for ints and null for Strings and
     * imgData, which is what a getter returns for an unset value.
     */
    AdImageResponseBuilder() {
        this.hasStatus = false;
        this.hasErrorMessage = false;
        this.hasImageHeight = false;
        this.hasImageWidth = false;
        this.hasClickUrl = false;
        this.hasImageUrl = false;
        this.hasImgData = false;
        this.hasAdsPageUrl = false;
    }

    /**
     * May be called more than once; each call snapshots the current fields into a new
     * AdImageResponse, so later setter calls do not change responses already built.
     */
    public AdImageResponse build() {
        return new AdImageResponse(this);
    }

    /**
     * Every setter marks its field present, even for 0 or null, and a second call overwrites the
     * first value.
     */
    public AdImageResponseBuilder setStatus(int status) {
        this.status = status;
        this.hasStatus = true;
        return this;
    }

    public AdImageResponseBuilder setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        this.hasErrorMessage = true;
        return this;
    }

    public AdImageResponseBuilder setImgData(net.jarlehansen.protobuf.javame.b imgData) {
        this.imgData = imgData;
        this.hasImgData = true;
        return this;
    }

    public AdImageResponseBuilder setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
        this.hasImageHeight = true;
        return this;
    }

    public AdImageResponseBuilder setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
        this.hasClickUrl = true;
        return this;
    }

    public AdImageResponseBuilder setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
        this.hasImageWidth = true;
        return this;
    }

    public AdImageResponseBuilder setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        this.hasImageUrl = true;
        return this;
    }

    public AdImageResponseBuilder setAdsPageUrl(String adsPageUrl) {
        this.adsPageUrl = adsPageUrl;
        this.hasAdsPageUrl = true;
        return this;
    }
}
