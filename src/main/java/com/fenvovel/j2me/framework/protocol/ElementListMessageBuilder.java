package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

/**
 * Collects ElementListMessage fields. setInfo overwrites any earlier value. The elements Vector is
 * handed to the message uncopied, so adding after build() changes messages that were already
 * built.
 */
public class ElementListMessageBuilder {
    /** Instances should be created by the newBuilder() method in ElementListMessage. */
    ElementListMessageBuilder() {
    }

    RecordMessage info;

    boolean hasInfo = false;

    Vector elements = new Vector();

    private boolean hasElements = false;

    /**
     * Calling this constructs a new immutable {@link ElementListMessage} message from the data in this instance.
     * 
     * @return The new immutable message.
     */
    public ElementListMessage build() {
        return new ElementListMessage(this);
    }

    /**
     * Calling this sets the info field.
     * 
     * @param value
     *            the value to store in the field.
     * @return This builder, so that you can chain in more operations.
     * @see info
     */
    public ElementListMessageBuilder setInfo(final RecordMessage value) {
        info = value;
        // The flag is set even when the value is null.
        hasInfo = true;
        return this;
    }

    /**
     * Calling this appends a value to the repeated field.
     * 
     * @param value
     *            the value to append to the repeated field.
     * @return This builder, so that you can chain in more operations.
     * @see elements
     */

    public ElementListMessageBuilder addElement(final Envelope value) {
        if (!hasElements) {
            hasElements = true;
        }
        // Keeps insertion order and accepts duplicates and null, as Vector.addElement does.
        elements.addElement(value);
        return this;
    }
}
