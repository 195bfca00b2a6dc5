/*
 * Holds an optional version, an optional region code and a repeated list of disabled-feature
 * strings. For tags 1 and 2, a later occurrence replaces an earlier one, while each tag-3
 * occurrence is appended. The repeated list has no presence flag, so a() and b() pass it on every
 * call, even when it is empty.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.a;
import net.jarlehansen.protobuf.javame.c;
import net.jarlehansen.protobuf.javame.input.taghandler.b;

public final class FeatureConfig extends a {
    private static b tagHandler;
    private final String version;
    private final boolean hasVersion;
    private final String regionCode;
    private final boolean hasRegionCode;
    private final Vector disabledFeatures;

    /**
     * Keeps the builder's Vector itself, not a copy, so strings added through the builder after
     * build() also show up in this object.
     */
    FeatureConfig(FeatureConfigBuilder builder) {
        this.version = builder.version;
        this.hasVersion = builder.hasVersion;
        this.regionCode = builder.regionCode;
        this.hasRegionCode = builder.hasRegionCode;
        this.disabledFeatures = builder.disabledFeatures;
    }

    public static FeatureConfigBuilder newBuilder() {
        return new FeatureConfigBuilder();
    }

    /**
     * Two tag-3 entries "a" then "b" give the Vector [a, b]. Tag 1 seen twice keeps the second
     * value. Unknown tags return false with nothing read.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, FeatureConfigBuilder builder, int tag) throws IOException {
        boolean eof = true;
        switch(tag) {
            case 1:
                builder.setVersion(input.b(tag));
                break;
            case 2:
                builder.setRegionCode(input.b(tag));
                break;
            case 3:
                builder.addDisabledFeatures(input.b(tag));
                break;
            default:
                eof = false;
        }

        return eof;
    }

    private int computeOptionalSize() {
        int size = 0;
        return size;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if(this.hasVersion) {
            output.a(1, this.version);
        }

        if(this.hasRegionCode) {
            output.a(2, this.regionCode);
        }

        // Passes the Vector with tag 3 and the extra argument 1 whatever its size. b() uses the
        // same three arguments for the repeated term.
        output.a(3, 1, this.disabledFeatures);
    }

    @Override
    public int b() {
        int size = 0;
        if(this.hasVersion) {
            size += c.a(1, this.version);
        }

        if(this.hasRegionCode) {
            size += c.a(2, this.regionCode);
        }

        // Counted unconditionally, matching a(), which also passes the list on every call.
        size += c.a(3, 1, this.disabledFeatures);
        size += this.computeOptionalSize();
        return size;
    }

    @Override
    public String toString() {
        String result = this.getClass().getName() + "(";
        if(this.hasVersion) {
            result = result + "version = " + this.version + "   ";
        }

        if(this.hasRegionCode) {
            result = result + "regionCode = " + this.regionCode + "   ";
        }

        // Printed even when the list is empty, unlike the two flagged fields.
        result = result + "disabledFeatures = " + this.disabledFeatures + "   ";
        result = result + ")";
        return result;
    }

    static {
        tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    }
}
