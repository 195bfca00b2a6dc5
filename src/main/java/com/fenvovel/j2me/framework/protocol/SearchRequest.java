/*
 * Holds an immutable search request of ten optional values and writes it through the protobuf Java
 * ME output type. categoryId, lat and lon are longs; addressType, pageIndex, width, height and
 * pageId are ints; keyWord and searchId are strings. SearchRequestBuilder sets each value along
 * with a has-flag. The method a writes the flagged fields in field-number order 1 to 10, and b
 * totals the c.a amounts for the same flagged fields, so a new field needs a matching branch in a,
 * b and toString.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

import net.jarlehansen.protobuf.javame.c;

public final class SearchRequest extends net.jarlehansen.protobuf.javame.a {
    private final long categoryId;
    private final boolean hasCategoryId;
    /**
     * A long here, unlike the double lat of LocationQuery; the value is passed unchanged to
     * output.a and c.a.
     */
    private final long lat;
    private final boolean hasLat;
    private final long lon;
    private final boolean hasLon;
    private final int addressType;
    private final boolean hasAddressType;
    private final int pageIndex;
    private final boolean hasPageIndex;
    private final int width;
    private final boolean hasWidth;
    private final int height;
    private final boolean hasHeight;
    private final int pageId;
    private final boolean hasPageId;
    private final String keyWord;
    private final boolean hasKeyWord;
    private final String searchId;
    private final boolean hasSearchId;

    /**
     * Copies each value together with its flag. An unset value keeps the builder's default of 0 or
     * null, and its false flag keeps it out of the output.
     */
    SearchRequest(SearchRequestBuilder b) {
        this.categoryId = b.categoryId;
        this.hasCategoryId = b.hasCategoryId;
        this.lat = b.lat;
        this.hasLat = b.hasLat;
        this.lon = b.lon;
        this.hasLon = b.hasLon;
        this.addressType = b.addressType;
        this.hasAddressType = b.hasAddressType;
        this.pageIndex = b.pageIndex;
        this.hasPageIndex = b.hasPageIndex;
        this.width = b.width;
        this.hasWidth = b.hasWidth;
        this.height = b.height;
        this.hasHeight = b.hasHeight;
        this.pageId = b.pageId;
        this.hasPageId = b.hasPageId;
        this.keyWord = b.keyWord;
        this.hasKeyWord = b.hasKeyWord;
        this.searchId = b.searchId;
        this.hasSearchId = b.hasSearchId;
    }

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    public static SearchRequestBuilder newBuilder() {
        return new SearchRequestBuilder();
    }

    /**
     * Always 0, so b reports only the fields that are present.
     */
    private int unknownFieldsSize() {
        return 0;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        // Written in ascending field number, 1 to 10, whatever order the setters were called in.
        if (this.hasCategoryId) {
            output.a(1, this.categoryId);
        }
        if (this.hasLat) {
            output.a(2, this.lat);
        }
        if (this.hasLon) {
            output.a(3, this.lon);
        }
        if (this.hasAddressType) {
            output.a(4, this.addressType);
        }
        if (this.hasPageIndex) {
            output.a(5, this.pageIndex);
        }
        if (this.hasWidth) {
            output.a(6, this.width);
        }
        if (this.hasHeight) {
            output.a(7, this.height);
        }
        if (this.hasPageId) {
            output.a(8, this.pageId);
        }
        // Uses the same output.a name as the numeric fields; the overload is picked by the String
        // argument type.
        if (this.hasKeyWord) {
            output.a(9, this.keyWord);
        }
        if (this.hasSearchId) {
            output.a(10, this.searchId);
        }
    }

    @Override
    public int b() {
        // Example: with only pageIndex 2 and keyWord set, the total is c.a(5, 2) plus c.a(9,
        // keyWord); with nothing set it is 0.
        int serialized_size = 0;
        if (this.hasCategoryId) {
            // Assigns rather than adds, which matches += only because the total is still 0 at this
            // point. If the fields are reordered, the assignment must stay on the first branch.
            serialized_size = 0 + c.a(1, this.categoryId);
        }
        if (this.hasLat) {
            serialized_size += c.a(2, this.lat);
        }
        if (this.hasLon) {
            serialized_size += c.a(3, this.lon);
        }
        if (this.hasAddressType) {
            serialized_size += c.a(4, this.addressType);
        }
        if (this.hasPageIndex) {
            serialized_size += c.a(5, this.pageIndex);
        }
        if (this.hasWidth) {
            serialized_size += c.a(6, this.width);
        }
        if (this.hasHeight) {
            serialized_size += c.a(7, this.height);
        }
        if (this.hasPageId) {
            serialized_size += c.a(8, this.pageId);
        }
        if (this.hasKeyWord) {
            serialized_size += c.a(9, this.keyWord);
        }
        if (this.hasSearchId) {
            serialized_size += c.a(10, this.searchId);
        }
        return serialized_size + unknownFieldsSize();
    }

    @Override
    public String toString() {
        // Class name, then name = value and three spaces for each flagged field, then a closing
        // parenthesis.
        String output = new StringBuffer().append(getClass().getName()).append("(").toString();
        if (this.hasCategoryId) {
            output = new StringBuffer().append(output).append("categoryId = ").append(this.categoryId).append("   ").toString();
        }
        if (this.hasLat) {
            output = new StringBuffer().append(output).append("lat = ").append(this.lat).append("   ").toString();
        }
        if (this.hasLon) {
            output = new StringBuffer().append(output).append("lon = ").append(this.lon).append("   ").toString();
        }
        if (this.hasAddressType) {
            output = new StringBuffer().append(output).append("addressType = ").append(this.addressType).append("   ").toString();
        }
        if (this.hasPageIndex) {
            output = new StringBuffer().append(output).append("pageIndex = ").append(this.pageIndex).append("   ").toString();
        }
        if (this.hasWidth) {
            output = new StringBuffer().append(output).append("width = ").append(this.width).append("   ").toString();
        }
        if (this.hasHeight) {
            output = new StringBuffer().append(output).append("height = ").append(this.height).append("   ").toString();
        }
        if (this.hasPageId) {
            output = new StringBuffer().append(output).append("pageId = ").append(this.pageId).append("   ").toString();
        }
        if (this.hasKeyWord) {
            output = new StringBuffer().append(output).append("keyWord = ").append(this.keyWord).append("   ").toString();
        }
        if (this.hasSearchId) {
            output = new StringBuffer().append(output).append("searchId = ").append(this.searchId).append("   ").toString();
        }
        return new StringBuffer().append(output).append(")").toString();
    }
}
