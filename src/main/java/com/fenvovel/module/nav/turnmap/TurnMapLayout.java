/*
 * Computes pixel sizes and positions for the turn-map screen's layout slots, each a DimensionSpec
 * keyed by an integer and bound to this screen. resolveCustomValue switches on that key and
 * derives the value from screen width and height, the reserved height, primaryWidth, screenWidth,
 * sideWidth, getMinSize() and the platform's getMaxCount(). Several cases read other slots' int
 * values, so slots 13, 17, 18, 20 and 21 depend on 11, 15, 14 and 12, 26 and 27. All results use
 * integer arithmetic, so fractions are truncated.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.util.ValueCache;

public class TurnMapLayout extends SizedScreen
{
	/**
	 * The top bar slot.
	 */
	public DimensionSpec topBarSlot = new DimensionSpec(ValueCache.boxInt(11), this);
	
	/**
	 * The bottom bar slot.
	 */
	public DimensionSpec bottomBarSlot = new DimensionSpec(ValueCache.boxInt(12), this);
	
	/**
	 * The center slot.
	 */
	public DimensionSpec centerSlot = new DimensionSpec(ValueCache.boxInt(13), this);
	
	/**
	 * The origin slot.
	 */
	public DimensionSpec originSlot = new DimensionSpec(ValueCache.boxInt(14), this);
	
	/**
	 * The panel slot.
	 */
	public DimensionSpec panelSlot = new DimensionSpec(ValueCache.boxInt(15), this);
	
	/**
	 * The panel top slot.
	 */
	public DimensionSpec panelTopSlot = new DimensionSpec(ValueCache.boxInt(16), this);
	
	/**
	 * The panel center slot.
	 */
	public DimensionSpec panelCenterSlot = new DimensionSpec(ValueCache.boxInt(17), this);
	
	/**
	 * The info slot.
	 */
	public DimensionSpec infoSlot = new DimensionSpec(ValueCache.boxInt(18), this);
	
	/**
	 * The icon slot.
	 */
	public DimensionSpec iconSlot = new DimensionSpec(ValueCache.boxInt(20), this);
	
	/**
	 * The icon center slot.
	 */
	public DimensionSpec iconCenterSlot = new DimensionSpec(ValueCache.boxInt(21), this);
	
	/**
	 * The label slot.
	 */
	public DimensionSpec labelSlot = new DimensionSpec(ValueCache.boxInt(25), this);
	
	/**
	 * The left margin slot.
	 */
	public DimensionSpec leftMarginSlot = new DimensionSpec(ValueCache.boxInt(26), this);
	
	/**
	 * The right margin slot.
	 */
	public DimensionSpec rightMarginSlot = new DimensionSpec(ValueCache.boxInt(27), this);
	
	/**
	 * The footer bar slot.
	 */
	public DimensionSpec footerSlot = new DimensionSpec(ValueCache.boxInt(28), this);
	
	public DimensionSpec footerTopSlot = new DimensionSpec(ValueCache.boxInt(29), this);
	public DimensionSpec bottomSlot = new DimensionSpec(ValueCache.boxInt(30), this);
	public DimensionSpec overlaySlot = new DimensionSpec(ValueCache.boxInt(31), this);
	
	/**
	 * Footer height is sideWidth less 12 pixels; getFooterY gives the footer's top edge above
	 * the reserved area.
	 */
	private int getFooterHeight() {
		// Unboxes the cached Integer back to int; with sideWidth 60 the footer height is 48.
		return ValueCache.boxInt(sideWidth.getValue() - 12);
	}
	
	private int getFooterY() {
		// With screen height 800, reserved height 50 and footer height 48, the footer's top edge
		// is at y = 702.
		return ScreenInfo.getScreenHeight() - ScreenInfo.getReservedHeight() - getFooterHeight();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.fenvovel.mvc.SizedScreen#resolveCustomValue(com.fenvovel.tnui.core
	 * .DimensionSpec)
	 */
	@Override
	protected Object resolveCustomValue(DimensionSpec ds) {
		int id = ((Integer) ds.getKey()).intValue();
		switch (id) {
		// Key 11 is topBarSlot; with primaryWidth 480 it gives 480*9625/10000 = 462 when
		// getMaxCount() is 1, otherwise 480*975/1000 = 468.
		case 11:
			// the ratio depends on the platform type
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
				return ValueCache.boxInt(primaryWidth.getValue() * 9625 / 10000);

			else
				return ValueCache.boxInt(primaryWidth.getValue() * 975 / 1000);

		case 12:
			// Key 12 is bottomBarSlot; with screenWidth 480 it gives 480*167/1000 = 80, otherwise
			// 480*1875/10000 = 90.
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
				return ValueCache.boxInt(screenWidth.getValue() * 167 / 1000);

			else
				return ValueCache.boxInt(screenWidth.getValue() * 1875 / 10000);

		case 13:
			// Centers the top bar horizontally: (480 - 462) / 2 = 9.
			return ValueCache.boxInt((primaryWidth.getValue() - topBarSlot.getIntValue()) / 2);

		case 14:
			return ValueCache.boxInt(0);

		case 15:
			// With getMinSize() 320 the panel is 320*281/1000 = 89.
			return ValueCache.boxInt(getMinSize() * 281 / 1000);

		case 16:
			return ValueCache.boxInt(getMinSize() * 69 / 1000);

		case 17:
			return ValueCache.boxInt((primaryWidth.getValue() - panelSlot.getIntValue()) / 2);

		case 18:
			// Sits below the bottom bar: 320*16/1000 = 5, plus originSlot (always 0) and
			// bottomBarSlot.
			return ValueCache.boxInt(getMinSize() * 16 / 1000
					+ (originSlot.getIntValue() + bottomBarSlot.getIntValue()));

		case 20:
			// On a 480x320 screen: 480 - 320*20/320 - 46 = 414, where 46 is leftMarginSlot from
			// key 26.
			return ValueCache.boxInt(ScreenInfo.getScreenWidth()
					- Math.min(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight()) * 20 / 320
					- leftMarginSlot.getIntValue());

		case 21:
			// The right margin is subtracted once when getMaxCount() is 1 and twice otherwise.
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
				return ValueCache.boxInt(ScreenInfo.getScreenHeight() / 2
						- rightMarginSlot.getIntValue());

			else
				return ValueCache.boxInt(ScreenInfo.getScreenHeight() / 2 - rightMarginSlot.getIntValue() * 2);

		case 28:
			return ValueCache.boxInt(0);

		case 29:
			// Places the footer top slot above the footer by the height of the unfocused watermark
			// logo image.
			return ValueCache.boxInt(getFooterY() - IconLoader.fenvovelWatermarkLogoUnfocused.getImage().getHeight());

		// Label and left margin share one value; on a 320-pixel short side it is 320*46/320 = 46,
		// and key 27 gives 6 less.
		case 25:
		case 26:
			return ValueCache.boxInt(Math.min(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight()) * 46 / 320);

		case 27:
			return ValueCache.boxInt(Math.min(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight()) * 46 / 320 - 6);

		case 30:
			return ValueCache.boxInt(getFooterY());
		case 31:
			return ValueCache.boxInt(ScreenInfo.getScreenHeight() - ScreenInfo.getReservedHeight() - getMinSize() * 10 / 1000);

		}
		// Keys with no case, such as 19 or 22 to 24, resolve to null.
		return null;
	}
}
