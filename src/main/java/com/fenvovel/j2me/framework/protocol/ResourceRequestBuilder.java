/*
 * Collects values for ResourceRequest in package-visible fields that the message constructor reads
 * directly, each string paired with a flag that starts false. build() can be called more than
 * once, and each call makes a new message from the current state.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class ResourceRequestBuilder {

    private boolean built;

    String executorType;

    boolean hasExecutorType;

    String verificationCode;

    boolean hasVerificationCode;

    String requestMode;

    boolean hasRequestMode;

    Vector resourceProperties;

    ResourceRequestBuilder() {
        this.built = false;
        this.hasExecutorType = false;
        this.hasVerificationCode = false;
        this.hasRequestMode = false;

        // Starts as an empty Vector, so a message built without further calls still has a non-null
        // Vector to write.
        this.resourceProperties = new Vector();
    }

    public ResourceRequest build() {

        ResourceRequest msg = new ResourceRequest(this);
        return msg;
    }

    /**
     * @return builder instance
     * @param value value of the field
     */
    public ResourceRequestBuilder setExecutorType(String value) {
        this.executorType = value;
        this.hasExecutorType = true;
        return this;
    }

    /**
     * @return builder instance
     * @param value value of the field
     */

    public ResourceRequestBuilder setChallenge(String value) {
        // Fills verificationCode, the field that ResourceRequest writes as field 2.
        this.verificationCode = value;
        this.hasVerificationCode = true;

        return this;
    }

}
