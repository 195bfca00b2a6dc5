/*
 * Holds the token for a TokenMessage; build() throws unless setToken was called first, because the
 * TokenMessage constructor checks hasToken.
 */
package com.fenvovel.j2me.framework.protocol;

public class TokenMessageBuilder {

    String token;

    boolean hasToken = false;

    TokenMessageBuilder() {
    }

    public TokenMessage build() {
        return new TokenMessage(this);
    }

    public TokenMessageBuilder setToken(String token) {
        this.token = token;
        this.hasToken = true;
        return this;
    }

}
