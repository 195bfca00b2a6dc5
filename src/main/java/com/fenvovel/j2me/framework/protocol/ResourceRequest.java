/*
 * Holds an immutable resource request with three flag-gated strings, executorType,
 * verificationCode and requestMode, and a resourceProperties Vector that has no flag. a(out)
 * writes the flagged strings as fields 1 to 3 and always passes the Vector to out.a as field 4
 * with the constant 8. b() sums the same pieces in the same order, and toString() always prints
 * the Vector. Instances are made by ResourceRequestBuilder.build().
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ResourceRequest extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    private final String executorType;
    private final boolean hasExecutorType;

    private final String verificationCode;
    private final boolean hasVerificationCode;

    private final String requestMode;
    private final boolean hasRequestMode;

    /**
     * Has no flag: even the builder's starting empty Vector is always handed to out.a and counted
     * in b().
     */
    private final Vector resourceProperties;

    /**
     * Each value and flag is copied once, so later string setters on the builder do not affect
     * this object. resourceProperties, however, refers to the same Vector object the builder
     * holds.
     */
    ResourceRequest(ResourceRequestBuilder builder) {
        this.executorType = builder.executorType;
        this.hasExecutorType = builder.hasExecutorType;

        this.verificationCode = builder.verificationCode;
        this.hasVerificationCode = builder.hasVerificationCode;

        this.requestMode = builder.requestMode;
        this.hasRequestMode = builder.hasRequestMode;

        this.resourceProperties = builder.resourceProperties;
    }

    /**
     * Get an instance of the builder for this message type.
     */
    public static ResourceRequestBuilder newBuilder() {
        return new ResourceRequestBuilder();
    }

    /**
     * Get the size in bytes of the repeated field resourceProperties
     */
    private int resourcePropertiesSize() {
        int size = 0;
        // Same field number and constant as the out.a call in a(); change both together.
        size += net.jarlehansen.protobuf.javame.c.a(4, 8, resourceProperties);

        return size;
    }

    /**
     * Serialize the message into the provided OutputData.
     *
     * @param out Instance of the OutputData implementation.
     */
    public void a(net.jarlehansen.protobuf.javame.output.a out) throws UnsupportedEncodingException {
        // Strings go out in order 1 to 3, each only when flagged. Field 4 follows last, with no
        // check.
        if (this.hasExecutorType) {
            out.a(1, this.executorType);
        }

        if (this.hasVerificationCode) {
            out.a(2, this.verificationCode);
        }

        if (this.hasRequestMode) {
            out.a(3, this.requestMode);
        }

        out.a(4, 8, resourceProperties);
    }

    /**
     * Get the binary size of the message.
     */
    public int b() {
        int size = 0;

        if (this.hasExecutorType) {
            size += net.jarlehansen.protobuf.javame.c.a(1, this.executorType);
        }

        if (this.hasVerificationCode) {
            size += net.jarlehansen.protobuf.javame.c.a(2, this.verificationCode);
        }

        if (this.hasRequestMode) {
            size += net.jarlehansen.protobuf.javame.c.a(3, this.requestMode);
        }

        size += resourcePropertiesSize();

        return size;
    }

    public String toString() {
        String output = getClass().getName() + "(";
        if (this.hasExecutorType) {
            output += "executorType = " + this.executorType + "   ";
        }
        if (this.hasVerificationCode) {
            output += "verificationCode = " + this.verificationCode + "   ";
        }
        if (this.hasRequestMode) {
            output += "requestMode = " + this.requestMode + "   ";
        }
        output += "resourceProperties = " + this.resourceProperties + "   ";

        return output + ")";
    }
}
