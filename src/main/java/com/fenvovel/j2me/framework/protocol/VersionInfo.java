/*
 * Holds one version record of nine optional values: eight strings and the forceUpgrade boolean,
 * each with a flag saying whether it was set. VersionInfoBuilder collects the values, and the
 * constructor copies them together with their flags. parseField fills a builder from one tag per
 * call, for numbers 1 to 9. a() and b() use the same numbers when they visit the set fields.
 * Reading a whole record therefore takes a loop over tags like the one in
 * MapTileCollection.parseFrom.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class VersionInfo extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    private final String name;
    private final boolean hasName;
    /**
     * Unlike the strings, an unset forceUpgrade reads as false, so getForceUpgrade() cannot tell
     * unset from false.
     */
    private final boolean forceUpgrade;
    private final boolean hasForceUpgrade;
    private final String dataVersion;
    private final boolean hasDataVersion;
    private final String dataBuildNumber;
    private final boolean hasDataBuildNumber;
    private final String region;
    private final boolean hasRegion;
    private final String state;
    private final boolean hasState;
    private final String url;
    private final boolean hasUrl;
    private final String message;
    private final boolean hasMessage;
    /**
     * This is a String, not a number, and it is handed out exactly as it was read.
     */
    private final String size;
    private final boolean hasSize;

    /**
     * Each value is copied together with its flag, so the object keeps exactly the fields that
     * were set on the builder at this call. Setter calls made afterwards do not reach it.
     */
    VersionInfo(VersionInfoBuilder builder) {
        this.name = builder.name;
        this.hasName = builder.hasName;
        this.forceUpgrade = builder.forceUpgrade;
        this.hasForceUpgrade = builder.hasForceUpgrade;
        this.dataVersion = builder.dataVersion;
        this.hasDataVersion = builder.hasDataVersion;
        this.dataBuildNumber = builder.dataBuildNumber;
        this.hasDataBuildNumber = builder.hasDataBuildNumber;
        this.region = builder.region;
        this.hasRegion = builder.hasRegion;
        this.state = builder.state;
        this.hasState = builder.hasState;
        this.url = builder.url;
        this.hasUrl = builder.hasUrl;
        this.message = builder.message;
        this.hasMessage = builder.hasMessage;
        this.size = builder.size;
        this.hasSize = builder.hasSize;
    }

    public static VersionInfoBuilder newBuilder() {
        return new VersionInfoBuilder();
    }

    /**
     * For tags 1 to 9, stores the value and returns true. For any other tag it returns false
     * without touching the input or the builder. A repeated tag overwrites the earlier value: for
     * example, if tag 7 is read twice, only the second url remains.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, VersionInfoBuilder builder, int tag) throws IOException {
        boolean result = true;
        switch(tag) {
        case 1:
            String name = input.b(tag);
            builder.setName(name);
            break;
        case 2:
            // Tag 2 is the only value read into a boolean; every other known tag is read into a
            // String.
            boolean forceUpgrade = input.c(tag);
            builder.setForceUpgrade(forceUpgrade);
            break;
        case 3:
            String dataVersion = input.b(tag);
            builder.setDataVersion(dataVersion);
            break;
        case 4:
            String dataBuildNumber = input.b(tag);
            builder.setDataBuildNumber(dataBuildNumber);
            break;
        case 5:
            String region = input.b(tag);
            builder.setRegion(region);
            break;
        case 6:
            String state = input.b(tag);
            builder.setState(state);
            break;
        case 7:
            String url = input.b(tag);
            builder.setUrl(url);
            break;
        case 8:
            String message = input.b(tag);
            builder.setMessage(message);
            break;
        case 9:
            String size = input.b(tag);
            builder.setSize(size);
            break;
        default:
            result = false;
        }

        return result;
    }

    /**
     * Always returns 0; it is added at the end of b() and does not change the total.
     */
    private int computeUnknownSize() {
        int memoizedSerializedSize = 0;
        return memoizedSerializedSize;
    }

    // Writes every field that has been set.
    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        // Fields are handled in ascending number order, 1 to 9, and no call is made for a field
        // whose flag is false.
        if (this.hasName) {
            output.a(1, this.name);
        }

        if (this.hasForceUpgrade) {
            output.a(2, this.forceUpgrade);
        }

        if (this.hasDataVersion) {
            output.a(3, this.dataVersion);
        }

        if (this.hasDataBuildNumber) {
            output.a(4, this.dataBuildNumber);
        }

        if (this.hasRegion) {
            output.a(5, this.region);
        }

        if (this.hasState) {
            output.a(6, this.state);
        }

        if (this.hasUrl) {
            output.a(7, this.url);
        }

        if (this.hasMessage) {
            output.a(8, this.message);
        }

        if (this.hasSize) {
            output.a(9, this.size);
        }

    }

    // Serialized size of every field that has been set.
    @Override
    public int b() {
        // Terms are added for the same fields and numbers that a() passes, so the two stay in
        // step. A field added to one must be added to the other.
        int size = 0;
        if (this.hasName) {
            size += net.jarlehansen.protobuf.javame.c.a(1, this.name);
        }

        if (this.hasForceUpgrade) {
            size += net.jarlehansen.protobuf.javame.c.a(2, this.forceUpgrade);
        }

        if (this.hasDataVersion) {
            size += net.jarlehansen.protobuf.javame.c.a(3, this.dataVersion);
        }

        if (this.hasDataBuildNumber) {
            size += net.jarlehansen.protobuf.javame.c.a(4, this.dataBuildNumber);
        }

        if (this.hasRegion) {
            size += net.jarlehansen.protobuf.javame.c.a(5, this.region);
        }

        if (this.hasState) {
            size += net.jarlehansen.protobuf.javame.c.a(6, this.state);
        }

        if (this.hasUrl) {
            size += net.jarlehansen.protobuf.javame.c.a(7, this.url);
        }

        if (this.hasMessage) {
            size += net.jarlehansen.protobuf.javame.c.a(8, this.message);
        }

        if (this.hasSize) {
            size += net.jarlehansen.protobuf.javame.c.a(9, this.size);
        }

        size += this.computeUnknownSize();
        return size;
    }

    /**
     * Getters return the stored value regardless of its flag, so an unset string reads as null.
     */
    public String getName() {
        return this.name;
    }

    public boolean getForceUpgrade() {
        return this.forceUpgrade;
    }

    public String getDataVersion() {
        return this.dataVersion;
    }

    public String getDataBuildNumber() {
        return this.dataBuildNumber;
    }

    public String getRegion() {
        return this.region;
    }

    public String getState() {
        return this.state;
    }

    public String getUrl() {
        return this.url;
    }

    public String getMessage() {
        return this.message;
    }

    public String getSize() {
        return this.size;
    }

    /**
     * Only set fields appear, each followed by three spaces. With only name set to "x", the result
     * is "com.fenvovel.j2me.framework.protocol.VersionInfo(name = x   )".
     */
    @Override
    public String toString() {
        // Fields print in number order. A string set to null still prints, because its flag is
        // raised: setting name to null gives "name = null   ".
        String result = this.getClass().getName() + "(";
        if (this.hasName) {
            result = result + "name = " + this.name + "   ";
        }

        if (this.hasForceUpgrade) {
            result = result + "forceUpgrade = " + this.forceUpgrade + "   ";
        }

        if (this.hasDataVersion) {
            result = result + "dataVersion = " + this.dataVersion + "   ";
        }

        if (this.hasDataBuildNumber) {
            result = result + "dataBuildNumber = " + this.dataBuildNumber + "   ";
        }

        if (this.hasRegion) {
            result = result + "region = " + this.region + "   ";
        }

        if (this.hasState) {
            result = result + "state = " + this.state + "   ";
        }

        if (this.hasUrl) {
            result = result + "url = " + this.url + "   ";
        }

        if (this.hasMessage) {
            result = result + "message = " + this.message + "   ";
        }

        if (this.hasSize) {
            result = result + "size = " + this.size + "   ";
        }

        result = result + ")";
        return result;
    }
}
