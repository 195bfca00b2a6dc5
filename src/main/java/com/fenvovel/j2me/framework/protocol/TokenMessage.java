/*
 * Immutable message carrying one required token string. The constructor refuses a builder whose
 * hasToken is false, so a TokenMessage can only come from a builder on which setToken was called.
 * That is why a and b write and count field 1 with no flag check.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class TokenMessage extends net.jarlehansen.protobuf.javame.a {

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    private final String token;

    TokenMessage(TokenMessageBuilder builder) {
        // Throws net.jarlehansen.protobuf.javame.e, with the hasToken value in its text, when
        // setToken was never called; a setToken(null) call still passes this check.
        if (!(builder.hasToken)) {
            throw new net.jarlehansen.protobuf.javame.e("Not all required fields were included (false = not included in message),  token:" + builder.hasToken);
        }
        this.token = builder.token;
    }

    public static TokenMessageBuilder newBuilder() {
        return new TokenMessageBuilder();
    }

    private int sizeOfExtras() {
        return 0;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        output.a(1, this.token);
    }

    @Override
    public int b() {
        int size = 0;
        size += net.jarlehansen.protobuf.javame.c.a(1, this.token);
        size += this.sizeOfExtras();
        return size;
    }

    @Override
    public String toString() {
        String result = this.getClass().getName() + "(";
        result += "token = " + this.token + "   ";
        result += ")";
        return result;
    }

}
