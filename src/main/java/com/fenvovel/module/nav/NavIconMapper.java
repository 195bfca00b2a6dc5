/*
 * Turns a numeric turn type into one of IconLoader's turn icons, choosing the ON or OFF variant of
 * the same image by the isTurn flag.
 */
package com.fenvovel.module.nav;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.ui.IconLoader;

public class NavIconMapper{
	/**
	 * Several codes share an icon. Any unlisted code, such as 8 or 16, falls to default and
	 * returns null, so callers must cope with a null DimensionSpec. Example: getIcon(88, true)
	 * takes the case shared with 11 and 113 and yields TURN_ICON_11_ON.
	 */
	public static DimensionSpec getIcon(int type, boolean isTurn){
		DimensionSpec icon = null;
		switch(type){
			case 0:
				icon = isTurn ? IconLoader.TURN_ICON_0_ON : IconLoader.TURN_ICON_0_OFF;
				break;
			case 1:
				icon = isTurn ? IconLoader.TURN_ICON_1_ON : IconLoader.TURN_ICON_1_OFF;
				break;
			case 2:
				icon = isTurn ? IconLoader.TURN_ICON_2_ON : IconLoader.TURN_ICON_2_OFF;
				break;
			case 3:
				icon = isTurn ? IconLoader.TURN_ICON_3_ON : IconLoader.TURN_ICON_3_OFF;
				break;
			case 4:
			// 120 shares icon 4, and so does 50 further down.
			case 120:
				icon = isTurn ? IconLoader.TURN_ICON_4_ON : IconLoader.TURN_ICON_4_OFF;
				break;
			case 5:
				icon = isTurn ? IconLoader.TURN_ICON_5_ON : IconLoader.TURN_ICON_5_OFF;
				break;
			case 6:
				icon = isTurn ? IconLoader.TURN_ICON_6_ON : IconLoader.TURN_ICON_6_OFF;
				break;
			case 7:
				icon = isTurn ? IconLoader.TURN_ICON_7_ON : IconLoader.TURN_ICON_7_OFF;
				break;
			case 10:
			// 62 reuses icon 10, and so does 14 further down.
			case 62:
				icon = isTurn ? IconLoader.TURN_ICON_10_ON : IconLoader.TURN_ICON_10_OFF;
				break;
			case 11:
			// 88 and 113 reuse icon 11, and so does 15 below.
			case 88:
			case 113:
				icon = isTurn ? IconLoader.TURN_ICON_11_ON : IconLoader.TURN_ICON_11_OFF;
				break;
			case 12:
			case 63:
			case 67:
				icon = isTurn ? IconLoader.TURN_ICON_12_ON : IconLoader.TURN_ICON_12_OFF;
				break;
			case 13:
			case 70:
			case 114:
				icon = isTurn ? IconLoader.TURN_ICON_13_ON : IconLoader.TURN_ICON_13_OFF;
				break;
			case 14:
				// 14 draws the same icon as 10 and 62.
				icon = isTurn ? IconLoader.TURN_ICON_10_ON : IconLoader.TURN_ICON_10_OFF;
				break;
			case 15:
				// 15 draws the same icon as 11, 88 and 113.
				icon = isTurn ? IconLoader.TURN_ICON_11_ON : IconLoader.TURN_ICON_11_OFF;
				break;
			case 17:
				icon = isTurn ? IconLoader.TURN_ICON_17_ON : IconLoader.TURN_ICON_17_OFF;
				break;
			case 18:
				icon = isTurn ? IconLoader.TURN_ICON_18_ON : IconLoader.TURN_ICON_18_OFF;
				break;
			case 19:
				icon = isTurn ? IconLoader.TURN_ICON_19_ON : IconLoader.TURN_ICON_19_OFF;
				break;
			case 20:
				icon = isTurn ? IconLoader.TURN_ICON_20_ON : IconLoader.TURN_ICON_20_OFF;
				break;
			case 21:
				icon = isTurn ? IconLoader.TURN_ICON_21_ON : IconLoader.TURN_ICON_21_OFF;
				break;
			case 26:
			case 76:
				icon = isTurn ? IconLoader.TURN_ICON_26_ON : IconLoader.TURN_ICON_26_OFF;
				break;
			case 27:
			case 77:
				icon = isTurn ? IconLoader.TURN_ICON_27_ON : IconLoader.TURN_ICON_27_OFF;
				break;
			case 28:
				icon = isTurn ? IconLoader.TURN_ICON_28_ON : IconLoader.TURN_ICON_28_OFF;
				break;
			case 50:
				// 50 falls back to icon 4, the same as 4 and 120.
				icon = isTurn ? IconLoader.TURN_ICON_4_ON : IconLoader.TURN_ICON_4_OFF;
				break;
			case 51:
				icon = isTurn ? IconLoader.TURN_ICON_51_ON : IconLoader.TURN_ICON_51_OFF;
				break;
			case 52:
				icon = isTurn ? IconLoader.TURN_ICON_52_ON : IconLoader.TURN_ICON_52_OFF;
				break;
			case 60:
			// 60 and 61 both map to icon 60.
			case 61:
				icon = isTurn ? IconLoader.TURN_ICON_60_ON : IconLoader.TURN_ICON_60_OFF;
				break;
			case 97:
				icon = isTurn ? IconLoader.TURN_ICON_97_ON : IconLoader.TURN_ICON_97_OFF;
				break;
			case 98:
				icon = isTurn ? IconLoader.TURN_ICON_98_ON : IconLoader.TURN_ICON_98_OFF;
				break;
			case 99:
				icon = isTurn ? IconLoader.TURN_ICON_99_ON : IconLoader.TURN_ICON_99_OFF;
				break;
			case 121:
				icon = isTurn ? IconLoader.TURN_ICON_121_ON : IconLoader.TURN_ICON_121_OFF;
				break;
			default:
				// An unmatched type leaves icon null, and null is what the method then returns.
				break;
		}
		return icon;
	}
}
