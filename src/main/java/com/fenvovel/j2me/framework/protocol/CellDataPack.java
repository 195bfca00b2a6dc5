/*
 * Holds one immutable record of cell and GPS readings: fourteen numeric fields, each paired with a
 * flag that tells whether it was set. A CellDataPackBuilder gathers the values, and build() passes
 * the builder to the constructor, which copies every value and flag once. a() hands each flagged
 * field to the output object with its tag number, 1 through 14 in ascending order. b() adds up the
 * c.a sizes of exactly the same flagged fields, so the two methods must be edited together. The
 * record is only written and sized here; there is no method that parses it back.
 */
package com.fenvovel.j2me.framework.protocol;

import net.jarlehansen.protobuf.javame.a;
import net.jarlehansen.protobuf.javame.c;

public final class CellDataPack extends a {

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    /**
     * Each value field counts only when its has-flag is true. An unset field keeps the builder's
     * default of 0 and is left out of a(), b() and toString().
     */
    private final int dataPackType;

    private final boolean hasDataPackType;

    private final int baseStationLat;

    private final boolean hasBaseStationLat;

    private final int baseStationLon;

    private final boolean hasBaseStationLon;

    private final int signalLevel;

    private final boolean hasSignalLevel;

    private final int gpsLat;

    private final boolean hasGpsLat;

    private final int gpsLon;

    private final boolean hasGpsLon;

    /**
     * gpsElapse is the only field of type long, so its calls to output.a and c.a pass a long
     * rather than an int.
     */
    private final long gpsElapse;

    private final boolean hasGpsElapse;

    private final int mobileNetworkCode;

    private final boolean hasMobileNetworkCode;

    private final int mobileCountryCode;

    private final boolean hasMobileCountryCode;

    private final int locationAreaCode;

    private final boolean hasLocationAreaCode;

    private final int cellId;

    private final boolean hasCellId;

    private final int baseStationId;

    private final boolean hasBaseStationId;

    private final int networkType;

    private final boolean hasNetworkType;
    
    private final int radioType;
    
    private final boolean hasRadioType; 

    /**
     * Package-private constructor, reached through CellDataPackBuilder.build(). All values are
     * primitives, so setter calls on the builder after build() do not change a pack that is
     * already built.
     */
    CellDataPack(CellDataPackBuilder builder) {

        dataPackType = builder.dataPackType;
        hasDataPackType = builder.hasDataPackType;
        baseStationLat = builder.baseStationLat;
        hasBaseStationLat = builder.hasBaseStationLat;
        baseStationLon = builder.baseStationLon;
        hasBaseStationLon = builder.hasBaseStationLon;
        signalLevel = builder.signalLevel;
        hasSignalLevel = builder.hasSignalLevel;
        gpsLat = builder.gpsLat;
        hasGpsLat = builder.hasGpsLat;
        gpsLon = builder.gpsLon;
        hasGpsLon = builder.hasGpsLon;
        gpsElapse = builder.gpsElapse;
        hasGpsElapse = builder.hasGpsElapse;
        mobileNetworkCode = builder.mobileNetworkCode;
        hasMobileNetworkCode = builder.hasMobileNetworkCode;
        mobileCountryCode = builder.mobileCountryCode;
        hasMobileCountryCode = builder.hasMobileCountryCode;
        locationAreaCode = builder.locationAreaCode;
        hasLocationAreaCode = builder.hasLocationAreaCode;
        cellId = builder.cellId;
        hasCellId = builder.hasCellId;
        baseStationId = builder.baseStationId;
        hasBaseStationId = builder.hasBaseStationId;
        networkType = builder.networkType;
        hasNetworkType = builder.hasNetworkType;
        radioType = builder.radioType;
        hasRadioType = builder.hasRadioType;

    }

    /**
     * create builder for building a CellDataPack
     */
    public static CellDataPackBuilder newBuilder() {
        // Each call returns a fresh builder with every flag false.
        return new CellDataPackBuilder();
    }

    /**
     * Always returns 0, so the total from b() stays the sum of the flagged fields alone.
     */
    private int unknownFieldsSize() {
        int size_ = 0;
        return size_;
    }

    /**
     * write CellDataPack data to OutputStream
     */
    public void a(net.jarlehansen.protobuf.javame.output.a output) {

        // Flags, not values, decide what is written: a field set to 0 is still written, while an
        // unset field is skipped. For example, after setSignalLevel(-80) and setCellId(5), only
        // tag 4 and then tag 11 reach output.
        if (this.hasDataPackType) {
            output.a(1, this.dataPackType);
        }

        if (this.hasBaseStationLat) {
            output.a(2, this.baseStationLat);
        }

        if (this.hasBaseStationLon) {
            output.a(3, this.baseStationLon);
        }

        if (this.hasSignalLevel) {
            output.a(4, this.signalLevel);
        }

        if (this.hasGpsLat) {
            output.a(5, this.gpsLat);
        }

        if (this.hasGpsLon) {
            output.a(6, this.gpsLon);
        }

        if (this.hasGpsElapse) {
            output.a(7, this.gpsElapse);
        }

        if (this.hasMobileNetworkCode) {
            output.a(8, this.mobileNetworkCode);
        }

        if (this.hasMobileCountryCode) {
            output.a(9, this.mobileCountryCode);
        }

        if (this.hasLocationAreaCode) {
            output.a(10, this.locationAreaCode);
        }

        if (this.hasCellId) {
            output.a(11, this.cellId);
        }

        if (this.hasBaseStationId) {
            output.a(12, this.baseStationId);
        }

        if (this.hasNetworkType) {
            output.a(13, this.networkType);
        }
        
        if (this.hasRadioType) {
            output.a(14, this.radioType);
        }

    }

    /**
     * calculate the CellDataPack data size
     */
    public int b() {
        // sfs_ holds one field's size for a single step before it is added to size_. For example,
        // with only signalLevel and cellId set, the result is c.a(4, signalLevel) + c.a(11,
        // cellId) + 0.
        int size_ = 0;
        int sfs_ = 0;
        
        // Each check must match a write in a() with the same flag, tag and value, or the computed
        // size will disagree with what is written.
        if (hasDataPackType) {
            sfs_ = c.a(1, this.dataPackType);
            size_ += sfs_;
        }

        if (hasBaseStationLat) {
            sfs_ = c.a(2, this.baseStationLat);
            size_ += sfs_;
        }

        if (hasBaseStationLon) {
            sfs_ = c.a(3, this.baseStationLon);
            size_ += sfs_;
        }

        if (hasSignalLevel) {
            sfs_ = c.a(4, this.signalLevel);
            size_ += sfs_;
        }

        if (hasGpsLat) {
            sfs_ = c.a(5, this.gpsLat);
            size_ += sfs_;
        }

        if (hasGpsLon) {
            sfs_ = c.a(6, this.gpsLon);
            size_ += sfs_;
        }

        if (hasGpsElapse) {
            sfs_ = c.a(7, this.gpsElapse);
            size_ += sfs_;
        }

        if (hasMobileNetworkCode) {
            sfs_ = c.a(8, this.mobileNetworkCode);
            size_ += sfs_;
        }

        if (hasMobileCountryCode) {
            sfs_ = c.a(9, this.mobileCountryCode);
            size_ += sfs_;
        }

        if (hasLocationAreaCode) {
            sfs_ = c.a(10, this.locationAreaCode);
            size_ += sfs_;
        }

        if (hasCellId) {
            sfs_ = c.a(11, this.cellId);
            size_ += sfs_;
        }

        if (hasBaseStationId) {
            sfs_ = c.a(12, this.baseStationId);
            size_ += sfs_;
        }

        if (hasNetworkType) {
            sfs_ = c.a(13, this.networkType);
            size_ += sfs_;
        }
        
        if (hasRadioType) {
            sfs_ = c.a(14, this.radioType);
            size_ += sfs_;
        }

        size_ += unknownFieldsSize();
        return size_;
    }

    /**
     * @return String object for debug
     */
    public String toString() {
        // Example: with only cellId set to 5, the result is
        // "com.fenvovel.j2me.framework.protocol.CellDataPack(cellId = 5   )".
        String str = "";
        // Only flagged fields are appended, each followed by three spaces, in the same order that
        // a() writes them.
        str += getClass().getName() + "(";

        if (this.hasDataPackType) {
            str += "dataPackType = " + this.dataPackType + "   ";
        }

        if (this.hasBaseStationLat) {
            str += "baseStationLat = " + this.baseStationLat + "   ";
        }

        if (this.hasBaseStationLon) {
            str += "baseSataionLon = " + this.baseStationLon + "   ";
        }

        if (this.hasSignalLevel) {
            str += "signalLevel = " + this.signalLevel + "   ";
        }

        if (this.hasGpsLat) {
            str += "gpsLat = " + this.gpsLat + "   ";
        }

        if (this.hasGpsLon) {
            str += "gpsLon = " + this.gpsLon + "   ";
        }

        if (this.hasGpsElapse) {
            str += "gpsElapse = " + this.gpsElapse + "   ";
        }

        if (this.hasMobileNetworkCode) {
            str += "mobileNetworkCode = " + this.mobileNetworkCode + "   ";
        }

        if (this.hasMobileCountryCode) {
            str += "mobileCountryCode = " + this.mobileCountryCode + "   ";
        }

        if (this.hasLocationAreaCode) {
            str += "locationAreaCode = " + this.locationAreaCode + "   ";
        }

        if (this.hasCellId) {
            str += "cellId = " + this.cellId + "   ";
        }

        if (this.hasBaseStationId) {
            str += "baseStationId = " + this.baseStationId + "   ";
        }

        if (this.hasNetworkType) {
            str += "networkType = " + this.networkType + "   ";
        }
        
        if (this.hasRadioType) {
            str += "radioType = " + this.radioType + "   ";
        }

        str += ")";
        return str;
    }

}
