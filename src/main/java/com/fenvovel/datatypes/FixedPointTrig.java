/*
 * Fixed-point trigonometry and byte-buffer encoding helpers. Angles are in units of 1/256 degree,
 * so a full turn is 92160: sineTable reads a quarter-wave table by symmetry, cosine shifts it, and
 * mulAngle scales a value by the cosine of a whole-degree angle. atan2Units inverts this with an
 * octant lookup in ANGLE_TABLE, and hypot blends RECIPROCAL_TABLE entries using the 16.16 helpers
 * divFixed and mulFixed. writeVarLong, varintSize, readVarint and skipVarint share one
 * variable-length format whose length is tagged in the low bits of the first byte, next to fixed
 * little-endian readers and writers.
 */
package com.fenvovel.datatypes;

import com.fenvovel.logger.Logger;

public abstract class  FixedPointTrig {
	/**
	 * Indexed in whole degrees from 0 to 90 through a >> 8; entries reach 65536, so the >> 16 in
	 * mulAngle removes the scale.
	 */
	private static final int[] SINE_TABLE = new int[] { 0, 1143, 2287, 3429, 4571, 5711, 6850, 7986, 9120,
			10252, 11380, 12504, 13625, 14742, 15854, 16961, 18064, 19160, 20251, 21336, 22414, 23486, 24550, 25606,
			26655, 27696, 28729, 29752, 30767, 31772, 32767, 33753, 34728, 35693, 36647, 37589, 38521, 39440, 40347,
			41243, 42125, 42995, 43852, 44695, 45525, 46340, 47142, 47929, 48702, 49460, 50203, 50931, 51643, 52339,
			53019, 53683, 54331, 54963, 55577, 56175, 56755, 57319, 57864, 58393, 58903, 59395, 59870, 60326, 60763,
			61183, 61583, 61965, 62328, 62672, 62997, 63302, 63589, 63856, 64103, 64331, 64540, 64729, 64898, 65047,
			65176, 65286, 65376, 65446, 65496, 65526, 65536 };

	/**
	 * Indexed by the top bits of the smaller-to-larger ratio, 0 to 64; entries are multiples of
	 * 256, so atan2Units steps in whole degrees within an octant.
	 */
	private static final int[] ANGLE_TABLE = new int[] { 0, 0, 256, 512, 768, 1024, 1280, 1536, 1792, 2048,
			2048, 2304, 2560, 2816, 3072, 3328, 3584, 3584, 3840, 4096, 4352, 4608, 4608, 4864, 5120, 5376, 5632, 5632,
			5888, 6144, 6400, 6400, 6656, 6912, 6912, 7168, 7424, 7680, 7680, 7936, 8192, 8192, 8448, 8448, 8704, 8960,
			8960, 9216, 9216, 9472, 9472, 9728, 9984, 9984, 10240, 10240, 10496, 10496, 10752, 10752, 11008, 11008,
			11264, 11264, 11264 };

	/**
	 * hypot blends entries i and i + 1; index 0 holds 2^30, and the last entry repeats so that i =
	 * 64, reached when both magnitudes are equal, still has a right neighbour.
	 */
	private static final int[] RECIPROCAL_TABLE = new int[] { 1073741824, 1073872888, 1074265984,
			1074920825, 1075836932, 1077013639, 1078450093, 1080145258, 1082097918, 1084306681, 1086769986, 1089486107,
			1092453157, 1095669100, 1099131748, 1102838780, 1106787739, 1110976045, 1115401003, 1120059807, 1124949552,
			1130067241, 1135409791, 1140974043, 1146756771, 1152754686, 1158964447, 1165382668, 1172005924, 1178830760,
			1185853694, 1193071229, 1200479854, 1208076055, 1215856315, 1223817123, 1231954981, 1240266402, 1248747921,
			1257396097, 1266207514, 1275178788, 1284306569, 1293587545, 1303018442, 1312596028, 1322317116, 1332178565,
			1342177280, 1352310217, 1362574382, 1372966831, 1383484673, 1394125071, 1404885240, 1415762448, 1426754019,
			1437857331, 1449069814, 1460388955, 1471812291, 1483337417, 1494961978, 1506683672, 1518500250, 1518500250 };

	// cosine of an angle given in 1/100000 degrees, scaled by 8192
	public static int scaleByAngle(int lat) {
		// Multiplying by 21 and shifting right by 21 approximates division by 100000: 4500000 * 21
		// >> 21 = 45.
		return (int) mulAngle(8192L, Math.abs(lat) * 21 >> 21);
	}

	public static final int mulFixed(int x, int y) {
		// Multiplies two 16.16 values in long and rounds by adding half a unit before the shift.
		return (int) ((((long) x * y) + 32768L) >> 16);
	}

	public static int sineScaled(int x, int y, int r) {
		// y is scaled by r / 8192 before the lengths are combined, and a zero length comes back as
		// 1.
		int a = (int) (((long) y * r) >> 13);
		int h = hypot(x, a);
		return h == 0 ? 1 : h;
	}

	public static int bearing(int x1, int y1, int x2, int y2) {
		int dx = x2 - x1;
		// The shift is one more than in scaleByAngle, which also halves the sum and gives the
		// mean in whole degrees.
		int x_mean = (x2 + x1) * 21 >> 22;
		// The y difference is scaled by the cosine of the mean x before the angle is taken; the
		// result lies in 0 to 359.
		int dy = (int) mulAngle((y2 - y1), x_mean);

		return atan2Degrees(dx, dy);
	}

	/**
	 * The first byte's low bits tag the length (0 for 1 byte, 01 for 2, 011 for 3, up to 0111111
	 * for 7), and the value is shifted above the tag and written little-endian; wider values get a
	 * 0xFF marker and 8 raw bytes. For 100, (100 << 2) | 1 = 401 is written as 0x91, 0x01. Returns
	 * the byte count.
	 */
	public static int writeVarLong(byte[] buf, long value, int offset) {
		int nb;

		if ((value >= -64) && (value <= 63)) {
			nb = 1;
			buf[offset] = (byte) (value << 1);
		} else if ((value >= -8192) && (value <= 8191)) {
			nb = 2;
			value = (value << 2) | 1;
			writeLongBytes(buf, offset, nb, value);

		} else if ((value >= -((long) 1 << 34)) && (value <= (((long) 1 << 34) - 1))) {

			if ((value >= -1048576) && (value <= 1048575)) {
				nb = 3;
				value = (value << 3) | 3;
				writeLongBytes(buf, offset, nb, value);
			} else if ((value >= -134217728) && (value <= 134217727)) {
				nb = 4;
				value = (value << 4) | 7;
				writeLongBytes(buf, offset, nb, value);
			} else
			{
				nb = 5;
				value = (value << 5) | 0x0f;
				writeLongBytes(buf, offset, nb, value);

			}
		} else if ((value >= -((long) 1 << 41)) && (value <= (((long) 1 << 41) - 1))) {
			nb = 6;
			value = (value << 6) | 0x1f;
			writeLongBytes(buf, offset, nb, value);
		} else if ((value >= -((long) 1 << 48)) && (value <= (((long) 1 << 48) - 1))) {
			nb = 7;
			value = (value << 7) | 0x3F;
			writeLongBytes(buf, offset, nb, value);
		} else
		// 64 bits stored in 9 bytes
		{
			nb = 9;
			buf[offset] = (byte) 0xFF;

			writeLongBytes(buf, offset + 1, 8, value);

		}
		return nb;
	}

	public static int crossRatio(int[] a, int[] b, int ratio) {
		int result;
		// A zero a[2] yields 1 instead of dividing.
		if (a[2] == 0) {
			result = 1;
		} else {
			long d;
			long s;
			d = a[2] * 8192L * 8192L;
			s = (((long) a[0] * b[1]) - ((long) a[1] * b[0]));
			// Equals (a[0]·b[1] − a[1]·b[0])·ratio / (a[2]·8192).
			result = (int) (s * 8192 * ratio / d);
		}
		return result;
	}

	public static long mulAngle(long value, int angle) {
		// The angle is in whole degrees; << 8 converts it to table units, and adding 32767 rounds
		// the >> 16.
		return ((value * cosine(angle << 8)) + 32767L) >> 16;
	}

	public static long readVarLong(byte[] buf, int offset) {

		long i = 0;
		int j;

		// Reads a fixed 8 bytes little-endian; the last byte is not masked, so it carries the
		// sign.
		for (j = 0; j < 7; j++)
			i += (((long) buf[offset + j]) & 0x0FFL) << (j * 8);
		i += ((long) buf[offset + j]) << (j * 8);
		return i;
	}

	public static void sleepQuietly(long millis) {
		try {
			Thread.sleep(millis);
		}

		catch (Throwable e) {
			// Any Throwable, InterruptedException included, is logged here and not rethrown.
			Logger.error(FixedPointTrig.class.getName(), e);
		}
	}

	public static void writeIntLE(byte[] buf, int value, int offset) {
		// Least significant byte first, matching readIntLE.
		buf[offset] = (byte) (value & 0xFF);
		buf[offset + 1] = (byte) ((value >> 8) & 0xFF);
		buf[offset + 2] = (byte) ((value >> 16) & 0xFF);
		buf[offset + 3] = (byte) ((value >> 24) & 0xFF);
	}

	private static void writeLongBytes(byte[] buf, int offset, int nb, long value) {
		for (int i = 0; i < nb; i++) {
			buf[offset + i] = (byte) ((value) & 0xFF);
			value = value >> 8;
		}
	}

	public static void skipVarint(byte buf[], int[] offset) {

		// Advances by the same tag rules that readVarint decodes, without building the value.
		switch (buf[offset[0]]) {

		case (byte) 0xFF:
			offset[0] += 9;
			break;
		default:
			if ((buf[offset[0]] & 0x01) == 0) {
				offset[0]++;
			} else if ((buf[offset[0]] & 0x02) == 0) {
				offset[0] += 2;
			} else if ((buf[offset[0]] & 0x1F) != 0x1F) {
				if ((buf[offset[0]] & 0x04) == 0) {
					offset[0] += 3;
				} else if ((buf[offset[0]] & 0x08) == 0) {
					offset[0] += 4;
				} else {
					offset[0] += 5;
				}
			} else {
				if ((buf[offset[0]] & 0x20) == 0) {
					offset[0] += 6;
				} else if ((buf[offset[0]] & 0x40) == 0) {
					offset[0] += 7;
				} else {
					offset[0] += 9;
				}
			}
		}

	}

	public static boolean inBounds(int[] bbox) {
		// Elements 0 and 2 form a low-high pair limited to ±9000000, elements 1 and 3 another
		// limited to ±18000000; a reversed pair also fails.
		return !(bbox[0] < -9000000 || bbox[2] > 9000000 || bbox[1] < -18000000 || bbox[3] > 18000000
				|| bbox[0] > bbox[2] || bbox[1] > bbox[3]);
	}

	public static int sineTable(int a) {
		int sign = 1;

		if (a < 0) {
			a = -a;
			sign = -1;
		}

		// Folding by symmetry: 92160 is a full turn, past a half turn the sign flips, and past a
		// quarter turn the angle mirrors; -100000 becomes 7840 with sign -1 and reads index 30,
		// negated.
		a %= 92160;

		if (a > 46080) {
			a = 92160 - a;
			sign = -sign;
		}

		if (a > 23040)
			a = 46080 - a;

		// a >> 8 truncates to whole degrees, with no interpolation between entries.
		return sign * SINE_TABLE[a >> 8];
	}

	public static final int hypot(int x, int y) {
		int r;
		int t;

		if (x <= 0) {
			x = -x;
		}

		if (y <= 0) {
			y = -y;
		}

		// x becomes the larger, y the smaller magnitude
		if (x <= y) {
			t = y;
			y = x;
			x = t;
		}

		if (x == 0) {
			r = 0;
		} else {
			int i;
			int f;
			int a;

			// r is small over large in 16.16, 0 to 65536; its top bits pick entry i and its low 10
			// bits, widened to 16, weight the blend of i and i + 1. With y = 0, a = 2^30, a >> 14
			// = 65536, and the result is x itself.
			r = divFixed(y, x);
			i = (r >> 10);
			f = (r & 0x3FF) << 6;

			a = mulFixed(0x10000 - f, RECIPROCAL_TABLE[i]);
			a += mulFixed(f, RECIPROCAL_TABLE[i + 1]);
			r = mulFixed(x, a >> 14);
		}

		return r;
	}

	public static long powerScaled(int x, int p, int scale) {
		long result = 1;

		// Every multiplication after the first divides by scale, giving x^p / scale^(p−1)
		// truncated at each step: x = 150, p = 2, scale = 100 gives 225; p = 0 gives 1.
		for (int i = 0; i < p; i++) {
			result *= x;

			if (i == 0) {
				continue;
			}

			result /= scale;
		}

		return result;
	}

	public static int weightedMean(int[] a, int[] b, int ratio) {
		int result;

		if (a[2] == 0) {
			result = 1;
		} else {
			long numerator;
			long denominator;

			// The result is a[0]·b[0]/a[2] + ratio²·a[1]·b[1]/(a[2]·8192²), taken in a single
			// division.
			numerator = (a[0] * 8192L * b[0] * 8192L + (long) ratio * a[1] * ratio * b[1]);
			denominator = a[2] * 8192L * 8192L;
			result = (int) (numerator / denominator);
		}

		return result;
	}

	/**
	 * Returns the same byte counts as writeVarLong, so a buffer can be sized before writing.
	 */
	public static int varintSize(long value)
	{
		if ((value >= -64) && (value <= 63)) {
			return 1;
		} else if ((value >= -8192) && (value <= 8191)) {
			return 2;
		} else if ((value >= -((long) 1 << 34)) && (value <= (((long) 1 << 34) - 1))) {
			if ((value >= -1048576) && (value <= 1048575)) {
				return 3;
			} else if ((value >= -134217728) && (value <= 134217727)) {
				return 4;
			} else
			{
				return 5;
			}
		} else if ((value >= -((long) 1 << 41)) && (value <= (((long) 1 << 41) - 1))) {
			return 6;
		} else if ((value >= -((long) 1 << 48)) && (value <= (((long) 1 << 48) - 1))) {
			return 7;
		} else
		// 64 bits stored in 9 bytes
		{
			return 9;
		}
	}

	public static int readIntLE(byte[] buf, int offset) {
		// The top byte is not masked, so its sign fills the int.
		int i = (buf[offset] & 0x0FF) + ((buf[offset + 1] & 0x0FF) << 8) + ((buf[offset + 2] & 0x0FF) << 16)
				+ (buf[offset + 3] << 24);
		return i;
	}

	public static long offsetAngle(long length, int ang) {
		// cos(ang + 270°) equals sin(ang), so this returns length·sin(ang) with ang in whole
		// degrees.
		return mulAngle(length, ang + 270);
	}

	// length·cos(ang), the other coordinate of the circle point that offsetAngle starts
	public static long offsetAngleLon(long length, int ang) {
		return mulAngle(length, ang);
	}

	private static long readLongBytes(byte[] buf, int offset, int nb) {
		int i;
		long value = 0;
		// The low nb − 1 bytes are read unsigned and the last is sign-extended, so the callers'
		// arithmetic >> by the tag width keeps negative values.
		for (i = 0; i < nb - 1; i++)
			value += (long) ((long) 0xFF & buf[offset + i]) << (i * 8);
		value += ((long) buf[offset + i]) << (i * 8);
		return value;
	}

	public static long readVarint(byte buf[], int[] offset) {
		long finalvalue = 0;
		// The tag bits are tested from low to high; for a first byte of 0x91, bit 0 is set and bit
		// 1 is clear, so two bytes are read and 401 >> 2 gives 100.
		if ((buf[offset[0]] & 0x01) == 0) // one byte
		{
			finalvalue = (long) (buf[offset[0]] >> 1);
			offset[0]++;
		} else if ((buf[offset[0]] & 0x02) == 0) // two byte
		{
			finalvalue = (readLongBytes(buf, offset[0], 2) >> 2);
			offset[0] += 2;
		} else if ((buf[offset[0]] & 0x1F) != 0x1F) // varint 3 - 5 bytes
		{
			if ((buf[offset[0]] & 0x04) == 0) {
				finalvalue = (readLongBytes(buf, offset[0], 3) >> 3);
				offset[0] += 3;
			} else if ((buf[offset[0]] & 0x08) == 0) {
				finalvalue = (readLongBytes(buf, offset[0], 4) >> 4);
				offset[0] += 4;
			} else {
				finalvalue = (readLongBytes(buf, offset[0], 5) >> 5);
				offset[0] += 5;
			}
		} else // 6, 7 or 9 bytes for longs
		{
			if ((buf[offset[0]] & 0x20) == 0) {
				finalvalue = (readLongBytes(buf, offset[0], 6) >> 6);
				offset[0] += 6;
			} else if ((buf[offset[0]] & 0x40) == 0) {
				finalvalue = (readLongBytes(buf, offset[0], 7) >> 7);
				offset[0] += 7;
			} else // marker byte followed by 8 bytes
			{
				// The marker byte is skipped, and the 8 bytes after it are the value, unshifted.
				long templong = readLongBytes(buf, offset[0] + 1, 8);
				offset[0] += 9;
				finalvalue = templong;
			}
		}

		return finalvalue;
	}

	public static int cosine(int a) {
		// cos a = sin(90° − a), where 23040 is the quarter turn.
		return sineTable(23040 - a);
	}

	public static int atan2Degrees(int y, int x) {
		// x << 8 is passed as the first argument to atan2Units and y << 8 as the second; the >> 8
		// gives whole degrees, which are then folded into 0 to 359.
		int a = atan2Units(x << 8, y << 8) >> 8;

		a %= 360;

		if (a < 0) {
			a += 360;
		}

		return a;
	}

	public static int readShortLE(byte[] buf, int offset) {
		// Only the low byte is masked, so the result is -32768 to 32767.
		int i = (buf[offset] & 0x0FF)
				+ (buf[offset + 1] << 8);
		return i;
	}

	public static int atan2Units(int y, int x) {
		int n;
		int d;
		int r = 0;

		// Each quadrant is rotated into the first, and its base of 0, 23040, 46080 or 69120 is
		// added; the origin returns 0.
		if (x > 0 && y >= 0) {
			n = x;
			d = y;
		} else if (x <= 0 && y > 0) {
			n = y;
			r = 23040;
			d = -x;
		} else if (x < 0 && y <= 0) {
			n = -x;
			r = 46080;
			d = -y;
		} else if (x >= 0 && y < 0) {
			n = -y;
			r = 69120;
			d = x;
		} else {
			return r;
		}

		// The smaller-to-larger ratio indexes ANGLE_TABLE; when n < d the angle is taken from
		// 23040, mirroring it across the octant boundary.
		if (n >= d) {
			int i = divFixed(d, n) >> 10;

			r += ANGLE_TABLE[i];
		} else {
			int i = divFixed(n, d) >> 10;

			r += (23040 - ANGLE_TABLE[i]);
		}

		return r;
	}

	public static int divFixed(int x, int y) {
		// x is shifted into 16.16 in long, and y = 0 throws ArithmeticException; the callers here
		// divide only by a magnitude they have checked to be positive.
		return (int) (((long) x << 16) / y);
	}
}
