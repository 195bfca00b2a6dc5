package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

/**
 * Collects AudioMessage fields. build() hands over this builder's Vector without copying it, so
 * adding Headers after build() changes messages that were already built.
 */
public class AudioMessageBuilder {
    /** Instances should be created by the newBuilder() method in AudioMessage. */
    AudioMessageBuilder() {
    }

    int type;

    boolean clean;

    String version;

    boolean hasType = false;

    boolean hasClean = false;

    boolean hasVersion = false;

    /**
     * Starts empty, so a message built with no Headers has an empty list rather than null.
     */
    Vector audioData = new Vector();

    private boolean hasAudioData = false;

    /**
     * Calling this constructs a new immutable {@link AudioMessage} message from the data in this instance.
     * 
     * @return The new immutable message.
     */
    public AudioMessage build() {
        return new AudioMessage(this);
    }

    public AudioMessageBuilder setType(final int type) {
        this.type = type;
        hasType = true;
        return this;
    }

    public AudioMessageBuilder addAudioData(final Header value) {
        if (!hasAudioData) {
            hasAudioData = true;
        }
        audioData.addElement(value);
        return this;
    }

    public AudioMessageBuilder setClean(final boolean clean) {
        this.clean = clean;
        hasClean = true;
        return this;
    }

    public AudioMessageBuilder setVersion(final String version) {
        this.version = version;
        hasVersion = true;
        return this;
    }
}
