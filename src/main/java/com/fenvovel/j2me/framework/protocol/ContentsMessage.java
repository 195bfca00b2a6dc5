/*
 * Carries an optional String version under tag 1 and a Vector of strings under tag 2. parseField
 * maps tag 1 to setVersion, appends each tag 2 string through addContents and returns false for
 * any other tag. Unlike version, contents has no has flag here, so a(output), b() and toString
 * always include it, even when it is empty.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ContentsMessage extends net.jarlehansen.protobuf.javame.a {
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
	private final String version;
	private final boolean hasVersion;
	private final Vector contents;

	ContentsMessage(ContentsMessageBuilder builder) {
		this.version = builder.version;
		this.hasVersion = builder.hasVersion;

		// The builder's Vector object itself is kept, not copied. Strings added to the builder
		// after build() therefore also show up in this message and in getContents().
		this.contents = builder.contents;
	}


	public static ContentsMessageBuilder newBuilder() {
		return new ContentsMessageBuilder();
	}


	static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, ContentsMessageBuilder builder, int tag) throws IOException {
		boolean readField = true;

		switch (tag) {
			case 1:
				builder.setVersion(input.b(tag));
				break;
			case 2:
				builder.addContents(input.b(tag));
				break;
			default:
				readField = false;
		}

		return readField;
	}


	private int extraSerializedSize() {
		int size = 0;

		return size;
	}


	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		if (this.hasVersion) {
			output.a(1, this.version);
		}

		output.a(2, 1, this.contents);
	}


	@Override
	public int b() {
		int size = 0;
		if (this.hasVersion) {
			size += net.jarlehansen.protobuf.javame.c.a(1, this.version);
		}

		size += net.jarlehansen.protobuf.javame.c.a(2, 1, this.contents);

		size += extraSerializedSize();
		return size;
	}


	public String getVersion() {
		return this.version;
	}


	public Vector getContents() {
		return this.contents;
	}


	@Override
	public String toString() {
		String s = getClass().getName() + "(";
		if (this.hasVersion) {
			s = s + "version = " + this.version + "   ";
		}

		s = s + "contents = " + this.contents + "   ";
		s += ")";
		return s;
	}
}
