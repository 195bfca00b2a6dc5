/*
 * Collects values for an AudioResponse and records in a has-flag each optional field that was set,
 * so only those fields are written. The AudioResponse constructor reads these package-private
 * fields directly. Every build result shares this builder's audioData Vector.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class AudioResponseBuilder {
    int status;
    String errorMessage;
    boolean hasStatus = false;
    boolean hasErrorMessage = false;
    Vector audioData = new Vector();
    private boolean hasAudioData = false;

    AudioResponseBuilder() {
    }

    public AudioResponse build() {
        return new AudioResponse(this);
    }

    public AudioResponseBuilder setStatus(int status) {
        this.status = status;
        this.hasStatus = true;
        return this;
    }

    public AudioResponseBuilder addAudioData(Header Header) {
        if (!this.hasAudioData) {
            this.hasAudioData = true;
        }
        // Appends in call order and keeps duplicates.
        this.audioData.addElement(Header);
        return this;
    }

    public AudioResponseBuilder setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        this.hasErrorMessage = true;
        return this;
    }
}
