/*
 * Holds an optional string key and an optional string value, each with a presence flag. parseField
 * reads tag 1 into the key and tag 2 into the value. a(output) and b() handle the same tags in the
 * same order, only for flagged fields. Getters and has-methods let callers tell an unset field
 * from a set one.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import net.jarlehansen.protobuf.javame.a;
import net.jarlehansen.protobuf.javame.c;
import net.jarlehansen.protobuf.javame.input.taghandler.b;

public final class KeyValuePair extends a {
    private static b tagHandler;
    private final String key;
    private final boolean hasKeyFlag;
    private final String value;
    private final boolean hasValueFlag;

    /**
     * The flags are named hasKeyFlag and hasValueFlag here because hasKey and hasValue are taken
     * by the public accessor methods.
     */
    KeyValuePair(KeyValuePairBuilder builder) {
        this.key = builder.key;
        this.hasKeyFlag = builder.hasKey;
        this.value = builder.value;
        this.hasValueFlag = builder.hasValue;
    }

    public static KeyValuePairBuilder newBuilder() {
        return new KeyValuePairBuilder();
    }

    /**
     * Tag 1 sets the key and tag 2 sets the value. Any other tag returns false without reading.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, KeyValuePairBuilder builder, int tag) throws IOException {
        boolean eof = true;
        switch(tag) {
            case 1:
                builder.setKey(input.b(tag));
                break;
            case 2:
                builder.setValue(input.b(tag));
                break;
            default:
                eof = false;
        }

        return eof;
    }

    /**
     * Always returns 0, so b() is just the key and value terms.
     */
    private int computeOptionalSize() {
        int size = 0;
        return size;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if(this.hasKeyFlag) {
            output.a(1, this.key);
        }

        if(this.hasValueFlag) {
            output.a(2, this.value);
        }

    }

    /**
     * Mirrors a(): a pair with only a key set counts only c.a(1, key).
     */
    @Override
    public int b() {
        int size = 0;
        if(this.hasKeyFlag) {
            size += c.a(1, this.key);
        }

        if(this.hasValueFlag) {
            size += c.a(2, this.value);
        }

        size += this.computeOptionalSize();
        return size;
    }

    /**
     * Returns null when no key was set, since the builder field is never assigned. Check hasKey()
     * to tell an unset key from a set one.
     */
    public String getKey() {
        return this.key;
    }

    public boolean hasKey() {
        return this.hasKeyFlag;
    }

    /**
     * Likewise null when unset; use hasValue() to distinguish.
     */
    public String getValue() {
        return this.value;
    }

    public boolean hasValue() {
        return this.hasValueFlag;
    }

    /**
     * With key "k" and value "v" the result is
     * "com.fenvovel.j2me.framework.protocol.KeyValuePair(key = k   value = v   )".
     */
    @Override
    public String toString() {
        String result = this.getClass().getName() + "(";
        if(this.hasKeyFlag) {
            result = result + "key = " + this.key + "   ";
        }

        if(this.hasValueFlag) {
            result = result + "value = " + this.value + "   ";
        }

        result = result + ")";
        return result;
    }

    static {
        tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    }
}
