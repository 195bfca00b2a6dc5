package com.fenvovel.module.nav.turnmap;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.util.ValueCache;

// Size values for the turn map panel.
class TurnMapSizes extends SizedScreen {

	/** The size of icon */
	public DimensionSpec iconSizeProperty = new DimensionSpec(ValueCache.boxInt(1), this);

	/** The size of padding */
	public DimensionSpec paddingProperty = new DimensionSpec(ValueCache.boxInt(2), this);
	
    /** The constant defines keys for ui elements in this panel */
    private static final int KEY_ICON_SIZE = 1;
    /**
     * These keys must match the boxed keys given to the DimensionSpec fields above.
     */
    private static final int KEY_PADDING   = 2;

	@Override
	protected Object resolveCustomValue(DimensionSpec specItem) {
		// Keys other than these two resolve to null.
		Object value = null;

		switch ((Integer)specItem.getKey()) {
		case KEY_ICON_SIZE:
			// Spacing is 1.7% of the max size, so 1280 gives 21.
			int posUpperThird  = getMaxSize() * 17 / 1000;
			
			value = ValueCache.boxInt(posUpperThird);
			break;
			
		case KEY_PADDING:
			// Padding is 1% of the max size, so 1280 gives 12. Tablets use getCachedIndex() / 5
			// instead.
			int posLeftSecond = getMaxSize() * 1 / 100;
			
			if (ScreenInfo.isTablet()) {
				WidgetFactory metrics = WidgetFactory.getInstance();
				int fHeight = metrics.getCachedIndex();
				
				value = ValueCache.boxInt(fHeight / 5);
			}else {
				value = ValueCache.boxInt(posLeftSecond);
			}
			
			break;
		}

		return value;
	}
}
