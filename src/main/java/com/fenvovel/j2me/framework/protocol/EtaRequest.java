/*
 * Wraps a Vector of EtaReqItem entries, which a(output) passes with tag 1 and the extra argument
 * 8. b() returns only extraSerializedSize(), which adds the c.a term for that same tag, argument
 * and list. The list has no flag, so a request with no items still passes an empty Vector to both.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class EtaRequest extends net.jarlehansen.protobuf.javame.a {
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
	private final Vector etaReqItems;

	EtaRequest(EtaRequestBuilder builder) {
		this.etaReqItems = builder.etaReqItems;
	}


	public static EtaRequestBuilder newBuilder() {
		return new EtaRequestBuilder();
	}


	private int extraSerializedSize() {
		int size = 0;
		size += net.jarlehansen.protobuf.javame.c.a(1, 8, this.etaReqItems);
		return size;
	}


	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		output.a(1, 8, this.etaReqItems);
	}


	@Override
	public int b() {
		int size = 0;
		size += extraSerializedSize();
		return size;
	}


	@Override
	public String toString() {
		String s = getClass().getName() + "(";
		s = s + "etaReqItems = " + this.etaReqItems + "   ";
		s += ")";
		return s;
	}
}
