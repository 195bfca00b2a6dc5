/*
 * Decodes and writes a message with one optional string field, number 1. parseFrom(byte[]) wraps
 * the bytes with the shared tagHandler, then applies readTag and mergeField to a fresh builder
 * until readTag gives zero or less. The has-flag records whether number 1 was seen, and a(), b()
 * and toString all respect it.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class SsoTokenResponse extends net.jarlehansen.protobuf.javame.a {

	/**
	 * Created once for the class and reused by every parseFrom(byte[]) call.
	 */
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

	static SsoTokenResponse parseFrom(
			net.jarlehansen.protobuf.javame.input.a input) throws IOException {
		int tag = readTag(input);
		SsoTokenResponseBuilder builder = newBuilder();

		// A number of zero or less ends the loop. If the first read gives one, an unset response
		// is built, and its getSsoToken returns null.
		while (tag > 0) {
			if (!mergeField(input, builder, tag)) {
				// Numbers that mergeField rejects are passed to input.b() before the next readTag.
				input.b();
			}

			tag = readTag(input);
		}

		return builder.build();
	}

	public static SsoTokenResponseBuilder newBuilder() {
		return new SsoTokenResponseBuilder();
	}

	/**
	 * Always 0, so b() equals the contribution of the token alone.
	 */
	private int getExtraSerializedSize() {
		return 0;
	}

	/**
	 * A repeated number 1 overwrites the earlier token, so the last one wins.
	 */
	static boolean mergeField(
			net.jarlehansen.protobuf.javame.input.a input, SsoTokenResponseBuilder builder, int tag)
			throws IOException {
		boolean handled = true;

		switch (tag) {
		case 1:
			builder.setSsoToken(input.b(tag));
			break;
		default:
			handled = false;
		}

		return handled;
	}

	static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
		return input.a();
	}

	private final String ssoToken;
	private final boolean hasSsoToken;

	SsoTokenResponse(SsoTokenResponseBuilder builder) {
		this.ssoToken = builder.ssoToken;
		this.hasSsoToken = builder.hasSsoToken;
	}

	/**
	 * Writes the token under the same number 1 that mergeField reads it from.
	 */
	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a output)
			throws UnsupportedEncodingException {
		if (this.hasSsoToken) {
			output.a(1, this.ssoToken);
		}
	}

	@Override
	public int b() {
		int i = 0;
		if (this.hasSsoToken) {
			i += net.jarlehansen.protobuf.javame.c.a(1, this.ssoToken);
		}

		i += getExtraSerializedSize();
		return i;
	}

	public static SsoTokenResponse parseFrom(byte[] data)
			throws IOException {

		SsoTokenResponse ssoTokenResponse = parseFrom(new net.jarlehansen.protobuf.javame.input.a(
				data, tagHandler));
		return ssoTokenResponse;

	}

	public String getSsoToken() {
		return this.ssoToken;
	}

	/**
	 * Tells a token that was never received apart from one that was set. getSsoToken returns null
	 * in the unset case.
	 */
	public boolean hasSsoToken() {
		return this.hasSsoToken;
	}

	/**
	 * A token "abc" prints as the class name followed by "(ssoToken = abc   )". An unset token
	 * prints the class name followed by "()".
	 */
	public String toString() {
		String str = getClass().getName() + "(";
		if (this.hasSsoToken) {
			str = str + "ssoToken = " + this.ssoToken + "   ";
		}

		str = str + ")";
		return str;
	}
}
