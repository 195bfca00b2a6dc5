/*
 * Provides a second theme that maps the same style and colour ids as DefaultStyle. It extends
 * BaseStyle directly, so nothing here falls back to DefaultStyle. Its font table matches
 * DefaultStyle's except for ids 21, 61 and 1056, and fonts are scaled and cached through
 * getCachedGraphic in the same way. The colour table shares many entries with DefaultStyle but
 * starts from a different initial value and has its own values for ids 2, 8, 20, 22, 31 to 36 and
 * 41.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.graphics.Font;

public class LightStyle extends BaseStyle {

	/**
	 * A plain switch with no caching. Only id 29 reads screen state, choosing 0xff666666 on large
	 * screens and 0xff000000 otherwise.
	 */
	public int getColor( int color ) {
		// ids 7, 17 and 24 keep this initial value
		int c = 0xff999999;
		switch ( color ) {
		case 0:
		case 31:
			c = 0xffffffff;
			break;
		case 1:
			c = 0xff067ab4;
			break;
		// 2, 20 and 22 share 0xff006699 here, whereas DefaultStyle gives id 2 a different value
		// from 20 and 22.
		case 2:
		case 20:
		case 22:
			c = 0xff006699;
			break;
		case 3:
			c = 0xffee4300;
			break;
		case 4:
			c = 0xff6ebb1f;
			break;
		case 5:
			c = 0xffcccccc;
			break;
		case 6:
			c = 0xff000000;
			break;
		case 7:
		case 17:
		case 24:
			break;
		// 8 and 33 share one value; 32 and 34 share another further down.
		case 8:
		case 33:
			c = 0xff293134;
			break;
		case 9:
			c = 0xff333333;
			break;
		case 10:
			c = 0xffdcdcdc;
			break;
		case 11:
			c = 0xffffffff;
			break;
		case 12:
			c = 0x00ffffff;
			break;
		case 13:
			c = 0xffdcdcdc;
			break;
		case 14:
			c = 0xffdddddd;
			break;
		case 15:
			c = 0xff333333;
			break;
		case 16:
			c = 0xff247b08;
			break;
		case 18:
			c = 0xffe0e0e0;
			break;
		case 19:
			c = 0xffd8d8d8;
			break;
		case 21:
			c = 0xffff8010;
			break;
		case 23:
			c = 0xff666666;
			break;
		case 26:
			c = 0xffcdcdcd;
			break;
		case 27:
			c = 0x35000000;
			break;
		case 28:
			c = 0x35959595;
			break;
		case 29:
			if (ScreenInfo.isLargeScreen())
			{
				c = 0xff666666;
			}
			else
			{
				c = 0xff000000;
			}

			break;
		case 30:
			c = 0xffff0000;
			break;
		case 32:
		case 34:
			c = 0xffc2d5d8;
			break;
		// 35 uses id 1's low three bytes, 0x067ab4, with a zero top byte, while DefaultStyle's 35
		// follows id 2.
		case 35:
			c = 0x00067ab4;
			break;
		// 36 and 41 hold the same value in separate cases, so changing one leaves the other as it
		// is.
		case 36:
			c = 0xff318ab9;
			break;
		case 37:
			c = 0xff565656;
			break;
		case 38:
			c = 0xffd42f2f;
			break;
		case 39:
			c = 0xffff7800;
			break;
		case 40:
			c = 0xff006600;
			break;
		case 41:
			c = 0xff318ab9;
			break;
		// Unknown ids, such as 25 or any value above 41, return 0xffff0000, the same as id 30.
		default:
			c = 0xffff0000;
			break;

		}
		return c;
	}

	/**
	 * Sizes are base values that getCachedGraphic scales with scaleDimension before caching. On a
	 * 480x800 screen with platform density 1.5 the limited scale is min(1.5, 1.583) = 1.5, so base
	 * 18 stays (int)(18*1.5/1.5) = 18.
	 */
	public Font getGraphic( int sg ) {
		Font f;
		// Each case passes face 2, so only the style and the size tell the entries apart in the
		// cache key.
		switch ( sg ) {
		case 1:
			f = getCachedGraphic( 2, 1, 21 );
			break;
		case 2:
			f = getCachedGraphic( 2, 8, 18 );
			break;
		case 4:
			f = getCachedGraphic( 2, 8, 21 );
			break;
		case 5:
			f = getCachedGraphic( 2, 8, 24 );
			break;
		case 6:
			f = getCachedGraphic( 2, 8, 21 );
			break;
		case 7:
			f = getCachedGraphic( 2, 1, 12 );
			break;
		case 8:
			f = getCachedGraphic( 2, 8, 16 );
			break;
		case 9:
			f = getCachedGraphic( 2, 1, 30 );
			break;
		case 10:
			f = getCachedGraphic( 2, 1, 45 );
			break;
		case 11:
			f = getCachedGraphic( 2, 1, 16 );
			break;
		case 12:
			f = getCachedGraphic( 2, 1, 27 );
			break;
		case 13:
			f = getCachedGraphic( 2, 1, 30 );
			break;
		case 14:
			f = getCachedGraphic( 2, 1, 18 );
			break;
		case 15:
			f = getCachedGraphic( 2, 1, 33 );
			break;
		case 16:
			f = getCachedGraphic( 2, 1, 16 );
			break;
		case 17:
			f = getCachedGraphic( 2, 8, 24 );
			break;
		case 18:
			f = getCachedGraphic( 2, 8, 13 );
			break;
		case 19:
			f = getCachedGraphic( 2, 1, 24 );
			break;
		case 20:
			f = getCachedGraphic( 2, 1, 21 );
			break;
		// Unlike DefaultStyle, id 21 does not check the screen class and uses base size 24 on
		// every screen.
		case 21:
			f = getCachedGraphic( 2, 1, 24 );
			break;
		case 22:
			f = getCachedGraphic( 2, 1, 20 );
			break;
		case 23:
			f = getCachedGraphic( 2, 1, 24 );
			break;
		case 24:
			f = getCachedGraphic( 2, 8, 18 );
			break;
		case 25:
			f = getCachedGraphic( 2, 1, 21 );
			break;
		case 26:
			f = getCachedGraphic( 2, 1, 21 );
			break;
		case 27:
			f = getCachedGraphic( 2, 1, 12 );
			break;
		case 28:
			f = getCachedGraphic( 2, 1, 21 );
			break;
		case 29:
			f = getCachedGraphic( 2, 1, 15 );
			break;
		case 30:
			f = getCachedGraphic( 2, 1, 34 );
			break;
		case 31:
			f = getCachedGraphic( 2, 1, 21 );
			break;
		case 32:
			f = getCachedGraphic( 2, 8, 20 );
			break;
		case 33:
			f = getCachedGraphic( 2, 1, 30 );
			break;
		case 34:
			f = getCachedGraphic( 2, 1, 18 );
			break;
		case 35:
			f = getCachedGraphic( 2, 8, 21 );
			break;
		case 36:
			f = getCachedGraphic( 2, 1, 24 );
			break;
		case 37:
			f = getCachedGraphic( 2, 1, 27 );
			break;
		case 38:
			f = getCachedGraphic( 2, 8, 18 );
			break;
		case 39:
			f = getCachedGraphic( 2, 1, 21 );
			break;
		case 40:
			f = getCachedGraphic( 2, 8, 18 );
			break;
		case 41:
			f = getCachedGraphic( 2, 1, 28 );
			break;
		case 42:
			f = getCachedGraphic( 2, 1, 15 );
			break;
		case 43:
			f = getCachedGraphic( 2, 1, 16 );
			break;
		case 44:
			f = getCachedGraphic( 2, 1, 15 );
			break;
		case 45:
			f = getCachedGraphic( 2, 1, 18 );
			break;
		case 46:
			f = getCachedGraphic( 2, 8, 20 );
			break;
		case 47:
			f = getCachedGraphic( 2, 1, 21 );
			break;
		case 48:
			f = getCachedGraphic( 2, 8, 21 );
			break;
		case 49:
			f = getCachedGraphic( 2, 8, 14 );
			break;
		case 50:
			f = getCachedGraphic( 2, 8, 18 );
			break;
		case 51:
			f = getCachedGraphic( 2, 1, 24 );
			break;
		case 52:
			f = getCachedGraphic( 2, 8, 21 );
			break;
		case 53:
			f = getCachedGraphic( 2, 1, 24 );
			break;
		case 54:
			f = getCachedGraphic( 2, 1, 18 );
			break;
		case 57:
			f = getCachedGraphic( 2, 1, 20 );
			break;
		case 58:
			f = getCachedGraphic( 2, 1, 20 );
			break;
		case 59:
			f = getCachedGraphic( 2, 1, 27 );
			break;
		case 60:
			f = getCachedGraphic( 2, 1, 14 );
			break;
		// 61 uses base size 14 here, against 12 in DefaultStyle, so it shares a cached Font with
		// id 60.
		case 61:
			f = getCachedGraphic( 2, 1, 14 );
			break;
		case 1000:
			f = getCachedGraphic( 2, 1, 27 );
			break;
		case 1001:
			f = getCachedGraphic( 2, 1, 24 );
			break;
		case 1002:
		case 1003:
			f = getCachedGraphic( 2, 8, 24 );
			break;
		case 1004:
			f = getCachedGraphic( 2, 1, 16 );
			break;
		case 1005:
			f = getCachedGraphic( 2, 1, 24 );
			break;
		case 1006:
			f = getCachedGraphic( 2, 1, 24 );
			break;
		case 1007:
			f = getCachedGraphic( 2, 8, 21 );
			break;
		case 1008:
			f = getCachedGraphic( 2, 1, 24 );
			break;
		case 1009:
			f = getCachedGraphic( 2, 8, 21 );
			break;
		case 1010:
			f = getCachedGraphic( 2, 8, 21 );
			break;
		case 1011:
			f = getCachedGraphic( 2, 8, 21 );
			break;
		case 1012:
			f = getCachedGraphic( 2, 1, 24 );
			break;
		case 1013:
			f = getCachedGraphic( 2, 8, 18 );
			break;
		case 1014:
			f = getCachedGraphic( 2, 8, 24 );
			break;
		case 1015:
			f = getCachedGraphic( 2, 1, 24 );
			break;
		case 1016:
			f = getCachedGraphic( 2, 8, 18 );
			break;
		case 1017:
			f = getCachedGraphic( 2, 8, 21 );
			break;
		case 1018:
			f = getCachedGraphic( 2, 8, 21 );
			break;
		case 1019:
			f = getCachedGraphic( 2, 1, 24 );
			break;
		case 1020:
			f = getCachedGraphic( 2, 8, 24 );
			break;
		case 1021:
			f = getCachedGraphic( 2, 1, 24 );
			break;
		case 1022:
			f = getCachedGraphic( 2, 8, 24 );
			break;
		case 1023:
			f = getCachedGraphic( 2, 8, 24 );
			break;
		case 1024:
			f = getCachedGraphic( 2, 1, 27 );
			break;
		case 1025:
			f = getCachedGraphic( 2, 1, 24 );
			break;
		case 1026:
			f = getCachedGraphic( 2, 8, 24 );
			break;
		case 1027:
			f = getCachedGraphic( 2, 8, 24 );
			break;
		case 1028:
			f = getCachedGraphic( 2, 8, 24 );
			break;
		case 1029:
			f = getCachedGraphic( 2, 8, 21 );
			break;
		case 1055:
			f = getCachedGraphic( 2, 8, 24 );
			break;
		// 1056 uses style 8 at base 12, against 11 in DefaultStyle. Ids 7 and 27 also use 12, but
		// with style 1, so they get a different cached Font.
		case 1056:
			f = getCachedGraphic( 2, 8, 12 );
			break;
		// Ids with no case, such as 3, 55 and 56, get style 8 at base 36 rather than null.
		default:
			f = getCachedGraphic( 2, 8, 36 );
			break;

		}
		return f;
	}

}
