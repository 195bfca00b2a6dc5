/*
 * Message with one optional int at field number 1 and its has-flag. EmptyResponseBuilder starts
 * with hasEmpty false and has no setter, so a freshly built instance makes no output.a call in a,
 * returns 0 from b and prints only the class name and its parentheses.
 */
package com.fenvovel.j2me.framework.protocol;

public final class EmptyResponse
		extends
		net.jarlehansen.protobuf.javame.a {
	
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
	
	private final int empty;
	
	private final boolean hasEmpty;
	
	EmptyResponse(final EmptyResponseBuilder builder) {
		this.empty = builder.empty;
		this.hasEmpty = builder.hasEmpty;
	}
	
	public static EmptyResponseBuilder newBuilder() {
		return new EmptyResponseBuilder();
	}
	
	private int computeExtraSize() {
		return 0;
	}
	
	@Override
	public void a(final net.jarlehansen.protobuf.javame.output.a output) {
		if (hasEmpty) {
			output.a(1, empty);
		}
	}
	
	@Override
	public int b() {
		int size = 0;
		if (hasEmpty) {
			size += net.jarlehansen.protobuf.javame.c.a(1, empty);
		}
		size += computeExtraSize();
		return size;
	}
	
	public String toString() {
		String str = getClass().getName() + "(";
		if (hasEmpty) {
			str += "empty = " + empty + "   ";
		}
		str += ")";
		return str;
	}
}
