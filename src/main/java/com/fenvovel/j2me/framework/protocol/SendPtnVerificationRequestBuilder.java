/*
 * Holds ptn for SendPtnVerificationRequest's constructor to read; setPtn marks it present even
 * when given null.
 */
package com.fenvovel.j2me.framework.protocol;

public class SendPtnVerificationRequestBuilder {

    String ptn;

    boolean hasPtn = false;

    SendPtnVerificationRequestBuilder() {
    }

    public SendPtnVerificationRequest build() {
        return new SendPtnVerificationRequest(this);
    }

    public SendPtnVerificationRequestBuilder setPtn(String ptn) {
        this.ptn = ptn;
        hasPtn = true;
        return this;
    }
}
