/*
 * Wraps one Vector of KeyValuePair entries, which a(output) passes with tag 1 and the extra
 * argument 8. b() returns extraSerializedSize() alone, which holds the c.a term for that same tag,
 * argument and list, so the two stay matched. The list has no flag and is always included, even
 * when empty.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class DsmPropertyList extends net.jarlehansen.protobuf.javame.a {
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
	private final Vector dsmProperties;

	DsmPropertyList(DsmPropertyListBuilder builder) {
		this.dsmProperties = builder.dsmProperties;
	}


	public static DsmPropertyListBuilder newBuilder() {
		return new DsmPropertyListBuilder();
	}


	private int extraSerializedSize() {
		int size = 0;
		size += net.jarlehansen.protobuf.javame.c.a(1, 8, this.dsmProperties);
		return size;
	}


	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		output.a(1, 8, this.dsmProperties);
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
		s = s + "dsmProperty = " + this.dsmProperties + "   ";
		s += ")";
		return s;
	}
}
