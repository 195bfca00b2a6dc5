/*
 * Collects the ten optional values of a SearchRequest. Each setter stores its value, raises the
 * matching has-flag and returns this, so calls chain in any order. For example,
 * SearchRequest.newBuilder().setKeyWord(k).setPageIndex(0).build() yields a request with only
 * fields 5 and 9 present. The SearchRequest constructor reads these package-private fields
 * directly.
 */
package com.fenvovel.j2me.framework.protocol;

public class SearchRequestBuilder {
    long categoryId;
    long lat;
    long lon;
    int addressType;
    int pageIndex;
    int width;
    int height;
    int pageId;
    String keyWord;
    String searchId;
    /**
     * All flags start false, so a fresh builder yields a request that writes no fields.
     */
    boolean hasCategoryId = false;
    boolean hasLat = false;
    boolean hasLon = false;
    boolean hasAddressType = false;
    boolean hasPageIndex = false;
    boolean hasWidth = false;
    boolean hasHeight = false;
    boolean hasPageId = false;
    boolean hasKeyWord = false;
    boolean hasSearchId = false;

    SearchRequestBuilder() {
    }

    /**
     * Each call makes a new SearchRequest from the current values. Later setter calls do not
     * change requests already built, since every field is a primitive or an immutable String.
     */
    public SearchRequest build() {
        return new SearchRequest(this);
    }

    /**
     * A second call overwrites the first value, and the flag stays true.
     */
    public SearchRequestBuilder setAddressType(int addressType) {
        this.addressType = addressType;
        this.hasAddressType = true;
        return this;
    }

    public SearchRequestBuilder setCategoryId(long categoryId) {
        this.categoryId = categoryId;
        this.hasCategoryId = true;
        return this;
    }

    public SearchRequestBuilder setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        this.hasKeyWord = true;
        return this;
    }

    public SearchRequestBuilder setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        this.hasPageIndex = true;
        return this;
    }

    public SearchRequestBuilder setLat(long lat) {
        this.lat = lat;
        this.hasLat = true;
        return this;
    }

    public SearchRequestBuilder setSearchId(String searchId) {
        this.searchId = searchId;
        this.hasSearchId = true;
        return this;
    }

    public SearchRequestBuilder setWidth(int width) {
        this.width = width;
        this.hasWidth = true;
        return this;
    }

    public SearchRequestBuilder setLon(long lon) {
        this.lon = lon;
        this.hasLon = true;
        return this;
    }

    public SearchRequestBuilder setHeight(int height) {
        this.height = height;
        this.hasHeight = true;
        return this;
    }

    public SearchRequestBuilder setPageId(int pageId) {
        this.pageId = pageId;
        this.hasPageId = true;
        return this;
    }
}
