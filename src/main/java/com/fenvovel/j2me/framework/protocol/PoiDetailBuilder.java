/*
 * Mutable collector for PoiDetail. Scalar setters store a value and raise its flag, the two add
 * methods append to Vectors that start empty, and every method returns this for chaining. build()
 * passes the builder itself to the PoiDetail constructor, which copies the scalars and takes the
 * Vector and address references as they are. The builder and each built object therefore share
 * those objects afterwards.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class PoiDetailBuilder {

    String brand;

    String phoneNumber;

    String categoryId;

    int groupId;

    boolean navigable;

    int distance;

    String parentCatName;

    String price;

    int layout;

    String vendorCode;

    RoutePoint address;

    boolean hasBrand = false;

    boolean hasPhoneNumber = false;

    boolean hasCategoryId = false;

    boolean hasGroupId = false;

    boolean hasNavigable = false;

    boolean hasDistance = false;

    /**
     * Created with the builder and handed by reference to each PoiDetail it builds; building twice
     * from one builder gives two details sharing one Vector.
     */
    Vector supportInfos = new Vector();

    private boolean hasSupportInfos = false;

    Vector supplementalInfos = new Vector();

    private boolean hasSupplementalInfos = false;

    boolean hasParentCatName = false;

    boolean hasPrice = false;

    boolean hasLayout = false;

    boolean hasVendorCode = false;

    boolean hasAddress = false;

    PoiDetailBuilder() {
    }

    public PoiDetail build() {
        return new PoiDetail(this);
    }

    public PoiDetailBuilder setGroupId(int groupId) {
        this.groupId = groupId;
        this.hasGroupId = true;
        return this;
    }

    /**
     * Replaces any earlier address; during parsing each tag-13 element calls it, so the last
     * element read is the one kept.
     */
    public PoiDetailBuilder setAddress(RoutePoint address) {
        this.address = address;
        this.hasAddress = true;
        return this;
    }


    public PoiDetailBuilder setBrand(String brand) {
        this.brand = brand;
        this.hasBrand = true;
        return this;
    }

    public PoiDetailBuilder setNavigable(boolean navigable) {
        this.navigable = navigable;
        this.hasNavigable = true;
        return this;
    }

    public PoiDetailBuilder setDistance(int distance) {
        this.distance = distance;
        this.hasDistance = true;
        return this;
    }

    public PoiDetailBuilder setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        this.hasPhoneNumber = true;
        return this;
    }

    public PoiDetailBuilder setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        this.hasCategoryId = true;
        return this;
    }

    public PoiDetailBuilder setLayout(int layout) {
        this.layout = layout;
        this.hasLayout = true;
        return this;
    }

    /**
     * Appends in call order; duplicates and null elements are kept as given, since the Vector
     * accepts both.
     */
    public PoiDetailBuilder addSupportInfo(String element) {
        if (!hasSupportInfos) {
            hasSupportInfos = true;
        }
        this.supportInfos.addElement(element);
        return this;
    }

    /**
     * Same behaviour as addSupportInfo, applied to the Vector that PoiDetail writes under field 8.
     */
    public PoiDetailBuilder addSupplementalInfo(String element) {
        if (!hasSupplementalInfos) {
            hasSupplementalInfos = true;
        }
        this.supplementalInfos.addElement(element);
        return this;
    }

    public PoiDetailBuilder setParentCatName(String parentCatName) {
        this.parentCatName = parentCatName;
        this.hasParentCatName = true;
        return this;
    }

    public PoiDetailBuilder setPrice(String price) {
        this.price = price;
        this.hasPrice = true;
        return this;
    }

    public PoiDetailBuilder setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
        this.hasVendorCode = true;
        return this;
    }
}
