/*
 * Computes pixel sizes for the search panel layout from screen size, status bar height, the
 * platform max count and one icon's size. Each public DimensionSpec carries an integer key and
 * this object as resolver; resolveCustomValue switches on that key and returns a boxed integer, or
 * null for any other key. Providers such as HorizontalSpacingProvider and VerticalSpacingProvider
 * read the second and fourteenth specs through getResolvedValue.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.util.ValueCache;

/**
 * Layout specifications for search panels and list views.
 */
class SearchLayoutBounds extends SizedScreen {

	/**
	 * Divisors for the second spec: the width is split in three when max count is 1, otherwise in
	 * four.
	 */
	static public int SMALL_DIVISOR = 3;
	static public int LARGE_DIVISOR = 4;

	// Each spec's key is resolved in resolveCustomValue.
	public DimensionSpec layoutItem1 = new DimensionSpec(ValueCache.boxInt(1), this);
	
	public DimensionSpec layoutItem2 = new DimensionSpec(ValueCache.boxInt(2), this);

	public DimensionSpec layoutItem3 = new DimensionSpec(ValueCache.boxInt(3), this);

	public DimensionSpec layoutItem4 = new DimensionSpec(ValueCache.boxInt(4), this);

	public DimensionSpec layoutItem5 = new DimensionSpec(ValueCache.boxInt(5), this);

	public DimensionSpec layoutItem6 = new DimensionSpec(ValueCache.boxInt(6), this);
	
	public DimensionSpec layoutItem7 = new DimensionSpec(ValueCache.boxInt(7), this);

	public DimensionSpec layoutItem8 = new DimensionSpec(ValueCache.boxInt(8), this);

	public DimensionSpec layoutItem9 = new DimensionSpec(ValueCache.boxInt(9), this);

	public DimensionSpec layoutItem10 = new DimensionSpec(ValueCache.boxInt(10), this);

	public DimensionSpec layoutItem11 = new DimensionSpec(ValueCache.boxInt(11), this);

	public DimensionSpec layoutItem13 = new DimensionSpec(ValueCache.boxInt(13), this);

	public DimensionSpec layoutItem14 = new DimensionSpec(ValueCache.boxInt(14), this);

	public DimensionSpec layoutItem15 = new DimensionSpec(ValueCache.boxInt(15), this);

	public DimensionSpec layoutItem16 = new DimensionSpec(ValueCache.boxInt(16), this);
	
	public DimensionSpec layoutItem17 = new DimensionSpec(ValueCache.boxInt(17), this);

	public DimensionSpec layoutItem18 = new DimensionSpec(ValueCache.boxInt(18), this);

	/**
	 * Resolves a layout setting.
	 */
	@Override
	protected Object resolveCustomValue(DimensionSpec dimensionSpec) {
		int maxCount = ((Platform)Platform.getInstance()).getMaxCount();
		final int width = ScreenInfo.getScreenWidth();
		final int height = ScreenInfo.getScreenHeight();
		// Panel height is the screen height without the status bar; only cases 1 and 4 use it.
		final int panelheight = ScreenInfo.getScreenHeight() - ScreenInfo.getStatusBarHeight();
		switch ((Integer)dimensionSpec.getKey()) {
			
		// Example: panel height 760 with max count 2 gives 760 * 90 / 10000 = 6; any other count
		// uses 50 and gives 3.
		case 1:
			if (maxCount == 2) {
				return ValueCache.boxInt(panelheight * 90 / 10000);
			} else {
				return ValueCache.boxInt(panelheight * 50 / 10000);
			}

		// Example: width 480 gives 160 with max count 1, else 120.
		case 2:
			if (maxCount == 1) {
				return ValueCache.boxInt(width / SMALL_DIVISOR);
			} else {
				return ValueCache.boxInt(width / LARGE_DIVISOR);
			}

		// 94% of the width with max count 1, else 95%; 480 gives 451 or 456.
		case 3:
			if (((Platform)Platform.getInstance()).getMaxCount() == 1) {
				return ValueCache.boxInt(ScreenInfo.getScreenWidth() * 9400 / 10000);
			} else {
				return ValueCache.boxInt(ScreenInfo.getScreenWidth() * 9500 / 10000);
			}
		
			
		// Max count 2 uses 0.9% of panel height; any other count uses 1% of the full screen
		// height.
		case 4:
			if (maxCount == 2) {
				return ValueCache.boxInt(panelheight * 90 / 10000);
			} else {
				return ValueCache.boxInt(ScreenInfo.getScreenHeight() * 100 / 10000);
			}
		
		// 6% of the height with max count 1, else 8%; 800 gives 48 or 64.
		case 5:
			if (((Platform)Platform.getInstance()).getMaxCount() == 1) {
				return ValueCache.boxInt(ScreenInfo.getScreenHeight() * 600 / 10000);
			} else {
				return ValueCache.boxInt(ScreenInfo.getScreenHeight() * 800 / 10000);
			}
		
		// 8.5% of the height with max count 1, else 12.7%; 800 gives 68 or 101.
		case 6:
			if (((Platform)Platform.getInstance()).getMaxCount() == 1) {
				return ValueCache.boxInt(ScreenInfo.getScreenHeight() * 850 / 10000);
			} else {
				return ValueCache.boxInt(ScreenInfo.getScreenHeight() * 1270 / 10000);
			}
		
		// Both branches give the full screen width.
		case 7:
			if (((Platform)Platform.getInstance()).getMaxCount() == 1) {
				return ValueCache.boxInt(ScreenInfo.getScreenWidth());
			} else {
				return ValueCache.boxInt(ScreenInfo.getScreenWidth());
			}
		
		case 8:
			// Example: the longer side 800 gives 800 / 11 = 72.
			return ValueCache.boxInt(Math.max(ScreenInfo.getScreenHeight(), ScreenInfo.getScreenWidth()) / 11);
			
		// Cases 9 and 10 swap axes: with max count 1 they take 60% of width and 30% of height,
		// otherwise 60% of height and 30% of width.
		case 9:
			if (maxCount == 1) {
				return ValueCache.boxInt(width * 60 / 100);
			} else {
				return ValueCache.boxInt(height * 60 / 100);
			}
		
		case 10:
			if (maxCount == 1) {
				return ValueCache.boxInt(height * 30 / 100);
			} else {
				return ValueCache.boxInt(width * 30 / 100);
			}

		case 11:
			// Example: the longer side 800 gives 80.
			return ValueCache.boxInt(Math.max(ScreenInfo.getScreenHeight(), ScreenInfo.getScreenWidth()) / 10);
			
		case 13:
			// The larger of the icon's width and 10% of the longer side; 800 with a 64-pixel icon
			// gives max(64, 80) = 80.
			int screenMax = Math.max(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight());
			int searchCICHeight = IconLoader.searchPanelAtmIconUnfocused.getImage().getWidth();
			int iconGap = ValueCache.boxInt(screenMax * 1000 / 10000);
			return ValueCache.boxInt(Math.max(searchCICHeight, iconGap));
			
		case 14:
			// Reuses the locals declared under case 13, which Java allows because all cases share
			// one block; same rule with the icon's height.
			screenMax = Math.max(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight());
			searchCICHeight = IconLoader.searchPanelAtmIconUnfocused.getImage().getHeight();
			iconGap = ValueCache.boxInt(screenMax * 1000 / 10000);
			return ValueCache.boxInt(Math.max(searchCICHeight, iconGap));

		case 15:
			// Screen width minus twice getCachedIndex; case 17 computes the same value.
			int margin = WidgetFactory.getInstance().getCachedIndex() * 2;
			return ValueCache.boxInt(ScreenInfo.getScreenWidth() - margin);
		
		case 16:
			// 11.46% of the longer side: 800 gives 916800 / 10000 = 91.
			return ValueCache.boxInt(Math.max(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight()) * 1146 / 10000);
			
		case 17:
			return ValueCache.boxInt(ScreenInfo.getScreenWidth() - WidgetFactory.getInstance().getCachedIndex() * 2);
			
		case 18:
			// 18.13% of the width: 480 gives 870240 / 10000 = 87.
			return ValueCache.boxInt(ScreenInfo.getScreenWidth() * 1813 / 10000);
			

		default:
			// Any other key, including 12, which no spec here uses, resolves to null.
			return null;
		}
	}
}
