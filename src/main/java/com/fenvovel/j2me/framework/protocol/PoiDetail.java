/*
 * Immutable record holding ten scalar fields, each with a set flag, plus two repeated string
 * Vectors and an optional nested RoutePoint address. parseField maps tags 1 to 13 onto
 * PoiDetailBuilder calls. It decodes tag 13 by running RoutePoint.mergeField over each embedded
 * byte array. The a override writes fields in number order and calls output.b(13, address.b())
 * before address.a writes into the same output. b mirrors the same choices and counts the nested
 * address through computeAddressSize. The two Vectors carry no flag and are always passed to
 * output.a and c.a, even when empty.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class PoiDetail extends net.jarlehansen.protobuf.javame.a {

    /**
     * Shared with each nested input reader that parseField builds for tag 13.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    private final String brand;

    private final boolean hasBrand;

    private final String phoneNumber;

    private final boolean hasPhoneNumber;

    private final String categoryId;

    private final boolean hasCategoryId;

    private final int groupId;

    private final boolean hasGroupId;

    private final boolean navigable;

    private final boolean hasNavigable;

    private final int distance;

    private final boolean hasDistance;

    /**
     * This is the same Vector object the builder filled, not a copy, so further addSupportInfo
     * calls on that builder also change this message. It is not null when built through
     * PoiDetailBuilder, whose Vector starts empty.
     */
    private final Vector supportInfos;

    private final Vector supplementalInfos;

    private final String parentCatName;

    private final boolean hasParentCatName;

    private final String price;

    private final boolean hasPrice;

    private final int layout;

    private final boolean hasLayout;

    private final String vendorCode;

    private final boolean hasVendorCode;

    private final RoutePoint address;

    private final boolean hasAddress;

    /**
     * Checks nothing, so every field is optional; through the builder's defaults, unset ints read
     * 0, unset booleans false, and unset strings and the address null.
     */
    PoiDetail(PoiDetailBuilder builder) {
        this.brand = builder.brand;
        this.hasBrand = builder.hasBrand;
        this.phoneNumber = builder.phoneNumber;
        this.hasPhoneNumber = builder.hasPhoneNumber;
        this.categoryId = builder.categoryId;
        this.hasCategoryId = builder.hasCategoryId;
        this.groupId = builder.groupId;
        this.hasGroupId = builder.hasGroupId;
        this.navigable = builder.navigable;
        this.hasNavigable = builder.hasNavigable;
        this.distance = builder.distance;
        this.hasDistance = builder.hasDistance;
        this.supportInfos = builder.supportInfos;
        this.supplementalInfos = builder.supplementalInfos;
        this.parentCatName = builder.parentCatName;
        this.hasParentCatName = builder.hasParentCatName;
        this.price = builder.price;
        this.hasPrice = builder.hasPrice;
        this.layout = builder.layout;
        this.hasLayout = builder.hasLayout;
        this.vendorCode = builder.vendorCode;
        this.hasVendorCode = builder.hasVendorCode;
        this.address = builder.address;
        this.hasAddress = builder.hasAddress;
    }

    /**
     * Returns false without reading from input for any tag outside 1 to 13, leaving it to the
     * caller. Tags 7 and 8 append to Vectors, so repeats accumulate, while every other tag
     * overwrites, so a repeated tag 2 keeps only the last phone number read. Ints come from
     * input.a(tag), the boolean from input.c(tag) and strings from input.b(tag).
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, PoiDetailBuilder builder, int tag) throws IOException {
        switch (tag) {
            case 1:
                builder.setBrand(input.b(tag));
                return true;
            case 2:
                builder.setPhoneNumber(input.b(tag));
                return true;
            case 3:
                builder.setCategoryId(input.b(tag));
                return true;
            case 4:
                builder.setGroupId(input.a(tag));
                return true;
            case 5:
                builder.setNavigable(input.c(tag));
                return true;
            case 6:
                builder.setDistance(input.a(tag));
                return true;
            case 7:
                builder.addSupportInfo(input.b(tag));
                return true;
            case 8:
                builder.addSupplementalInfo(input.b(tag));
                return true;
            case 9:
                builder.setParentCatName(input.b(tag));
                return true;
            case 10:
                builder.setPrice(input.b(tag));
                return true;
            case 11:
                builder.setLayout(input.a(tag));
                return true;
            case 12:
                builder.setVendorCode(input.b(tag));
                return true;
            // Each embedded message becomes a fresh RoutePoint. Every setAddress call replaces the
            // previous one, so when there are several only the last survives. An empty Vector
            // leaves hasAddress false.
            case 13:
                Vector messages = input.g(tag);
                for (int i = 0; i < messages.size(); ++i) {
                    // The cast means each element must be a byte array; anything else would throw
                    // ClassCastException.
                    byte[] messageBytes = (byte[]) messages.elementAt(i);
                    // A new builder per element keeps fields from one embedded message out of the
                    // next.
                    AddressBuilder addressBuilder = RoutePoint.newBuilder();
                    // Reads only this element's bytes, using the same tagHandler as the outer
                    // message.
                    net.jarlehansen.protobuf.javame.input.a nestedInput = new net.jarlehansen.protobuf.javame.input.a(messageBytes, tagHandler);
                    // read nested fields until none are left
                    while (RoutePoint.mergeField(nestedInput, addressBuilder, com.fenvovel.j2me.framework.protocol.PoiDetail.readLength(nestedInput))) {
                    }
                    builder.setAddress(addressBuilder.build());
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns input.a(), which parseField also uses as the tag source for nested RoutePoint reads.
     */
    static int readLength(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        return input.a();
    }

    public static PoiDetailBuilder newBuilder() {
        return new PoiDetailBuilder();
    }

    /**
     * Yields 0 when no address is set, and otherwise c.b(13, address.b()); keep it in step with
     * the tag-13 branch of a, which passes the same address.b() value.
     */
    private int computeAddressSize() {
        int size = 0;
        if (this.hasAddress) size += net.jarlehansen.protobuf.javame.c.b(13, address.b());
        return size;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasBrand) {
            output.a(1, this.brand);
        }
        if (this.hasPhoneNumber) {
            output.a(2, this.phoneNumber);
        }
        if (this.hasCategoryId) {
            output.a(3, this.categoryId);
        }
        if (this.hasGroupId) {
            output.a(4, this.groupId);
        }
        if (this.hasNavigable) {
            output.a(5, this.navigable);
        }
        if (this.hasDistance) {
            output.a(6, this.distance);
        }
        output.a(7, 1, this.supportInfos);
        output.a(8, 1, this.supplementalInfos);

        if (this.hasParentCatName) {
            output.a(9, this.parentCatName);
        }
        if (this.hasPrice) {
            output.a(10, this.price);
        }
        if (this.hasLayout) {
            output.a(11, this.layout);
        }
        if (this.hasVendorCode) {
            output.a(12, this.vendorCode);
        }
        if (this.hasAddress) {
            // address.b() is computed right before address.a(output) appends RoutePoint's own
            // fields to this same output, so both calls see the same address contents.
            output.b(13, address.b());
            address.a(output);
        }
    }

    @Override
    public int b() {
        int size = 0;
        if (this.hasBrand) {
            size += net.jarlehansen.protobuf.javame.c.a(1, this.brand);
        }
        if (this.hasPhoneNumber) {
            size += net.jarlehansen.protobuf.javame.c.a(2, this.phoneNumber);
        }
        if (this.hasCategoryId) {
            size += net.jarlehansen.protobuf.javame.c.a(3, this.categoryId);
        }
        if (this.hasGroupId) {
            size += net.jarlehansen.protobuf.javame.c.a(4, this.groupId);
        }
        if (this.hasNavigable) {
            size += net.jarlehansen.protobuf.javame.c.a(5, this.navigable);
        }
        if (this.hasDistance) {
            size += net.jarlehansen.protobuf.javame.c.a(6, this.distance);
        }

        size += net.jarlehansen.protobuf.javame.c.a(7, 1, this.supportInfos);
        size += net.jarlehansen.protobuf.javame.c.a(8, 1, this.supplementalInfos);

        if (this.hasParentCatName) {
            size += net.jarlehansen.protobuf.javame.c.a(9, this.parentCatName);
        }
        if (this.hasPrice) {
            size += net.jarlehansen.protobuf.javame.c.a(10, this.price);
        }
        if (this.hasLayout) {
            size += net.jarlehansen.protobuf.javame.c.a(11, this.layout);
        }
        if (this.hasVendorCode) {
            size += net.jarlehansen.protobuf.javame.c.a(12, this.vendorCode);
        }
        size += computeAddressSize();
        return size;
    }

    public String getBrand() {
        return this.brand;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Returns the shared Vector itself, so changing it changes both this message and the builder's
     * Vector.
     */
    public Vector getSupplementalInfos() {
        return supplementalInfos;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Null when no address was parsed or set.
     */
    public RoutePoint getAddress() {
        return address;
    }

    @Override
    public String toString() {
        String result = this.getClass().getName() + "(";

        if (this.hasBrand) {
            result += "brand = " + this.brand + "   ";
        }
        if (this.hasPhoneNumber) {
            result += "phoneNumber = " + this.phoneNumber + "   ";
        }
        if (this.hasCategoryId) {
            result += "categoryId = " + this.categoryId + "   ";
        }
        if (this.hasGroupId) {
            result += "groupID = " + this.groupId + "   ";
        }
        if (this.hasNavigable) {
            result += "navigable = " + this.navigable + "   ";
        }
        if (this.hasDistance) {
            result += "distance = " + this.distance + "   ";
        }
        result += "supportInfos = " + this.supportInfos + "   ";
        result += "supplementalInfos = " + this.supplementalInfos + "   ";
        if (this.hasParentCatName) {
            result += "parentCatName = " + this.parentCatName + "   ";
        }
        if (this.hasPrice) {
            result += "price = " + this.price + "   ";
        }
        if (this.hasLayout) {
            result += "layout = " + this.layout + "   ";
        }
        if (this.hasVendorCode) {
            result += "vendorCode = " + this.vendorCode + "   ";
        }
        if (this.hasAddress) {
            result += "address = " + this.address + "   ";
        }
        result += ")";
        return result;
    }

}
