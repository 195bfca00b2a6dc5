/*
 * Collects the three BinaryPayload fields. Each setter stores its value, marks the field present
 * and returns the builder for chaining. build() hands these package-visible fields to
 * BinaryPayload's constructor, which copies them.
 */
package com.fenvovel.j2me.framework.protocol;

public class BinaryPayloadBuilder {
    String type;
    String version;
    net.jarlehansen.protobuf.javame.b binData;
    boolean hasType;
    boolean hasVersion;
    boolean hasBinData;

    /**
     * All flags start false, so a fresh builder builds a payload with no fields written.
     */
    BinaryPayloadBuilder() {
        this.hasType = false;
        this.hasVersion = false;
        this.hasBinData = false;
    }

    public BinaryPayload build() {
        return new BinaryPayload(this);
    }

    public BinaryPayloadBuilder setType(String type) {
        this.type = type;
        this.hasType = true;
        return this;
    }

    /**
     * The flag is set even if null is passed, so a() will still pass that value to output.a under
     * tag 3.
     */
    public BinaryPayloadBuilder setBinData(net.jarlehansen.protobuf.javame.b binData) {
        this.binData = binData;
        this.hasBinData = true;
        return this;
    }

    public BinaryPayloadBuilder setVersion(String version) {
        this.version = version;
        this.hasVersion = true;
        return this;
    }
}
