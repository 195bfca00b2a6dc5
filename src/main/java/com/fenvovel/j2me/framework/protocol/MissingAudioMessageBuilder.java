package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

/**
 * Collects TypedId entries in insertion order. Duplicates and nulls are kept because
 * Vector.addElement accepts both.
 */
public class MissingAudioMessageBuilder {
    /** Instances should be created by the newBuilder() method in MissingAudioMessage. */
    MissingAudioMessageBuilder() {
    }

    /**
     * Starts empty, so a message built with no entries has an empty list rather than null.
     */
    Vector missingAudio = new Vector();

    private boolean hasMissingAudio = false;

    /**
     * Calling this constructs a new immutable {@link MissingAudioMessage} message from the data in this instance.
     * 
     * @return The new immutable message.
     */
    public MissingAudioMessage build() {
        return new MissingAudioMessage(this);
    }

    /**
     * Calling this appends a value to the repeated field.
     * 
     * @param value
     *            the value to append to the repeated field.
     * @return This builder, so that you can chain in more operations.
     * @see missingAudio
     */

    public MissingAudioMessageBuilder addMissingAudio(final TypedId value) {
        if (!hasMissingAudio) {
            hasMissingAudio = true;
        }
        missingAudio.addElement(value);
        return this;
    }
}
