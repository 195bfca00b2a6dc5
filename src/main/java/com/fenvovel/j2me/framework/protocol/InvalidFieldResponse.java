/*
 * Message with a single optional String at field number 1. a passes it to output.a, and b counts
 * it through c.a, only when hasInValidField is true; toString follows the same rule. Its only
 * constructor takes an InvalidFieldResponseBuilder, whose setter turns the flag on.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class InvalidFieldResponse
			extends
			net.jarlehansen.protobuf.javame.a {
	
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
	
	private final String inValidField;
	
	private final boolean hasInValidField;
	
	/**
	 * Copies the builder's String and flag as they stand at build time.
	 */
	InvalidFieldResponse(final InvalidFieldResponseBuilder builder) {
		inValidField = builder.inValidField;
		hasInValidField = builder.hasInValidField;
	}
	
	public static InvalidFieldResponseBuilder newBuilder() {
		return new InvalidFieldResponseBuilder();
	}
	
	private int computeExtraSize() {
		return 0;
	}
	
	@Override
	public void a(final net.jarlehansen.protobuf.javame.output.a output)
			throws UnsupportedEncodingException {
		if (hasInValidField) {
			output.a(1, inValidField);
		}
	}
	
	@Override
	public int b() {
		int size = 0;
		if (hasInValidField) {
			size += net.jarlehansen.protobuf.javame.c.a(1, inValidField);
		}
		size += computeExtraSize();
		return size;
	}
	
	public String toString() {
		String str = getClass().getName() + "(";
		if (hasInValidField) {
			str += "inValidField = " + inValidField + "   ";
		}
		str += ")";
		return str;
	}
	
}
