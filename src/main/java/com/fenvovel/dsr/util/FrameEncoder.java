package com.fenvovel.dsr.util;

import com.fenvovel.dsr.DsrResult;

/**
 * Creates frames.
 */
public class FrameEncoder {

	/**
	 * Encoding 1 always gives code 5; any other encoding gives 0.
	 */
	private static byte sampleRateCode(int encoding) {
		byte code = 0;
		if (encoding == 1) {
			switch (16000) {
			case 16000:
				code = 5;
				break;
			default:
				code = 3;
				break;
			}
		}
		return code;
	}

	/**
	 * Writes most significant byte first, e.g. 300 gives 00 00 01 2C. Does nothing if four bytes
	 * do not fit.
	 */
	public static void writeIntBigEndian(int i, byte[] data, int off) {
		if (data == null || off + 4 > data.length)
			return;
		for (int j = 0; j < 4; ++j)
			data[off + j] = (byte) (i >> (32 - (j + 1) * 8));
	}

	/**
	 * Builds a frame from a 32-byte header, a state byte, a sample rate code
	 * and three length-prefixed payloads.
	 * 
	 * @return the frame, or null if a payload is missing.
	 */
	public static byte[] buildFrame(byte[] header, byte state, DsrResult result) {
		byte[] r = null;

		// Audio comes from the trailer, additional data from the header and the last payload from
		// the payload.
		byte[] audio = result.getTrailer();
		byte[] additional = result.getHeader();
		byte[] messageheader = result.getPayload();

		if (audio != null && additional != null && messageheader != null) {
			// Layout: header 0-31, state 32, rate code 33, audio length 34, audio from 38, then
			// additional and the message header, each preceded by a 4-byte length. Size is 46 plus
			// the payload lengths.
			r = new byte[32 + 1 + 1 + 4 + audio.length + 4
					+ additional.length + 4 + (messageheader.length)];
			// Shorter headers are zero-padded to 32 bytes, since new arrays start zeroed; longer
			// ones are cut to 32.
			if (header != null && header.length >= 32)
				System.arraycopy(header, 0, r, 0, 32);
			else {
				byte[] h = new byte[32]; // no need to init that since we're
				// merely going to use it as an initial
				// copy.
				if (header != null)
					System.arraycopy(header, 0, h, 0, header.length);
				System.arraycopy(h, 0, r, 0, 32);
			}
			r[32] = state;
			r[33] = sampleRateCode(result.getEncoding());
			writeIntBigEndian(audio.length, r, 34);
			System.arraycopy(audio, 0, r, 38, audio.length);
			writeIntBigEndian(additional.length, r, 38 + audio.length);
			System.arraycopy(additional, 0, r, 38 + 4 + audio.length,
					additional.length);
			writeIntBigEndian(messageheader.length, r, 38 + 4 + audio.length
					+ additional.length);
			System.arraycopy(messageheader, 0, r, 38 + 4 + 4 + audio.length
					+ additional.length, messageheader.length);
		}
		return r;
	}
}
