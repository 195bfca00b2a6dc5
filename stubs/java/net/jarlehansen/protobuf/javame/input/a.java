// Stand-in for the protobuf wire-format library net.jarlehansen.protobuf.javame, which no registry
// serves: reads tagged fields in the protobuf wire format from a byte array.
package net.jarlehansen.protobuf.javame.input;

import java.io.IOException;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.input.taghandler.b;

public class a {

	private final byte[] data;

	private int pos;

	private int wireType = -1;

	/** Unknown fields are skipped by b(), so the handler needs no call. */
	public a(byte[] data, b tagHandler) {
		this.data = data;
	}

	private int raw() throws IOException {
		if (pos >= data.length) {
			throw new IOException("truncated message");
		}
		return data[pos++] & 0xFF;
	}

	private long varint() throws IOException {
		long value = 0;
		for (int shift = 0; shift < 64; shift += 7) {
			int octet = raw();
			value |= (long) (octet & 0x7F) << shift;
			if ((octet & 0x80) == 0) {
				return value;
			}
		}
		throw new IOException("malformed varint");
	}

	private long fixed(int bytes) throws IOException {
		long value = 0;
		for (int i = 0; i < bytes; i++) {
			value |= (long) raw() << (8 * i);
		}
		return value;
	}

	private byte[] delimited() throws IOException {
		long length = varint();
		if (length < 0 || length > data.length - pos) {
			throw new IOException("truncated message");
		}
		byte[] bytes = new byte[(int) length];
		System.arraycopy(data, pos, bytes, 0, bytes.length);
		pos += bytes.length;
		return bytes;
	}

	/** Reads the next tag and returns its field number, or 0 at the end of the data. */
	public int a() throws IOException {
		if (pos >= data.length) {
			wireType = -1;
			return 0;
		}
		long tag = varint();
		wireType = (int) (tag & 7);
		return (int) (tag >>> 3);
	}

	/** Skips the content of the field whose tag was read last. */
	public void b() throws IOException {
		switch (wireType) {
			case 0:
				varint();
				break;
			case 1:
				fixed(8);
				break;
			case 2:
				delimited();
				break;
			case 5:
				fixed(4);
				break;
			default:
				throw new IOException("unsupported wire type " + wireType);
		}
	}

	public int a(int field) throws IOException {
		return (int) varint();
	}

	public String b(int field) throws IOException {
		return new String(delimited(), "UTF-8");
	}

	public boolean c(int field) throws IOException {
		return varint() != 0;
	}

	public double d(int field) throws IOException {
		return Double.longBitsToDouble(fixed(8));
	}

	public long e(int field) throws IOException {
		return varint();
	}

	public net.jarlehansen.protobuf.javame.b f(int field) throws IOException {
		return net.jarlehansen.protobuf.javame.b.a(delimited());
	}

	/** The content of this occurrence of a message field, as the one byte[] element of a Vector. */
	public Vector g(int field) throws IOException {
		Vector messages = new Vector();
		messages.addElement(delimited());
		return messages;
	}
}
