/*
 * Holds a response with an optional int status under tag 1, a String errorMessage under tag 2 and
 * binData under tag 3, each paired with a has flag. parseFrom reads tags, parseField sends each
 * one to a BinDataResponseBuilder setter, and build() copies the builder's values into these final
 * fields. a(output) and b() go through the same three fields in tag order and check the same
 * flags, so a change to one must be made in the other as well.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class BinDataResponse extends net.jarlehansen.protobuf.javame.a {
	/**
	 * Created once for the class and passed to the input that parseFrom(byte[]) builds.
	 */
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
	private final int status;
	private final boolean hasStatus;
	private final String errorMessage;
	private final boolean hasErrorMessage;
	private final net.jarlehansen.protobuf.javame.b binData;
	private final boolean hasBinData;

	BinDataResponse(BinDataResponseBuilder builder) {
		this.status = builder.status;
		this.hasStatus = builder.hasStatus;

		this.errorMessage = builder.errorMessage;
		this.hasErrorMessage = builder.hasErrorMessage;

		this.binData = builder.binData;
		this.hasBinData = builder.hasBinData;
	}


	/**
	 * Loops until readTag gives 0 or less. A tag that parseField rejects goes to input.b() and the
	 * loop goes on. For tags 1, 5, 3 then 0, the result has status and binData set, and tag 5 is
	 * dropped. A second tag 1 calls setStatus again, so the later value wins.
	 */
	static BinDataResponse parseFrom(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
		int tag = readTag(input);
		BinDataResponseBuilder builder = newBuilder();

		while (tag > 0) {
			boolean processed = parseField(input, builder, tag);
			if (!processed) {
				input.b();
			}

			tag = readTag(input);
		}

		return builder.build();
	}


	public static BinDataResponse parseFrom(byte[] data) throws IOException {
		return parseFrom(new net.jarlehansen.protobuf.javame.input.a(data, tagHandler));
	}


	public static BinDataResponseBuilder newBuilder() {
		return new BinDataResponseBuilder();
	}


	static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, BinDataResponseBuilder builder, int tag) throws IOException {
		boolean readField = true;

		switch (tag) {
			case 1:
				builder.setStatus(input.a(tag));
				break;
			case 2:
				builder.setErrorMessage(input.b(tag));
				break;
			case 3:
				builder.setBinData(input.f(tag));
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

		if (this.hasBinData) {
			output.a(3, this.binData);
		}

	}


	@Override
	public int b() {
		int size = 0;
		if (this.hasStatus) {
			size += net.jarlehansen.protobuf.javame.c.a(1, this.status);
		}

		if (this.hasErrorMessage) {
			size += net.jarlehansen.protobuf.javame.c.a(2, this.errorMessage);
		}

		if (this.hasBinData) {
			size += net.jarlehansen.protobuf.javame.c.a(3, this.binData);
		}

		size += extraSerializedSize();
		return size;
	}


	/**
	 * Returns 0 when tag 1 never arrived, the same as an explicit 0. Only toString, a(output) and
	 * b() read hasStatus.
	 */
	public int getStatus() {
		return this.status;
	}


	public String getErrorMessage() {
		return this.errorMessage;
	}



	public net.jarlehansen.protobuf.javame.b getBinData() {
		return this.binData;
	}

	/**
	 * getData is another name for getBinData and returns the same reference.
	 */
	public net.jarlehansen.protobuf.javame.b getData() {
	    return getBinData();
	}


	@Override
	public String toString() {
		// Fields whose flag is clear are left out. An empty response prints the full class name
		// followed by "()", and status 7 alone ends in "BinDataResponse(status = 7   )".
		String s = getClass().getName() + "(";
		if (this.hasStatus) {
			s = s + "status = " + this.status + "   ";
		}

		if (this.hasErrorMessage) {
			s = s + "errorMessage = " + this.errorMessage + "   ";
		}

		if (this.hasBinData) {
			s = s + "binData = " + this.binData + "   ";
		}

		s += ")";
		return s;
	}
}
