// Stand-in for the protobuf wire-format library net.jarlehansen.protobuf.javame, which no registry
// serves: an immutable byte string (a bytes field).
package net.jarlehansen.protobuf.javame;

public final class b {

	private final byte[] bytes;

	private b(byte[] bytes) {
		this.bytes = bytes;
	}

	/** Copies the given bytes. */
	public static b a(byte[] bytes) {
		return new b(bytes.clone());
	}

	public byte[] toByteArray() {
		return bytes.clone();
	}

	public byte[] getBytes() {
		return toByteArray();
	}

	public byte[] getData() {
		return toByteArray();
	}

	public byte[] b() {
		return toByteArray();
	}

	int size() {
		return bytes.length;
	}
}
