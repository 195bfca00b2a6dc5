// Stand-in for the protobuf wire-format library net.jarlehansen.protobuf.javame, which no registry
// serves: encoded sizes of tagged fields, matching what output.a writes.
package net.jarlehansen.protobuf.javame;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class c {

	public static final int LIST_STRING = 1;
	public static final int LIST_INT = 2;
	public static final int LIST_LONG = 3;
	public static final int LIST_MESSAGE = 8;

	/** Bytes of value as an unsigned varint. */
	public static int varintSize(long value) {
		int size = 1;
		while ((value & ~0x7FL) != 0) {
			value >>>= 7;
			size++;
		}
		return size;
	}

	public static int tagSize(int field) {
		return varintSize(field << 3);
	}

	/** A negative int is sign-extended to 64 bits on the wire, so it takes ten bytes. */
	public static int a(int field, int value) {
		return tagSize(field) + varintSize(value);
	}

	public static int a(int field, long value) {
		return tagSize(field) + varintSize(value);
	}

	public static int a(int field, boolean value) {
		return tagSize(field) + 1;
	}

	public static int a(int field, double value) {
		return tagSize(field) + 8;
	}

	public static int a(int field, float value) {
		return tagSize(field) + 4;
	}

	public static int a(int field, String value) {
		return b(field, utf8(value).length);
	}

	public static int a(int field, b value) {
		return b(field, value.size());
	}

	/** Size of a length-delimited field whose content takes contentSize bytes. */
	public static int b(int field, int contentSize) {
		return tagSize(field) + varintSize(contentSize) + contentSize;
	}

	/** Size of a repeated field: one tagged entry per element, of the given list type. */
	public static int a(int field, int type, Vector list) {
		int size = 0;
		for (int i = 0; list != null && i < list.size(); i++) {
			Object item = list.elementAt(i);
			switch (type) {
				case LIST_STRING:
					size += a(field, (String) item);
					break;
				case LIST_INT:
					size += a(field, ((Integer) item).intValue());
					break;
				case LIST_LONG:
					size += a(field, ((Long) item).longValue());
					break;
				case LIST_MESSAGE:
					size += b(field, ((a) item).b());
					break;
				default:
					throw new IllegalArgumentException("list type " + type);
			}
		}
		return size;
	}

	/** A field set to null goes out empty, as an unset text. */
	public static byte[] utf8(String value) {
		try {
			return value == null ? new byte[0] : value.getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
