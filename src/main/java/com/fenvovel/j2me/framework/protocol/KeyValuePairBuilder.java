/*
 * Gathers a key and a value for KeyValuePair, each setter flagging its field and returning the
 * builder so calls chain before build().
 */
package com.fenvovel.j2me.framework.protocol;

public class KeyValuePairBuilder {
    String key;
    String value;
    boolean hasKey;
    boolean hasValue;

    /**
     * Both flags start false, so build() without setters gives a pair with neither field present.
     */
    KeyValuePairBuilder() {
        this.hasKey = false;
        this.hasValue = false;
    }

    public KeyValuePair build() {
        return new KeyValuePair(this);
    }

    public KeyValuePairBuilder setKey(String key) {
        this.key = key;
        this.hasKey = true;
        return this;
    }

    public KeyValuePairBuilder setValue(String value) {
        this.value = value;
        this.hasValue = true;
        return this;
    }
}
