// Stand-in for the protobuf wire-format library net.jarlehansen.protobuf.javame, which no registry
// serves: writes tagged fields in the protobuf wire format to a stream.
package net.jarlehansen.protobuf.javame.output;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.b;
import net.jarlehansen.protobuf.javame.c;

public class a {

	private final OutputStream out;

	public a(OutputStream out) {
		this.out = out;
	}

	/** A writer over the same stream as another. */
	protected a(a other) {
		this.out = other.out;
	}

	private void raw(int value) {
		try {
			out.write(value);
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	private void raw(byte[] bytes) {
		try {
			out.write(bytes);
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	private void varint(long value) {
		while ((value & ~0x7FL) != 0) {
			raw((int) ((value & 0x7F) | 0x80));
			value >>>= 7;
		}
		raw((int) value);
	}

	private void fixed(long value, int bytes) {
		for (int i = 0; i < bytes; i++) {
			raw((int) (value >>> (8 * i)) & 0xFF);
		}
	}

	private void tag(int field, int wireType) {
		varint((field << 3) | wireType);
	}

	public void a(int field, int value) {
		tag(field, 0);
		varint(value);
	}

	public void a(int field, long value) {
		tag(field, 0);
		varint(value);
	}

	public void a(int field, boolean value) {
		tag(field, 0);
		raw(value ? 1 : 0);
	}

	public void a(int field, double value) {
		tag(field, 1);
		fixed(Double.doubleToLongBits(value), 8);
	}

	public void a(int field, float value) {
		tag(field, 5);
		fixed(Float.floatToIntBits(value), 4);
	}

	public void a(int field, String value) {
		byte[] bytes = c.utf8(value);
		b(field, bytes.length);
		raw(bytes);
	}

	public void a(int field, b value) {
		byte[] bytes = value.toByteArray();
		b(field, bytes.length);
		raw(bytes);
	}

	/** Starts a length-delimited field of the given length; the caller writes its content next. */
	public void b(int field, int length) {
		tag(field, 2);
		varint(length);
	}

	/** Writes each element as its own tagged entry, by list type (see c). */
	public void a(int field, int type, Vector list) throws java.io.UnsupportedEncodingException {
		for (int i = 0; list != null && i < list.size(); i++) {
			Object item = list.elementAt(i);
			switch (type) {
				case c.LIST_STRING:
					a(field, (String) item);
					break;
				case c.LIST_INT:
					a(field, ((Integer) item).intValue());
					break;
				case c.LIST_LONG:
					a(field, ((Long) item).longValue());
					break;
				case c.LIST_MESSAGE:
					net.jarlehansen.protobuf.javame.a message = (net.jarlehansen.protobuf.javame.a) item;
					b(field, message.b());
					message.a(this);
					break;
				default:
					throw new IllegalArgumentException("list type " + type);
			}
		}
	}
}
