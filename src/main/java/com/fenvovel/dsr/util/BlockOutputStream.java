package com.fenvovel.dsr.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Block formatted output stream.
 */
public class BlockOutputStream {

	protected OutputStream out;

	protected int blockSize = 32;

	/**
	 * Marker byte written after a full 32-byte block; it equals blockSize - 1.
	 */
	protected int blockTerminator = 31;

	protected byte bytesInBlock = 0;

	public BlockOutputStream(OutputStream output) {
		this.out = output;
	}

	/**
	 * Reads big-endian. Returns -1 when four bytes are not available, which cannot be told apart
	 * from a stored 0xFFFFFFFF.
	 */
	public static int readInt(byte[] data, int off) {
		int r = -1;
		if (data == null || off + 4 > data.length)
			return r;
		r = 0;
		for (int i = 3; i >= 0; --i) {
			int j = data[off + i];
			// Turns a negative byte into its unsigned value: -1 + 128 = 127, then | 128 = 255.
			if (j < 0) {
				j += 128;
				j |= 1 << 7;
			}
			r |= j << ((3 - i) * 8);
		}
		return r;
	}

	public void writeEndMarker() {
		try {
			// 32 zero bytes followed by marker 96.
			byte[] b = new byte[33];
			b[32] = 96;
			out.write(b);
		} catch (IOException e) {
			throw rethrow(e);
		}
	}

	public void writeFinalBlock(byte[] buf, int off, int len) {
		try {
			// Copies at most 32 bytes and at most what remains after off; the rest stays zero.
			byte[] b = new byte[33];
			System.arraycopy(buf, off, b, 0, (len + off) > buf.length ? buf.length - off : len);
			b[32] = 31;
			// Trailer is 31 | 64 = 95.
			b[32] |= (byte) (1 << 6);
			out.write(b);
		} catch (IOException e) {
			throw rethrow(e);
		}

	}

	/**
	 * Pads and terminates the current block, then flushes the stream.
	 */
	public void finish() {
		// A partial block is zero-padded to 32 and closed with its length minus 1. For example, 10
		// bytes get 22 zeros and then 9.
		try {
			try {
				// Padding remainder and terminate the block with a
				// byte that indicates the real size of this block:
				if (bytesInBlock != 0) {
					int n = blockSize - bytesInBlock;
					while (n-- > 0)
						out.write(0);
					int len = bytesInBlock - 1;
					out.write(len);
				}
			} finally {
				// The count is cleared even when a write fails.
				bytesInBlock = 0;
			}
			out.flush();
		} catch (IOException e) {
			throw rethrow(e);
		}
	}

	/**
	 * Write encoded bytes to the block formatted output stream.
	 * 
	 * @param data
	 *            Encoded data to be written in block format.
	 * @param off
	 *            The offset in <code>data</code> to start writing.
	 * @param len
	 *            The length of data to be written.
	 */
	public void writeBytes(byte[] data, int off, int len) {
		try {
			if (data == null)
				return;
			if ((off + len) > data.length)
				len = data.length - off;
			// The terminator for a full block is written only when more data arrives. A block that
			// ends exactly full is closed by finish with 31, the same byte.
			while (len > 0) {
				// Need to write out a full block, then start over
				// with a fresh block:
				if (bytesInBlock == blockSize) {
					out.write(blockTerminator);
					bytesInBlock = 0;
				}

				// Now write what we can from this data:
				int bytesToWrite = (bytesInBlock + len > blockSize) ? (blockSize - bytesInBlock)
						: len;
				out.write(data, off, bytesToWrite);
				bytesInBlock += bytesToWrite;
				len -= bytesToWrite;
				off += bytesToWrite;
			}
		} catch (IOException e) {
			throw rethrow(e);
		}
	}

	public void writeChunked(byte[] buf, int off, int len) {
		if (buf == null || off < 0 || len < 0)
			return;
		if ((off + len) > buf.length)
			len = buf.length - off;
		// Always writes len/32 + 1 blocks: 70 bytes give 32, 32 and 6. A multiple of 32 ends with
		// an empty block, e.g. 64 gives three.
		int sz = len / 32 + 1;
		for (int i = 0; i < sz; i++)
			if (i != sz - 1) {
				writeFinalBlock(buf, off, 32);
				off += 32;
				len -= 32;
			} else {
				writeFinalBlock(buf, off, len);
			}
	}

	// Throws a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		// The cast is erased, so the checked IOException escapes unchecked. Callers write throw
		// only to satisfy flow analysis.
		throw (T) t;
	}
}
