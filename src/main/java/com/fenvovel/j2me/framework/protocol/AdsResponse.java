/*
 * Parses and writes an ad response: a status, an optional error message and a list of AdsInfo
 * entries under field 3. parseFrom(byte[]) loops over top-level tags and hands each one to
 * parseField, calling input.b() for any tag that parseField rejects. Each nested entry is parsed
 * by AdsInfo.parseField on its own input. The list is the builder's own Vector, so it is never
 * null and holds AdsInfo objects in arrival order.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class AdsResponse extends net.jarlehansen.protobuf.javame.a {

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

	private final int status; 
	private final boolean hasStatus;  

	private final String errorMessage; 
	private final boolean hasErrorMessage;  

	/**
	 * Same Vector object as the builder's, not a copy: adding through that builder after build()
	 * changes this response too. There is no has-flag, so field 3 is always written.
	 */
	private final Vector billBoardAds; 

	AdsResponse(AdsResponseBuilder builder) {
		status = builder.status;
		hasStatus = builder.hasStatus;
		errorMessage = builder.errorMessage;
		hasErrorMessage = builder.hasErrorMessage;
		billBoardAds = builder.billBoardAds;
	}

	static AdsResponse parseFrom(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
		int tag = readTag(input);
		AdsResponseBuilder builder = newBuilder();
		// The loop ends when readTag returns zero or less; if the first tag is already zero, the
		// result has status 0, a null errorMessage and an empty list.
		while (tag > 0) {			
			if (!parseField(input, builder, tag)) {
				input.b();
			}
			tag = readTag(input);
		}
		return builder.build();
	}

	public static AdsResponse parseFrom(byte[] data) throws IOException {
		return parseFrom(new net.jarlehansen.protobuf.javame.input.a(data, tagHandler));
	}

	public static AdsResponseBuilder newBuilder() {
		return new AdsResponseBuilder();
	}

	static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, AdsResponseBuilder builder, int tag) throws IOException {
		boolean readed = true;
		switch (tag) {
			case 1: {
				builder.setStatus(input.a(tag));
				break;
			}
			case 2: {
				builder.setErrorMessage(input.b(tag));
				break;
			}
			case 3: {

				// Every element becomes one AdsInfo appended with addBillBoardAd, so repeated
				// entries accumulate rather than replace each other.
				Vector datas = input.g(tag);
				for (int i = 0; i < datas.size(); i++) {
					byte[] data = (byte[]) datas.elementAt(i);
					AdsInfoBuilder subBuilder = AdsInfo.newBuilder();
					net.jarlehansen.protobuf.javame.input.a subinput = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
					// read the nested message until a tag is not recognized
					boolean have = true;
					while (have) {
						int subtag = readTag(subinput);
						have = AdsInfo.parseField(subinput, subBuilder, subtag);
					}
					builder.addBillBoardAd(subBuilder.build());
				}
				break;
			}
			default: {
				readed = false;
				break;
			}
		}
		return readed;
	}

	static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
		return input.a();
	}

	private int billBoardAdsSerializedSize() {
		int offset = 0;
		offset += net.jarlehansen.protobuf.javame.c.a(3, 8, billBoardAds);
		return offset;
	}

	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		if (hasStatus) {
			output.a(1, status);
		}
		if (hasErrorMessage) {
			output.a(2, errorMessage);
		}
		// Written even when the list is empty; b() passes the same three arguments to c.a, so the
		// two stay in step.
		output.a(3, 8, billBoardAds);
	}

	@Override
	public int b() {
		int offset = 0;
		if (hasStatus) {
			offset += net.jarlehansen.protobuf.javame.c.a(1, status);
		}
		if (hasErrorMessage) {
			offset += net.jarlehansen.protobuf.javame.c.a(2, errorMessage);
		}
		offset += billBoardAdsSerializedSize();
		return offset;
	}

	public int getStatus() {
		return status; 
	}

	public String getErrorMessage() {
		return errorMessage; 
	}

	public Vector getBillBoardAds() {
		return billBoardAds;
	}
	@Override
	public String toString() {
		String x = getClass().getName() + "(";
		if (hasStatus) {
			x += "status = " + status + "   ";
		}
		if (hasErrorMessage) {
			x += "errorMessage = " + errorMessage + "   ";
		}
		x += "billBoardAds = " + billBoardAds + "   ";
		x += ")";
		return x;
	}
}
