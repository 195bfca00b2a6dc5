/*
 * Immutable message with an int status at field number 1 and a String errorMessage at 2, each with
 * a has-flag. parseFrom(byte[]) wraps the bytes and feeds the tags one by one into parseField,
 * which fills a StatusResponseBuilder2. The message is built once the tags run out, and a, b and
 * toString then consider only the present fields.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class StatusResponse2
		extends
		net.jarlehansen.protobuf.javame.a {
	
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
	
	private final int status;
	
	private final boolean hasStatus;
	
	private final String errorMessage;
	
	private final boolean hasErrorMessage;
	
	StatusResponse2(final StatusResponseBuilder2 builder) {
		this.status = builder.status;
		this.hasStatus = builder.hasStatus;
		this.errorMessage = builder.errorMessage;
		this.hasErrorMessage = builder.hasErrorMessage;
	}
	
	/**
	 * Loops while readTag returns a positive value. A tag other than 1 or 2 makes parseField
	 * return false, and input.b() is called before reading on. An input whose first tag is 0
	 * yields a message with both flags false.
	 */
	static StatusResponse2 parseFrom(final net.jarlehansen.protobuf.javame.input.a input)
			throws IOException {
		int tag = readTag(input);
		final StatusResponseBuilder2 builder = newBuilder();
		while (tag > 0) {
			if (!parseField(input, builder, tag)) {
				// field not known to this message
				input.b();
			}
			tag = readTag(input);
		}
		return builder.build();
	}
	
	public static StatusResponse2 parseFrom(final byte[] data)
			throws IOException {
		return parseFrom(new net.jarlehansen.protobuf.javame.input.a(data, tagHandler));
	}
	
	public static StatusResponseBuilder2 newBuilder() {
		return new StatusResponseBuilder2();
	}
	
	/**
	 * Tag 1 goes through input.a into setStatus, and tag 2 goes through input.b into
	 * setErrorMessage. The boolean result tells parseFrom whether the tag was handled.
	 */
	static boolean parseField(final net.jarlehansen.protobuf.javame.input.a input, final StatusResponseBuilder2 builder, final int tag)
			throws IOException {
		boolean ret = true;
		switch (tag) {
			case 1: {
				builder.setStatus(input.a(tag));
				break;
			}
			case 2: {
				builder.setErrorMessage(input.b(tag));
				break;
			}
			default:
				ret = false;
				break;
		}
		return ret;
	}
	
	static int readTag(final net.jarlehansen.protobuf.javame.input.a input)
			throws IOException {
		return input.a();
	}
	
	private int computeExtraSize() {
		return 0;
	}
	
	@Override
	public void a(final net.jarlehansen.protobuf.javame.output.a output)
			throws UnsupportedEncodingException {
		
		if (hasStatus) {
			output.a(1, status);
		}
		if (hasErrorMessage) {
			output.a(2, errorMessage);
		}
	}
	
	/**
	 * Sums the c.a terms for the same present fields that a visits, plus the zero from
	 * computeExtraSize. Keep both methods in step when adding a field.
	 */
	@Override
	public int b() {
		int size = 0;
		if (hasStatus) {
			size += net.jarlehansen.protobuf.javame.c.a(1, status);
		}
		if (hasErrorMessage) {
			size += net.jarlehansen.protobuf.javame.c.a(2, errorMessage);
		}
		size += computeExtraSize();
		return size;
	}
	
	public int getStatus() {
		return status;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public String toString() {
		// Example: status 3 with no errorMessage gives
		// "com.fenvovel.j2me.framework.protocol.StatusResponse2(status = 3   )".
		String str = getClass().getName() + "(";
		if (hasStatus) {
			str += "status = " + status + "   ";
		}
		if (hasErrorMessage) {
			str += "errorMessage = " + errorMessage + "   ";
		}
		str += ")";
		return str;
	}
	
}
