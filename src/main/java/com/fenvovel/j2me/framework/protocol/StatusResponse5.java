/*
 * Decodes and writes a message with an int status (number 1) and an error string (number 2).
 * parseFrom(byte[]) creates a reader over the bytes with the shared tagHandler. It then reads
 * numbers one at a time, and mergeField applies each one to a StatusResponseBuilder5, until a
 * number of zero or less appears. Numbers other than 1 and 2 go to input.b() rather than being
 * stored. Writing and measuring cover only fields whose has-flag is set, in number order.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class StatusResponse5 extends net.jarlehansen.protobuf.javame.a {

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

	static StatusResponse5 parseFrom(
			net.jarlehansen.protobuf.javame.input.a input) throws IOException {
		int tag = readTag(input);
		StatusResponseBuilder5 builder = newBuilder();

		// If the first number is zero or less, the loop never runs, and the result has status 0
		// and a null error message, both unset.
		while (tag > 0) {
			if (!mergeField(input, builder, tag)) {
				input.b();
			}

			tag = readTag(input);
		}

		return builder.build();
	}

	/**
	 * Returns true for 1 and 2 and false otherwise. A repeated field keeps only its last value.
	 */
	static boolean mergeField(
			net.jarlehansen.protobuf.javame.input.a input, StatusResponseBuilder5 builder, int tag)
			throws IOException {
		boolean handled = true;

		switch (tag) {
		case 1:
			// The reader method differs by field: a for the int status and b for the String
			// message.
			builder.setStatus(input.a(tag));
			break;
		case 2:
			builder.setErrorMessage(input.b(tag));
			break;
		default:
			handled = false;
		}

		return handled;
	}

	public static StatusResponseBuilder5 newBuilder() {
		return new StatusResponseBuilder5();
	}

	static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
		return input.a();
	}

	/**
	 * Always 0, so it adds nothing to b().
	 */
	private int getExtraSerializedSize() {
		return 0;
	}

	private final int status;
	private final boolean hasStatus;
	private final String errorMessage;
	private final boolean hasErrorMessage;

	StatusResponse5(StatusResponseBuilder5 builder) {
		this.status = builder.status;
		this.hasStatus = builder.hasStatus;
		this.errorMessage = builder.errorMessage;
		this.hasErrorMessage = builder.hasErrorMessage;
	}

	/**
	 * Uses the same numbers as mergeField: 1 for status and 2 for errorMessage.
	 */
	@Override
	public void a(
			net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		if (this.hasStatus) {
			output.a(1, this.status);
		}

		if (this.hasErrorMessage) {
			output.a(2, this.errorMessage);
		}
	}

	/**
	 * Must total exactly what a() writes, with one term for each flagged field.
	 */
	@Override
	public int b() {
		int i = 0;
		if (this.hasStatus) {
			i += net.jarlehansen.protobuf.javame.c.a(1, this.status);
		}

		if (this.hasErrorMessage) {
			i += net.jarlehansen.protobuf.javame.c.a(2, this.errorMessage);
		}

		i += getExtraSerializedSize();
		return i;
	}

	public static StatusResponse5 parseFrom(byte[] data) throws IOException {
		StatusResponse5 statusResponse = parseFrom(new net.jarlehansen.protobuf.javame.input.a(
				data, tagHandler));

		return statusResponse;
	}

	/**
	 * Returns 0 when status was absent, which is the default of the builder's int, the same as a
	 * status sent as 0.
	 */
	public int getStatus() {
		return this.status;
	}

	/**
	 * Null when no number 2 was read and no value was set.
	 */
	public String getErrorMessage() {
		return this.errorMessage;
	}

	/**
	 * Status 3 with no error prints the class name followed by "(status = 3   )".
	 */
	public String toString() {
		String str = getClass().getName() + "(";
		if (this.hasStatus) {
			str = str + "status = " + this.status + "   ";
		}

		if (this.hasErrorMessage) {
			str = str + "errorMessage = " + this.errorMessage + "   ";
		}

		str = str + ")";
		return str;
	}
}
