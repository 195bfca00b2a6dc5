/*
 * Immutable message with an int status and two Strings, executorType and errorMessage, under field
 * numbers 1 to 3, each with a has-flag. parseFrom(byte[]) wraps the bytes in an input object and
 * loops tag by tag, letting parseField fill an ExecutorStatusResponseBuilder, then builds the
 * message from it. a and b visit the same present fields.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class ExecutorStatusResponse
		extends
		net.jarlehansen.protobuf.javame.a {
	
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
	
	private final int status;
	
	private final boolean hasStatus;
	
	private final String executorType;
	
	private final boolean hasExecutorType;
	
	private final String errorMessage;
	
	private final boolean hasErrorMessage;
	
	ExecutorStatusResponse(final ExecutorStatusResponseBuilder builder) {
		this.status = builder.status;
		this.hasStatus = builder.hasStatus;
		this.executorType = builder.executorType;
		this.hasExecutorType = builder.hasExecutorType;
		this.errorMessage = builder.errorMessage;
		this.hasErrorMessage = builder.hasErrorMessage;
	}
	
	/**
	 * Reads tags until readTag returns 0 or less, and calls input.b() after each tag that
	 * parseField rejects before reading the next one. For example, with tags 1, 5 and 0 in turn,
	 * status is set, tag 5 leads to input.b(), and 0 ends the loop with executorType and
	 * errorMessage still absent.
	 */
	static ExecutorStatusResponse parseFrom(final net.jarlehansen.protobuf.javame.input.a input)
			throws IOException {
		int tag = readTag(input);
		final ExecutorStatusResponseBuilder builder = newBuilder();
		while (tag > 0) {
			if (!parseField(input, builder, tag)) {
				// field not known to this message
				input.b();
			}
			tag = readTag(input);
		}
		return builder.build();
	}
	
	/**
	 * Each call builds a new input over data, using the class-wide tagHandler.
	 */
	public static ExecutorStatusResponse parseFrom(final byte[] data)
			throws IOException {
		return parseFrom(new net.jarlehansen.protobuf.javame.input.a(data, tagHandler));
	}
	
	public static ExecutorStatusResponseBuilder newBuilder() {
		return new ExecutorStatusResponseBuilder();
	}
	
	/**
	 * Tag 1 feeds setStatus through input.a, and tags 2 and 3 feed the String setters through
	 * input.b. Any other tag returns false and leaves the builder as it was. A repeated tag calls
	 * its setter again, so the last value wins.
	 */
	static boolean parseField(final net.jarlehansen.protobuf.javame.input.a input, final ExecutorStatusResponseBuilder builder, final int tag)
			throws IOException {
		boolean ret = true;
		switch (tag) {
			case 1:
				builder.setStatus(input.a(tag));
				break;
			case 2:
				builder.setExecutorType(input.b(tag));
				break;
			case 3:
				builder.setErrorMessage(input.b(tag));
				break;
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
		if (hasExecutorType) {
			output.a(2, executorType);
		}
		if (hasErrorMessage) {
			output.a(3, errorMessage);
		}
	}
	
	@Override
	public int b() {
		int size = 0;
		if (hasStatus) {
			size += net.jarlehansen.protobuf.javame.c.a(1, status);
		}
		if (hasExecutorType) {
			size += net.jarlehansen.protobuf.javame.c.a(2, executorType);
		}
		if (hasErrorMessage) {
			size += net.jarlehansen.protobuf.javame.c.a(3, errorMessage);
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
		String str = getClass().getName() + "(";
		if (hasStatus) {
			str += "status = " + status + "   ";
		}
		if (hasExecutorType) {
			str += "executorType = " + executorType + "   ";
		}
		if (hasErrorMessage) {
			str += "errorMessage = " + errorMessage + "   ";
		}
		str += ")";
		return str;
	}
	
}
