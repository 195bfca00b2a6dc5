package com.fenvovel.datatypes.map;

import com.fenvovel.logger.Logger;

/**
 * Provides helper methods for common map functions.
 */
public abstract class MapUtils
{
	public static int zoomShift = 6;
	/**
	 * Computed once at class load as 1 << 6 = 64; changing zoomShift later does not update it.
	 */
	public static int blockSize = 1 << (zoomShift);
	public static int blockBits = 24;
	public static int maxBlocks = 128;
	public static int gridSize = 32;
	public static int pointCapacity = 128;
	public static int cellSize = 32;
	public static int tileCapacity = 128;
	public static int zoomOffset = 12;
	public static byte[] typeCodes = { 11, 12, 13, 14, 15, 16, 17 };

	public static byte[] validTypes = { 1, 2, 3, 4, 5, 6, 7, 8 };

	/**
	 * Get the map type from the short type code.
	 * @param shortType the short type code.
	 * @return the full map type.
	 */
	public static byte lookupType(int shortType)
	{
		// shortType indexes the table directly, so values outside 0..17 throw
		// ArrayIndexOutOfBoundsException.
		return typeLookup[shortType];
	}
	private static byte[] typeLookup =
	{ 14, 11, 17, 15, 16, 50, 51, 51, 51, 51, 1, 2, 3, 4, 5, 6, 7, 8 };

	/**
	 * Calculate the scaled center x value for the specified code.
	 * @param code the code we are looking up.
	 * @param scale the scale of the x,y to return.
	 * @return the scaled center x value for the specified code.
	 */
	public static int calcGlobalCenterX2(long code, int scale)
	{
		// The code holds the Y field in bits 0-23, the X field in bits 24-47 and a zoom in bits
		// 48-55.
		long result = (code >> 24) & 0xFFFFFF;
		long testZoom = (code >> 48) & 0xFF;
		// A zero zoom is accepted as unspecified; a mismatch is only logged and the result is
		// still computed.
		if (testZoom == 0 || testZoom == scale)
		{
		}
		else
		{
			Logger.log(0, MapUtils.class.getName(), "zoom is wrong in calcGlobalCenterX()");
		}
		// Produces (2r + 1) << (5 + scale) for scale up to 20, the middle of a cell. With r = 3
		// and scale 0: 7 << 25 >> 20 = 224 = 3 * 64 + 32.
		result <<= 1;
		++result;
		result <<= 25;
		result >>= 25 - zoomShift + 1 - scale;
		return (int) result;
	}
	/**
	 * Returns true if this is a known valid map type.
	 * @param type the type we are looking up.
	 * @return true if this is a known valid map type.
	 */
	public static boolean isValidType(byte type)
	{
		// Same 1..8 range as validTypes, but checked by comparison; the array is not read.
		return (type >= 1 && type <= 8);
	}

	/**
	 * Calculate the scaled center y value for the specified code.
	 * @param code the code we are looking up.
	 * @param scale the scale of the x,y to return.
	 * @return the scaled center y value for the specified code.
	 */
	public static int calcGlobalCenterY2(long code, int scale)
	{
		long result = code & 0xFFFFFF;
		long testZoom = (code >> 48) & 0xFF;
		if (testZoom == 0 || testZoom == scale)
		{
		}
		else
		{
			Logger.log(0, MapUtils.class.getName(), "zoom is wrong in calcGlobalCenterY()");
		}
		// Same arithmetic as for X, applied to the low 24 bits.
		result <<= 1;
		++result;
		result <<= 25;
		result >>= 25 - zoomShift + 1 - scale;
		return (int) result;
	}

	public static int[] zoomTileCounts =
	{ 1, 1, 1, 16, 16, 32, 32, 128, 128, 512, 512, 2048, 2048, 8192, 8192, 32768, 32768, 65536, 65536, 65536 };

	private static int[] scratchBuffer = new int[30];
	private static int[] pairBuffer = new int[2];
	private static int[] tileBuffer = new int[10];
	private static int[] indexBuffer = new int[10];
	private static int[] workBuffer = new int[100];
}
