/*
 * Holds five optional scalar values, two optional nested objects (a PoiDetail and a PoiExtraInfo)
 * and a Vector of NamedPropertySet entries, with a has-flag for each optional value. parseField
 * reads scalars directly, and for tags 6 to 8 it parses every nested byte array with that type's
 * own field parser before storing the result in a PoiRatingInfoBuilder. The overridden a(output)
 * passes the scalars, then each present nested object as output.b(number, nested.b()) followed by
 * the nested object's own a(output), then the Vector. b() mirrors this through getNestedSize.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class PoiRatingInfo extends net.jarlehansen.protobuf.javame.a {

    /**
     * Has-flags decide what a(), b() and toString() include; getters ignore them.
     */
    private final int avgRating;
    private final boolean hasAvgRating;
    private final boolean isRatingEnable;
    private final boolean hasRatingEnable;
    private final boolean userRatedThisPoi;
    private final boolean hasUserRatedThisPoi;
    private final long poiId;
    private final boolean hasPoiId;
    private final int popularity;
    private final boolean hasPopularity;
    private final PoiDetail bizPoi;
    private final boolean hasBizPoi;
    private final PoiExtraInfo basePoiExtraInfo;
    private final boolean hasBasePoiExtraInfo;
    /**
     * Has no flag; a(), b() and toString() use it unconditionally, and it is the builder's Vector
     * itself.
     */
    private final Vector localAppInfos;
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    /**
     * Stores the builder's localAppInfos reference, so addLocalAppInfo calls on the same builder
     * after build() also appear in this object's Vector.
     */
    PoiRatingInfo(PoiRatingInfoBuilder builder) {
        this.avgRating = builder.avgRating;
        this.hasAvgRating = builder.hasAvgRating;
        this.isRatingEnable = builder.isRatingEnable;
        this.hasRatingEnable = builder.hasRatingEnable;
        this.userRatedThisPoi = builder.userRatedThisPoi;
        this.hasUserRatedThisPoi = builder.hasUserRatedThisPoi;
        this.poiId = builder.poiId;
        this.hasPoiId = builder.hasPoiId;
        this.popularity = builder.popularity;
        this.hasPopularity = builder.hasPopularity;
        this.bizPoi = builder.bizPoi;
        this.hasBizPoi = builder.hasBizPoi;
        this.basePoiExtraInfo = builder.basePoiExtraInfo;
        this.hasBasePoiExtraInfo = builder.hasBasePoiExtraInfo;
        this.localAppInfos = builder.localAppInfos;
    }

    static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        return input.a();
    }

    public static PoiRatingInfoBuilder newBuilder() {
        return new PoiRatingInfoBuilder();
    }

    /**
     * Ints come from input.a, booleans from input.c and the long poiId from input.e, matching the
     * setter parameter types; tags 6 to 8 carry Vectors of nested byte arrays, and any other tag
     * returns false.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, PoiRatingInfoBuilder builder, int tag) throws IOException {
        switch (tag) {
            case 1:
                builder.setAvgRating(input.a(tag));
                return true;
            case 2:
                builder.setRatingEnable(input.c(tag));
                return true;
            case 3:
                builder.setUserRatedThisPoi(input.c(tag));
                return true;
            case 4:
                builder.setPoiId(input.e(tag));
                return true;
            case 5:
                builder.setPopularity(input.a(tag));
                return true;
            case 6:
                // Each element is parsed into its own PoiDetail and passed to setBizPoi, so with
                // two elements the second replaces the first and only the last is kept; an empty
                // Vector leaves bizPoi unset.
                Vector bytes = input.g(tag);
                for(int i = 0; i < bytes.size(); ++i) {
                    byte[] b = (byte[])bytes.elementAt(i);
                    PoiDetailBuilder detailBuilder = PoiDetail.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a inputPoiD = new net.jarlehansen.protobuf.javame.input.a(b, tagHandler);

                    for(boolean parsed = true; parsed; parsed = PoiDetail.parseField(inputPoiD, detailBuilder, readTag(inputPoiD))) {
                        ;
                    }

                    builder.setBizPoi(detailBuilder.build());
                }

                return true;
            case 7:
                // Uses PoiExtraInfo.newBuilder and PoiExtraInfo.parseField with a RequestBuilder;
                // as with tag 6, the last element's PoiExtraInfo replaces any earlier one.
                Vector bytesX = input.g(tag);
                for(int i = 0; i < bytesX.size(); ++i) {
                    byte[] bX = (byte[])bytesX.elementAt(i);
                    RequestBuilder requestBuilder = PoiExtraInfo.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a inputExtra = new net.jarlehansen.protobuf.javame.input.a(bX, tagHandler);

                    for(boolean parsed = true; parsed; parsed = PoiExtraInfo.parseField(inputExtra, requestBuilder, readTag(inputExtra))) {
                        ;
                    }

                    builder.setBasePoiExtraInfo(requestBuilder.build());
                }

                return true;
            case 8:
                // Unlike tags 6 and 7, every element is kept: each NamedPropertySet, read through
                // NamedPropertySet.readField, is appended in Vector order.
                Vector bytesY = input.g(tag);
                for(int i = 0; i < bytesY.size(); ++i) {
                    byte[] bY = (byte[])bytesY.elementAt(i);
                    NamedPropertySetBuilder propertySetBuilder = NamedPropertySet.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a inputLocalAppInfos = new net.jarlehansen.protobuf.javame.input.a(bY, tagHandler);

                    for(boolean parsed = true; parsed; parsed = NamedPropertySet.readField(inputLocalAppInfos, propertySetBuilder, readTag(inputLocalAppInfos))) {
                        ;
                    }

                    builder.addLocalAppInfo(propertySetBuilder.build());
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Adds c.b(number, nested.b()) for each present nested object, matching the output.b(number,
     * nested.b()) calls in a(), plus the same (8, 8, localAppInfos) term that a() passes to
     * output.a.
     */
    private int getNestedSize() {
        int nestedMessages = 0;
        if (this.hasBizPoi) {
            nestedMessages += 0 + net.jarlehansen.protobuf.javame.c.b(6, this.bizPoi.b());
        }

        if (this.hasBasePoiExtraInfo) {
            nestedMessages += net.jarlehansen.protobuf.javame.c.b(7, this.basePoiExtraInfo.b());
        }
        nestedMessages += net.jarlehansen.protobuf.javame.c.a(8, 8, this.localAppInfos);
        return nestedMessages;
    }

    /**
     * For each present nested object, output.b(number, nested.b()) is called directly before that
     * object passes its own fields through the same output with a(output); getNestedSize counts
     * the matching c.b(number, nested.b()) term.
     */
    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasAvgRating) {
            output.a(1, this.avgRating);
        }

        if (this.hasRatingEnable) {
            output.a(2, this.isRatingEnable);
        }

        if (this.hasUserRatedThisPoi) {
            output.a(3, this.userRatedThisPoi);
        }

        if (this.hasPoiId) {
            output.a(4, this.poiId);
        }

        if (this.hasPopularity) {
            output.a(5, this.popularity);
        }

        if (this.hasBizPoi) {
            output.b(6, this.bizPoi.b());
            this.bizPoi.a(output);
        }

        if (this.hasBasePoiExtraInfo) {
            output.b(7, this.basePoiExtraInfo.b());
            this.basePoiExtraInfo.a(output);
        }

        output.a(8, 8, this.localAppInfos);
    }

    /**
     * Adds scalar terms for set flags, then getNestedSize for the nested objects and
     * localAppInfos.
     */
    @Override
    public int b() {
        int size = 0;
        if (this.hasAvgRating) {
            size += net.jarlehansen.protobuf.javame.c.a(1, this.avgRating);
        }

        if (this.hasRatingEnable) {
            size += net.jarlehansen.protobuf.javame.c.a(2, this.isRatingEnable);
        }

        if (this.hasUserRatedThisPoi) {
            size += net.jarlehansen.protobuf.javame.c.a(3, this.userRatedThisPoi);
        }

        if (this.hasPoiId) {
            size += net.jarlehansen.protobuf.javame.c.a(4, this.poiId);
        }

        if (this.hasPopularity) {
            size += net.jarlehansen.protobuf.javame.c.a(5, this.popularity);
        }

        size += this.getNestedSize();
        return size;
    }

    public int getAvgRating() {
        return this.avgRating;
    }

    /**
     * Returns false both when false was set and when the value was never set, since the builder's
     * boolean starts as false.
     */
    public boolean isRatingEnable() {
        return this.isRatingEnable;
    }

    public long getPoiId() {
        return this.poiId;
    }

    public int getPopularity() {
        return this.popularity;
    }

    /**
     * getBizPoi and getBasePoiExtraInfo return null when the matching setter was never called,
     * since the builder fields start as null.
     */
    public PoiDetail getBizPoi() {
        return this.bizPoi;
    }

    public PoiExtraInfo getBasePoiExtraInfo() {
        return this.basePoiExtraInfo;
    }

    public Vector getLocalAppInfos() {
        return this.localAppInfos;
    }

    /**
     * Prints localAppInfos unconditionally and prints nested objects through their own toString.
     */
    @Override
    public String toString() {
        String ret = this.getClass().getName() + "(";
        if (this.hasAvgRating) {
            ret += "avgRating = " + this.avgRating + "   ";
        }

        if (this.hasRatingEnable) {
            ret += "isRatingEnable = " + this.isRatingEnable + "   ";
        }

        if (this.hasUserRatedThisPoi) {
            ret += "hasUserRatedThisPoi = " + this.userRatedThisPoi + "   ";
        }

        if (this.hasPoiId) {
            ret += "poiId = " + this.poiId + "   ";
        }

        if (this.hasPopularity) {
            ret += "popularity = " + this.popularity + "   ";
        }

        if (this.hasBizPoi) {
            ret += "bizPoi = " + this.bizPoi + "   ";
        }

        if (this.hasBasePoiExtraInfo) {
            ret += "basePoiExtraInfo = " + this.basePoiExtraInfo + "   ";
        }

        ret += "localAppInfos = " + this.localAppInfos + "   ";
        ret = ret + ")";
        return ret;
    }
}
