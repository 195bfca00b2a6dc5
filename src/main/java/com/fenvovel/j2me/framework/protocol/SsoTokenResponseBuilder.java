/*
 * Holds the token for a SsoTokenResponse. setSsoToken stores it, marks it present and returns the
 * builder, and build() passes the builder to the response constructor.
 */
package com.fenvovel.j2me.framework.protocol;

public class SsoTokenResponseBuilder {

	String ssoToken;
	boolean hasSsoToken = false;

	SsoTokenResponseBuilder() {
	}

	public SsoTokenResponse build() {
		return new SsoTokenResponse(this);
	}

	public SsoTokenResponseBuilder setSsoToken(String ssoToken) {
		this.ssoToken = ssoToken;
		this.hasSsoToken = true;
		return this;
	}
}
