/*
 * Computes layout sizes for the set-home views on demand: each public DimensionSpec carries an
 * integer key from 1 to 17, and resolveCustomValue maps that key to a pixel count. Most values are
 * a fraction of screen width or height written in ten-thousandths, chosen by whether the
 * platform's getMaxCount() equals 1; a few scale getDisplayCount() instead. Field keys and switch
 * cases must stay in step, since a key without a case yields null.
 */
package com.fenvovel.module.adjuggler.home;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.util.ValueCache;

class HomeLayoutModel extends SizedScreen
{
	/**
	 * Each spec passes this model as its resolver, and its boxed key is what resolveCustomValue
	 * switches on.
	 */
	public DimensionSpec headerHeight = new DimensionSpec(	ValueCache.boxInt(1), this);
	public DimensionSpec listHeight = new DimensionSpec(ValueCache.boxInt(2), this);
	public DimensionSpec iconSize = new DimensionSpec(ValueCache.boxInt(3), this);
	public DimensionSpec buttonHeight = new DimensionSpec(ValueCache.boxInt(4), this);
	public DimensionSpec labelWidth = new DimensionSpec(ValueCache.boxInt(5), this);
	public DimensionSpec rowHeight = new DimensionSpec(ValueCache.boxInt(6), this);
	public DimensionSpec marginTop = new DimensionSpec(ValueCache.boxInt(7), this);
	public DimensionSpec marginBottom = new DimensionSpec(ValueCache.boxInt(8), this);
	public DimensionSpec gutterWidth = new DimensionSpec(ValueCache.boxInt(9), this);
	public DimensionSpec padding = new DimensionSpec(ValueCache.boxInt(10), this);
	public DimensionSpec separatorHeight = new DimensionSpec(ValueCache.boxInt(11), this);
	public DimensionSpec footerHeight = new DimensionSpec(	ValueCache.boxInt(12), this);
	public DimensionSpec textSize = new DimensionSpec(ValueCache.boxInt(13), this);
	public DimensionSpec spacing = new DimensionSpec(ValueCache.boxInt(14), this);
	public DimensionSpec smallIconSize = new DimensionSpec(ValueCache.boxInt(15), this);
	public DimensionSpec cornerRadius = new DimensionSpec(ValueCache.boxInt(16), this);
	public DimensionSpec fontSize = new DimensionSpec(ValueCache.boxInt(17), this);

	@Override
	protected Object resolveCustomValue(DimensionSpec spec)
	{
		Integer val;
		// Ratios are multiplied before dividing by 10000, so integer division truncates only once:
		// a 480-pixel-wide screen gives key 1 as 480 * 9600 / 10000 = 460 (460.8 truncated). The
		// product stays within int range for dimensions below about 223,000 pixels at the largest
		// ratio, 9600.
		switch (((Integer) spec.getKey()).intValue())
		{
			case 1:
				val = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 9600 / 10000);
				break;
			case 2:
				val = ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(ScreenInfo.getScreenHeight() * 8000 / 10000)
						: ValueCache.boxInt(ScreenInfo.getScreenHeight() * 8000 / 10000);
				break;
			case 3:
				// On an 800-pixel-high screen key 3 is 800 * 480 / 10000 = 38 when getMaxCount()
				// is 1, and 800 * 720 / 10000 = 57 otherwise.
				val = ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(ScreenInfo.getScreenHeight() * 480 / 10000)
						: ValueCache.boxInt(ScreenInfo.getScreenHeight() * 720 / 10000);
				break;
			case 4:
				val = ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(ScreenInfo.getScreenHeight() * 500 / 10000)
						: ValueCache.boxInt(ScreenInfo.getScreenHeight() * 800 / 10000);
				break;
			case 5:
				val = ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(ScreenInfo.getScreenHeight() * 1300 / 10000)
						: ValueCache.boxInt(ScreenInfo.getScreenHeight() * 1800 / 10000);
				break;
			case 6:
				val = ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(ScreenInfo.getScreenHeight() * 3300 / 10000)
						: ValueCache.boxInt(ScreenInfo.getScreenHeight() * 4800 / 10000);
				break;
			case 7:
				// Keys 7, 15 and 17 scale the platform's getDisplayCount() rather than the screen
				// size reported by ScreenInfo.
				val = ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(((Platform) Platform.getInstance())
						.getDisplayCount() * 1200 / 10000) : ValueCache.boxInt(((Platform) Platform.getInstance())
						.getDisplayCount() * 1400 / 10000);
				break;
			case 8:
				val = ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(ScreenInfo.getScreenHeight() * 800 / 10000)
						: ValueCache.boxInt(ScreenInfo.getScreenHeight() * 1100 / 10000);
				break;
			case 9:
				val = ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(ScreenInfo.getScreenHeight() * 500 / 10000)
						: ValueCache.boxInt(ScreenInfo.getScreenHeight() * 700 / 10000);
				break;
			case 10:
				// Key 10 has three outcomes: ratio 850 when getMaxCount() is 1, otherwise 938 for
				// a compact layout and 1270 for the rest; at height 800 these give 68, 75 and 101.
				val = ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(ScreenInfo.getScreenHeight() * 850 / 10000)
						: ScreenInfo.isCompactLayout() ? ValueCache.boxInt(ScreenInfo.getScreenHeight() * 938 / 10000)
								: ValueCache.boxInt(ScreenInfo.getScreenHeight() * 1270 / 10000);
				break;
			case 11:
				val = ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(ScreenInfo.getScreenHeight() * 1050 / 10000)
						: ValueCache.boxInt(ScreenInfo.getScreenHeight() * 1500 / 10000);
				break;
			case 12:
				val = ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(ScreenInfo.getScreenWidth() * 9400 / 10000)
						: ValueCache.boxInt(ScreenInfo.getScreenWidth() * 9400 / 10000);
				break;
			case 13:
				val = ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(ScreenInfo.getScreenWidth() * 6250 / 10000)
						: ValueCache.boxInt(ScreenInfo.getScreenWidth() * 6000 / 10000);
				break;
			case 14:
				// Key 14 is a fixed 4 pixels, independent of screen size.
				val = ValueCache.boxInt(4);
				break;

			case 15:
				val = ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(((Platform) Platform.getInstance())
						.getDisplayCount() * 3000 / 10000) : ValueCache.boxInt(((Platform) Platform.getInstance())
						.getDisplayCount() * 4200 / 10000);
				break;
			case 16:
				// Key 16 first compares the larger of getDisplayCount() and getBackend() with 480,
				// then checks getMaxCount(); for example, values 320 and 480 with getMaxCount() 1
				// pick 9210, so a 320-wide screen gives 320 * 9210 / 10000 = 294.
				val = Math.max(((Platform) Platform.getInstance()).getDisplayCount(), ((Platform) Platform.getInstance())
						.getBackend()) <= 480 ? (((Platform) Platform.getInstance())
						.getMaxCount() == 1 ? ValueCache.boxInt(ScreenInfo.getScreenWidth() * 9210 / 10000)
						: ValueCache.boxInt(ScreenInfo.getScreenWidth() * 9280 / 10000)) : (((Platform) Platform.getInstance())
						.getMaxCount() == 1 ? ValueCache.boxInt(ScreenInfo.getScreenWidth() * 9280 / 10000)
						: ValueCache.boxInt(ScreenInfo.getScreenWidth() * 9320 / 10000));
				break;
			case 17:
				val = ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(((Platform) Platform.getInstance())
						.getDisplayCount() * 800 / 10000) : ValueCache.boxInt(((Platform) Platform.getInstance())
						.getDisplayCount() * 1000 / 10000);
				break;
			// Any key outside 1 to 17 returns null instead of a size.
			default:
				val = null;
				break;
		}
		return val;
	}
}
