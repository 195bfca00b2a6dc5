/*
 * Converts coordinates into a fixed-point global grid and into tile indices. toGlobalScale maps a
 * geocode so that 0 lands on 2^24. latitudeToGlobalY turns a signed value up to 8505112 in
 * magnitude into a Y through per-100000 band tables. globalToTile shifts a global value down to a
 * tile index for a zoom, packTile stores a wrapped x at bit 24 above y, and calcGlobalCenterX
 * reads that x back as the global X of the tile's center.
 */
package com.fenvovel.module.adjuggler;

import com.fenvovel.logger.Logger;

public final class GlobalTileUtil
{
  private static int zoomBase  = 19;
  /**
   * Set once at class initialization to 25 - 19 = 6. Neither field is final, so a later change to
   * zoomBase would not update zoomShift.
   */
  public static int zoomShift = 25 - zoomBase;

  // array of lat offset, one per 100000 band
  private static final int []latOffsetTable =
  {
     46603,    139826,   233090,   326426,   419862,
    513426,    607147,   701055,   795179,   889549,
    984195,   1079147,  1174438,  1270098,  1366159,
   1462655,   1559620,  1657087,  1755092,  1853670,
   1952861,   2052700,  2153229,  2254486,  2356516,
   2459360,   2563064,  2667674,  2773240,  2879810,
   2987438,   3096179,  3206089,  3317228,  3429658,
   3543445,   3658658,  3775369,  3893653,  4013591,
   4135268,   4258772,  4384198,  4511647,  4641224,
   4773043,   4907225,  5043898,  5183199,  5325277,
   5470288,   5618402,  5769803,  5924688,  6083271,
   6245782,   6412475,  6583622,  6759524,  6940510,
   7126940,   7319213,  7517769,  7723097,  7935743,
   8156317,   8385507,  8624088,  8872942,  9133077,
   9405651,   9692006, 9993706, 10312592, 10650850,
11011106,  11396544, 11811089, 12259647, 12748464,
13285666,  13882097, 14552687, 15318797, 16212554,
17285563,  18628756, 20426451, 23154982, 29022232,
};

  // array of slope positive, used above the middle of a band
  private static final int []latSlopePositive =
  {
       7636,       7639,       7644,       7651,       7661,
       7674,       7688,       7705,       7725,       7747,
       7771,       7798,       7828,       7860,       7895,
       7933,       7973,       8017,       8063,       8112,
       8165,       8220,       8279,       8342,       8407,
       8477,       8550,       8627,       8709,       8794,
       8884,       8979,       9078,       9183,       9292,
       9408,       9529,       9656,       9790,       9931,
      10079,      10234,      10398,      10570,      10751,
      10942,      11143,      11356,      11580,      11817,
      12068,      12333,      12614,      12913,      13229,
      13567,      13926,      14309,      14718,      15156,
      15626,      16132,      16676,      17264,      17900,
      18591,      19343,      20165,      21067,      22061,
      23160,      24383,      25750,      27288,      29031,
      31022,      33317,      35991,      39144,      42918,
      47512,      53228,      60527,      70173,      83509,
     103150,     134948,     195292,     354794,   27909010,
    };

  // array of slope negative, used up to the middle of a band
  private static final int[] latSlopeNegative =
  {
       7635,      7637,       7641,       7647,       7656,
       7667,      7681,       7697,       7715,       7736,
       7759,      7785,       7813,       7844,       7877,
       7914,      7953,       7995,       8039,       8087,
       8138,      8192,       8249,       8310,       8374,
       8442,      8513,       8588,       8667,       8751,
       8839,      8931,       9028,       9130,       9237,
       9349,      9468,       9592,       9722,       9860,
      10004,     10155,      10315,      10483,      10659,
      10845,     11041,      11248,      11466,      11697,
      11941,     12198,      12472,      12761,      13069,
      13395,     13743,      14114,      14510,      14934,
      15387,     15874,      16399,      16964,      17575,
      18238,     18959,      19745,      20606,      21552,
      22596,     23755,      25047,      26496,      28131,
      29992,     32127,      34601,      37500,      40943,
      45097,     50206,      56641,      64991,      76259,
      92292,    116918,     159585,     251750,     606495,
   };

  /**
   * Odd indexes repeat latOffsetTable: index 1 holds 46603 and index 3 holds 139826, its first two
   * entries, with a value such as 93211 between each pair; index 0 is 0.
   */
  private static int []zoomTileOffsets =
  {
       0,     46603,    93211,   139826,
  186451,    233090,   279748,   326426,   373130,   419862,
  466626,    513426,   560265,   607147,   654076,   701055,
  748088,    795179,   842331,   889549,   936835,   984195,
 1031631,   1079147,  1126748,  1174438,  1222220,  1270098,
 1318076,   1366159,  1414351,  1462655,  1511077,  1559620,
 1608288,   1657087,  1706020,  1755092,  1804307,  1853670,
 1903187,   1952861,  2002697,  2052700,  2102876,  2153229,
 2203764,   2254486,  2305402,  2356516,  2407833,  2459360,
 2511102,   2563064,  2615253,  2667674,  2720334,  2773240,
 2826396,   2879810,  2933489,  2987438,  3041666,  3096179,
 3150984,   3206089,  3261501,  3317228,  3373277,  3429658,
 3486378,   3543445,  3600869,  3658658,  3716822,  3775369,
 3834309,   3893653,  3953410,  4013591,  4074207,  4135268,
 4196786,   4258772,  4321239,  4384198,  4447663,  4511647,
 4576162,   4641224,  4706846,  4773043,  4839831,  4907225,
 4975242,   5043898,  5113211,  5183199,  5253882,  5325277,
 5397405,   5470288,  5543946,  5618402,  5693680,  5769803,
 5846798,   5924688,  6003503,  6083271,  6164020,  6245782,
 6328589,   6412475,  6497473,  6583622,  6670959,  6759524,
 6849360,   6940510,  7033020,  7126940,  7222320,  7319213,
 7417676,   7517769,  7619553,  7723097,  7828469,  7935743,
 8044998,   8156317,  8269789,  8385507, 8503571,   8624088,
 8747171,   8872942,  9001531,  9133077, 9267730,   9405651,
 9547014,   9692006, 9840830,   9993706, 10150873, 10312592,
 10479147,  10650850, 10828044, 11011106, 11200451, 11396544,
 11599898,  11811089, 12030763, 12259647, 12498567, 12748464,
 13010415,  13285666, 13575662, 13882097, 14206975, 14552687,
 14922118,  15318797, 15747102, 16212554, 16722256, 17285563,
 17915143,  18628756, 19452416, 20426451, 21618421, 23154982,
 25320479,  29022232,
};

  private GlobalTileUtil()
  {
    // prevent from creating instances
  }


  public static int toGlobalScale(int geocode)
  {
    // Shifting as a long keeps geocode << 25 from overflowing int. Division truncates toward zero,
    // then 1 << 24 is added: 0 gives 16777216, 18000000 gives 33554432 and -18000000 gives 0.
    return (int) (((long)geocode << 25) / 36000000) + (1<<24);
  }

  public static int globalToTile(int global, int zoom)
  {
    // In Java, + binds tighter than >>, so this shifts by zoomShift + zoom, that is 6 + zoom.
    // Global 16777216 at zoom 0 gives tile 262144, and the arithmetic shift keeps negative values
    // negative.
    return global >> zoomShift + zoom;
  }

  public static long packTile(int x, int y, int zoom)
  {
    // Adding the column count before % wraps x into [0, count) for any x from -count upward: at
    // zoom 0, x = -1 becomes 524287 and x = 524288 becomes 0. Values below -count stay negative
    // because % keeps the sign of its left operand.
    x += 1 << (zoomBase - zoom);
    x %= 1 << (zoomBase - zoom);
    // y is not masked, so it must lie in [0, 2^24) or it overlaps the x field. Bits 48 and up stay
    // zero here, which calcGlobalCenterX accepts for any zoom.
    return ((long)x << 24) | (long)y;
  }

  public static int calcGlobalCenterX(long tileID, int zoom)
  {
    long x = 0x0ffffffL & (tileID >> 24);
    long avatar = 0xffL & (tileID >>48);
    // A nonzero zoom byte that differs from zoom is only logged; the center is still computed with
    // the zoom argument.
    if(avatar != 0 && avatar != zoom)
    {
        Logger.log(0,GlobalTileUtil.class.getName(),
               "zoom is wrong in GlobalTileUtil.calcGlobalCenterX()");
    }
    // (x << 1) + 1 is shifted left by 25 and then right by 20 - zoom, giving (2x + 1) * 2^(5 +
    // zoom): x tiles of width 2^(6 + zoom), as in globalToTile, plus half a tile. Example: x = 2
    // at zoom 0 gives 160 = 2 * 64 + 32.
    return (int) (((x << 1) + 1 << 25) >> (zoomBase + 1 - zoom));
  }

 public static int latitudeToGlobalY(int globalScale)
 {
   boolean northHalfWorld = globalScale >= 0;
   // Integer.MIN_VALUE negates to itself, so absGlobalScale can be negative; the < 0 test below
   // rejects that case along with magnitudes over 8505112.
   int absGlobalScale = northHalfWorld ? globalScale : - globalScale;
   if(absGlobalScale < 0 || absGlobalScale > 8505112)
   {
     throw new IllegalArgumentException("lat is out of 85.05112: " + absGlobalScale);
   }
   int idx10k = absGlobalScale / 100000;
   // Splits the magnitude into a 100000-wide band and an offset from that band's middle: 8505112
   // gives band 85 and offset 5112 - 50000 = -44888, so offsets run from -50000 to 49999.
   long decimal100k = absGlobalScale - idx10k*100000 - 50000;
   long slopeTimes3600 = decimal100k <= 0 ? latSlopeNegative [idx10k] : latSlopePositive [idx10k];
   // Here >> 13 divides by 8192, rounding toward negative infinity. Example: input 50000 gives
   // band 0 and offset 0, so globalY is 46603; input 0 gives 46603 + (7635 * -50000 >> 13) = 46603
   // - 46601 = 2.
   long globalY = latOffsetTable[idx10k] + ( (slopeTimes3600 * decimal100k ) >> 13);
   // Non-negative input is subtracted from 2^24 and negative input is added to it, so 50000 maps
   // to 16730613 and -50000 maps to 16823819.
   globalY = (1<<24) - (northHalfWorld ? (long)(int)globalY : -(int)globalY);
   return (int) globalY;
 }

  public static int centerXFromPacked(long packed, int zoom)
  {
    // Uses the same center formula and zoom byte check as calcGlobalCenterX, but takes x from the
    // low 24 bits of packed instead of from bit 24 upward.
    long x = 0x0ffffffL & packed;
    long avatar = 0xffL & (packed >>48);
    if(avatar != 0 && avatar != zoom)
    {
        Logger.log(0,GlobalTileUtil.class.getName(),
               "zoom is wrong in GlobalTileUtil.calcGlobalCenterX()");
    }
    return (int) (((x << 1) + 1 << 25) >> (zoomBase + 1 - zoom));
  }
}
