/*
 * Collects the key and data Vectors for KeyDataMessage, whose constructor reads these two package
 * fields directly. Both start empty, so calling build() without any setter gives a message with
 * two empty Vectors.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class KeyDataMessageBuilder {

    Vector key;

    private boolean hasKey;

    Vector data;

    private boolean hasData;

    KeyDataMessageBuilder() {

        this.key = new Vector();
        this.hasKey = false;

        this.data = new Vector();
        this.hasData = false;

    }

    /**
     * @return the built message
     */
    public KeyDataMessage build() {

        KeyDataMessage msg = new KeyDataMessage(this);
        return msg;
    }

    /**
     * Replaces the Vector rather than adding to it. Passing null stores null, which the message
     * then receives as is.
     */
    public KeyDataMessageBuilder setKey(Vector value) {
        if (!this.hasKey) {
            this.hasKey = true;
        }
        this.key = value;

        return this;
    }

    /**
     * @return builder instance
     * @param value message value
     */
    public KeyDataMessageBuilder setData(Vector value) {
        if (!this.hasData) {
            this.hasData = true;
        }
        this.data = value;

        return this;
    }

}
