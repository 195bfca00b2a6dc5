/*
 * Supplies screen-relative pixel sizes for the address screen's layout. Each public DimensionSpec
 * is keyed by an index, and resolveCustomValue turns that key into a size. The size comes from
 * portraitSizes or landscapeSizes, chosen by the platform's getMaxCount(), and is scaled by
 * getMinSize() or getMaxSize(). Key 1000 is not a table index; it is derived at call time from
 * screenWidth and three other specs.
 */
package com.fenvovel.module.address;

import com.fenvovel.module.oneboxsearch.OneboxParams;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.util.ValueCache;

public class AddressFieldModel
        extends
        SizedScreen implements OneboxParams {
    // sizes in 1/10000; a set top bit scales by getMinSize(), otherwise by getMaxSize()
    private static final int portraitSizes[] = new int[] {
            850, -2147479120, 625, 937, 188, 990, 50, 800, -2147480648, -2147475358,
            -2147475258, 660, 660, 660, -2147483460, 1100, 1200, 1650
    };

    private static final int landscapeSizes[] = new int[] {
            850, 4667, 625, 937, 222, 990, 50, 800, 3000, 9180, 8880, 660, 660, 660, 222, 1100,
            -2147482378, 1650
    };

    public DimensionSpec searchButtonWidth = new DimensionSpec(ValueCache.boxInt(0), this);

    public DimensionSpec secondField = new DimensionSpec(ValueCache.boxInt(1), this);

    public DimensionSpec listTitleHeight = new DimensionSpec(ValueCache.boxInt(2), this);

    public DimensionSpec countryButtonWidth = new DimensionSpec(ValueCache.boxInt(3), this);

    public DimensionSpec searchGapWidth = new DimensionSpec(ValueCache.boxInt(4), this);
    
    public DimensionSpec wideCountryButtonWidth = new DimensionSpec(ValueCache.boxInt(5), this);
    
    public DimensionSpec seventhField = new DimensionSpec(ValueCache.boxInt(6), this);
	
    public DimensionSpec searchRowHeight = new DimensionSpec(ValueCache.boxInt(7), this);
	
    public DimensionSpec toggleButtonWidth = new DimensionSpec(ValueCache.boxInt(8), this);
	
    public DimensionSpec primaryWidth = new DimensionSpec(ValueCache.boxInt(9), this);
	
    public DimensionSpec eleventhField = new DimensionSpec(ValueCache.boxInt(10), this);
	
    public DimensionSpec addressTitleHeight = new DimensionSpec(ValueCache.boxInt(11), this);
	
    public DimensionSpec inputHeight = new DimensionSpec(ValueCache.boxInt(12), this);
	
    public DimensionSpec toggleButtonHeight = new DimensionSpec(ValueCache.boxInt(13), this);
	
    public DimensionSpec toggleGapWidth = new DimensionSpec(ValueCache.boxInt(14), this);
	
    public DimensionSpec searchBarHeight = new DimensionSpec(ValueCache.boxInt(15), this);
	
    public DimensionSpec toggleBarHeight = new DimensionSpec(ValueCache.boxInt(16), this);
	
    /**
     * Key 1000 lies past both tables, so resolveCustomValue computes this one instead of looking
     * it up.
     */
    public DimensionSpec searchRowWidth = new DimensionSpec(ValueCache.boxInt(1000), this);
	
    public DimensionSpec resultListHeight = new DimensionSpec(ValueCache.boxInt(17), this);

    @Override
    protected Object resolveCustomValue(DimensionSpec specification) {
        int key = (Integer) specification.getKey();
        int array[];
        // A getMaxCount() of 1 selects portraitSizes; any other count selects landscapeSizes.
        if (((Platform)(Platform.getInstance())).getMaxCount() == 1)
            array = portraitSizes;
        else
            array = landscapeSizes;
        if (key >= 0 && key < array.length) {
            int size = array[key];
            // Multiplying before dividing keeps precision: 850 with a getMaxSize() of 480 yields
            // 850 * 480 / 10000 = 40.
            if ((size & 0x80000000) == Integer.MIN_VALUE)
                size = (size & 0x7fffffff) * getMinSize() / 10000;
            else
                size = size * getMaxSize() / 10000;				
            return ValueCache.boxInt(size);
        }
        if (key == 1000) {// width left after the first, fourth and sixth fields
            return ValueCache.boxInt(screenWidth.getValue()
                    - searchButtonWidth.getValue()-countryButtonWidth.getValue() 
                    - wideCountryButtonWidth.getValue());
        }
        // Keys outside both ranges resolve to null here.
        return null;
    }
}
