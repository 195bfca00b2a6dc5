// Stand-in for the protobuf wire-format library net.jarlehansen.protobuf.javame, which no registry
// serves: the sizes of c under their long names.
package net.jarlehansen.protobuf.javame;

import java.util.Vector;

public final class ComputeSizeUtil extends c {

	public static int computeIntSize(int field, int value) {
		return a(field, value);
	}

	public static int computeBooleanSize(int field, boolean value) {
		return a(field, value);
	}

	public static int computeStringSize(int field, String value) {
		return a(field, value);
	}

	public static int computeMessageSize(int field, int messageSize) {
		return b(field, messageSize);
	}

	public static int computeListSize(int field, int type, Vector list) {
		return a(field, type, list);
	}
}
