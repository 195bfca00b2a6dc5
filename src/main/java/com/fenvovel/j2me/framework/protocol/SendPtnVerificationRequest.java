/*
 * Built only through SendPtnVerificationRequestBuilder. a() writes ptn as a string at field 1 only
 * when hasPtn is set, and b() adds that field's encoded size under the same check, giving 0 when
 * ptn was never set.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

/**
 * Asks the server to send a verification code to a phone number: the optional ptn at field 1.
 */
public final class SendPtnVerificationRequest extends net.jarlehansen.protobuf.javame.a {

    private final String ptn;

    private final boolean hasPtn;

    /**
     * Copies the value and its flag, so later setPtn calls on the builder leave this request
     * unchanged.
     */
    SendPtnVerificationRequest(SendPtnVerificationRequestBuilder builder) {
        this.ptn = builder.ptn;
        this.hasPtn = builder.hasPtn;
    }

    public static SendPtnVerificationRequestBuilder newBuilder() {
        return new SendPtnVerificationRequestBuilder();
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (hasPtn) {
            output.a(1, ptn);
        }
    }

    @Override
    public int b() {
        int size = 0;
        if (hasPtn) {
            size += net.jarlehansen.protobuf.javame.c.a(1, ptn);
        }
        return size;
    }
}
