package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Same layout as BinDataResponse without binData: status under tag 1 and errorMessage under tag 2,
 * both optional. The has flags record whether a value was set or read.
 */
public final class StatusResponse extends net.jarlehansen.protobuf.javame.a {
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
	private final int status;
	private final boolean hasStatus;
	private final String errorMessage;
	private final boolean hasErrorMessage;

	StatusResponse(StatusResponseBuilder builder) {
		this.status = builder.status;
		this.hasStatus = builder.hasStatus;

		this.errorMessage = builder.errorMessage;
		this.hasErrorMessage = builder.hasErrorMessage;
	}


	/**
	 * Stops at the first tag that is 0 or less. Unknown tags go to input.b() and parsing
	 * continues. A later tag 1 or 2 replaces the earlier value, since a repeated tag calls the
	 * setter again.
	 */
	static StatusResponse parseFrom(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
		int tag = readTag(input);
		StatusResponseBuilder builder = newBuilder();

		while (tag > 0) {
			boolean processed = parseField(input, builder, tag);
			if (!processed) {
				input.b();
			}

			tag = readTag(input);
		}

		return builder.build();
	}


	public static StatusResponse parseFrom(byte[] data) throws IOException {
		return parseFrom(new net.jarlehansen.protobuf.javame.input.a(data, tagHandler));
	}


	public static StatusResponseBuilder newBuilder() {
		return new StatusResponseBuilder();
	}


	/**
	 * Returns false only for tags other than 1 and 2, and leaves the builder untouched in that
	 * case.
	 */
	static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, StatusResponseBuilder builder, int tag) throws IOException {
		boolean readField = true;

		switch (tag) {
			case 1:
				builder.setStatus(input.a(tag));
				break;
			case 2:
				builder.setErrorMessage(input.b(tag));
				break;
			default:
				readField = false;
		}

		return readField;
	}


	static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
		return input.a();
	}


	private int extraSerializedSize() {
		int size = 0;

		return size;
	}


	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		if (this.hasStatus) {
			output.a(1, this.status);
		}

		if (this.hasErrorMessage) {
			output.a(2, this.errorMessage);
		}

	}


	@Override
	public int b() {
		// Sums c.a for exactly the fields that a passes, so keep both methods in step when a field
		// is added.
		int size = 0;
		if (this.hasStatus) {
			size += net.jarlehansen.protobuf.javame.c.a(1, this.status);
		}

		if (this.hasErrorMessage) {
			size += net.jarlehansen.protobuf.javame.c.a(2, this.errorMessage);
		}

		size += extraSerializedSize();
		return size;
	}


	/**
	 * Returns 0 when no status was parsed or set. hasStatus has no accessor, so an explicit 0
	 * cannot be told apart from an absent status.
	 */
	public int getStatus() {
		return this.status;
	}


	/**
	 * Null when no message was parsed or set.
	 */
	public String getErrorMessage() {
		return this.errorMessage;
	}

	public String getMessage() {
	    return getErrorMessage();
	}


	@Override
	public String toString() {
		String s = getClass().getName() + "(";
		if (this.hasStatus) {
			s = s + "status = " + this.status + "   ";
		}

		if (this.hasErrorMessage) {
			s = s + "errorMessage = " + this.errorMessage + "   ";
		}

		s += ")";
		return s;
	}
}
