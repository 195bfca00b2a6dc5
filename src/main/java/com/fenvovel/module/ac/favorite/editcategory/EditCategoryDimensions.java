/*
 * Gives each layout key of the category edit screen a pixel size derived from the current display.
 * The constructor creates one DimensionSpec per key and passes this class as its owner.
 * resolveCustomValue then switches on the key and returns display width or height scaled by a
 * per-mille factor. For most keys the factor depends on whether Platform.getMaxCount() is 1.
 */
package com.fenvovel.module.ac.favorite.editcategory;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.util.ValueCache;

/**
 * Sizes are worked out each time resolveCustomValue is called, from the display size at that
 * moment, not stored at construction.
 */
class EditCategoryDimensions extends SizedScreen
{

    /**
     * Field names follow their integer keys. Keys 1 and 3 to 19 each have a field, and no field
     * uses key 2.
     */
    public DimensionSpec dimensionKey17;
    public DimensionSpec dimensionKey1;
    public DimensionSpec dimensionKey3;
    public DimensionSpec dimensionKey4;
    public DimensionSpec dimensionKey5;
    public DimensionSpec dimensionKey6;
    public DimensionSpec dimensionKey7;
    public DimensionSpec dimensionKey8;
    public DimensionSpec dimensionKey9;
    public DimensionSpec dimensionKey10;
    public DimensionSpec dimensionKey11;
    public DimensionSpec dimensionKey12;
    public DimensionSpec dimensionKey13;
    public DimensionSpec dimensionKey14;
    public DimensionSpec dimensionKey15;
    public DimensionSpec dimensionKey16;
    public DimensionSpec dimensionKey18;
    public DimensionSpec dimensionKey19;

    /**
     * The number passed to each DimensionSpec is the key that resolveCustomValue later reads back
     * with getKey, so a field's key and its switch case must match.
     */
    public EditCategoryDimensions()
    {
        dimensionKey17 = new DimensionSpec(ValueCache.boxInt(17), this);
        dimensionKey1 = new DimensionSpec(ValueCache.boxInt(1), this);
        dimensionKey3 = new DimensionSpec(ValueCache.boxInt(3), this);
        dimensionKey4 = new DimensionSpec(ValueCache.boxInt(4), this);
        dimensionKey5 = new DimensionSpec(ValueCache.boxInt(5), this);
        dimensionKey6 = new DimensionSpec(ValueCache.boxInt(6), this);
        dimensionKey7 = new DimensionSpec(ValueCache.boxInt(7), this);
        dimensionKey8 = new DimensionSpec(ValueCache.boxInt(8), this);
        dimensionKey9 = new DimensionSpec(ValueCache.boxInt(9), this);
        dimensionKey10 = new DimensionSpec(ValueCache.boxInt(10), this);
        dimensionKey11 = new DimensionSpec(ValueCache.boxInt(11), this);
        dimensionKey12 = new DimensionSpec(ValueCache.boxInt(12), this);
        dimensionKey13 = new DimensionSpec(ValueCache.boxInt(13), this);
        dimensionKey14 = new DimensionSpec(ValueCache.boxInt(14), this);
        dimensionKey15 = new DimensionSpec(ValueCache.boxInt(15), this);
        dimensionKey16 = new DimensionSpec(ValueCache.boxInt(16), this);
        dimensionKey18 = new DimensionSpec(ValueCache.boxInt(18), this);
        dimensionKey19 = new DimensionSpec(ValueCache.boxInt(19), this);
    }

    @Override
    protected Object resolveCustomValue(DimensionSpec dimensionspec)
    {
        // The key is cast to Integer, so a DimensionSpec built with any other key type would throw
        // here. Keys with no case, such as 2, fall to default and resolve to null.
        switch (((Integer)dimensionspec.getKey()).intValue())
        {
        default:
            return null;

        case 1: // '\001'
        {
            // Every count-dependent case uses the same pattern: the factor on the count == 1 path
            // sits in size, and any other count takes the second factor. For key 1 with a
            // 480-pixel-wide display, count 1 gives 480*950/1000 = 456 and any other count gives
            // 480*850/1000 = 408.
            int count = ((Platform)Platform.getInstance()).getMaxCount();
            // Multiplying before dividing keeps precision in integer math. Division truncates, so
            // 321*950/1000 = 304950/1000 gives 304, not 304.95.
            int size = ScreenInfo.getDisplayWidth() * 950 / 1000;
            if (count == 1)
            {
                return ValueCache.boxInt(size);
            } else
            {
                return ValueCache.boxInt(ScreenInfo.getDisplayWidth() * 850 / 1000);
            }
        }

        case 3: // '\003'
        {
            // Keys 3, 4 and 5 ignore the platform count. With a 480-pixel width, key 3 gives
            // 480*450/1000 = 216.
            int size = ScreenInfo.getDisplayWidth() * 450 / 1000;
            return ValueCache.boxInt(size);
        }

        case 4: // '\004'
        {
            int size = ScreenInfo.getDisplayWidth() * 50 / 1000;
            return ValueCache.boxInt(size);
        }

        case 5: // '\005'
        {
            // Key 5 scales height, not width. A 320-pixel height gives 320*20/1000 = 6400/1000 = 6
            // after truncation.
            int size = ScreenInfo.getDisplayHeight() * 20 / 1000;
            return ValueCache.boxInt(size);
        }

        case 6: // '\006'
        {
            // For key 6 the count == 1 path is wider: 480*375/1000 = 180, against 480*350/1000 =
            // 168 otherwise.
            int count = ((Platform)Platform.getInstance()).getMaxCount();
            int size = ScreenInfo.getDisplayWidth() * 375 / 1000;
            if (count == 1)
            {
                return ValueCache.boxInt(size);
            } else
            {
                return ValueCache.boxInt(ScreenInfo.getDisplayWidth() * 350 / 1000);
            }
        }

        // Case order doesn't matter to a switch, so key 8 before key 7 changes nothing. Key 8 is
        // taller when the count is not 1: 320*380/1000 = 121, against 320*270/1000 = 86.
        case 8: // '\b'
        {
            int count = ((Platform)Platform.getInstance()).getMaxCount();
            int size = ScreenInfo.getDisplayHeight() * 270 / 1000;
            if (count == 1)
            {
                return ValueCache.boxInt(size);
            } else
            {
                return ValueCache.boxInt(ScreenInfo.getDisplayHeight() * 380 / 1000);
            }
        }

        case 7: // '\007'
        {
            // Key 7 is the reverse of most keys: the count == 1 factor, 80, is larger than the
            // other factor, 50.
            int count = ((Platform)Platform.getInstance()).getMaxCount();
            int size = ScreenInfo.getDisplayWidth() * 80 / 1000;
            if (count == 1)
            {
                return ValueCache.boxInt(size);
            } else
            {
                return ValueCache.boxInt(ScreenInfo.getDisplayWidth() * 50 / 1000);
            }
        }

        case 9: // '\t'
        {
            int count = ((Platform)Platform.getInstance()).getMaxCount();
            int size = ScreenInfo.getDisplayHeight() * 65 / 1000;
            if (count == 1)
            {
                return ValueCache.boxInt(size);
            } else
            {
                return ValueCache.boxInt(ScreenInfo.getDisplayHeight() * 105 / 1000);
            }
        }

        case 10: // '\n'
        {
            int count = ((Platform)Platform.getInstance()).getMaxCount();
            // Keys 10 and 11 use identical factors, 130 and 190 per mille of height, so they
            // always resolve to the same size.
            int size = ScreenInfo.getDisplayHeight() * 130 / 1000;
            if (count == 1)
            {
                return ValueCache.boxInt(size);
            } else
            {
                return ValueCache.boxInt(ScreenInfo.getDisplayHeight() * 190 / 1000);
            }
        }

        case 11: // '\013'
        {
            int count = ((Platform)Platform.getInstance()).getMaxCount();
            int size = ScreenInfo.getDisplayHeight() * 130 / 1000;
            if (count == 1)
            {
                return ValueCache.boxInt(size);
            } else
            {
                return ValueCache.boxInt(ScreenInfo.getDisplayHeight() * 190 / 1000);
            }
        }

        case 12: // '\f'
        {
            int count = ((Platform)Platform.getInstance()).getMaxCount();
            // Key 12 shrinks when the count is not 1: with a 480 width, 480*700/1000 = 336 against
            // 480*600/1000 = 288.
            int size = ScreenInfo.getDisplayWidth() * 700 / 1000;
            if (count == 1)
            {
                return ValueCache.boxInt(size);
            } else
            {
                return ValueCache.boxInt(ScreenInfo.getDisplayWidth() * 600 / 1000);
            }
        }

        case 13: // '\r'
        {
            int count = ((Platform)Platform.getInstance()).getMaxCount();
            int size = ScreenInfo.getDisplayHeight() * 130 / 1000;
            if (count == 1)
            {
                return ValueCache.boxInt(size);
            } else
            {
                return ValueCache.boxInt(ScreenInfo.getDisplayHeight() * 200 / 1000);
            }
        }

        case 14: // '\016'
        {
            int count = ((Platform)Platform.getInstance()).getMaxCount();
            // Keys 14 and 15 share the 91 per-mille height when the count is not 1 and differ only
            // when it is 1 (60 and 70).
            int size = ScreenInfo.getDisplayHeight() * 60 / 1000;
            if (count == 1)
            {
                return ValueCache.boxInt(size);
            } else
            {
                return ValueCache.boxInt(ScreenInfo.getDisplayHeight() * 91 / 1000);
            }
        }

        case 15: // '\017'
        {
            int count = ((Platform)Platform.getInstance()).getMaxCount();
            int size = ScreenInfo.getDisplayHeight() * 70 / 1000;
            if (count == 1)
            {
                return ValueCache.boxInt(size);
            } else
            {
                return ValueCache.boxInt(ScreenInfo.getDisplayHeight() * 91 / 1000);
            }
        }

        case 16: // '\020'
        {
            int count = ((Platform)Platform.getInstance()).getMaxCount();
            int size = ScreenInfo.getDisplayHeight() * 50 / 1000;
            if (count == 1)
            {
                return ValueCache.boxInt(size);
            } else
            {
                return ValueCache.boxInt(ScreenInfo.getDisplayHeight() * 70 / 1000);
            }
        }

        case 17: // '\021'
        {
            int count = ((Platform)Platform.getInstance()).getMaxCount();
            int size = ScreenInfo.getDisplayHeight() * 20 / 1000;
            if (count == 1)
            {
                return ValueCache.boxInt(size);
            } else
            {
                return ValueCache.boxInt(ScreenInfo.getDisplayHeight() * 30 / 1000);
            }
        }

        case 18: // '\022'
        {
            int count = ((Platform)Platform.getInstance()).getMaxCount();
            // Key 18 grows when the count is not 1, from 650 to 700 per mille of width, the
            // opposite of key 12.
            int size = ScreenInfo.getDisplayWidth() * 650 / 1000;
            if (count == 1)
            {
                return ValueCache.boxInt(size);
            } else
            {
                return ValueCache.boxInt(ScreenInfo.getDisplayWidth() * 700 / 1000);
            }
        }

        case 19: // '\023'
        {
            int count = ((Platform)Platform.getInstance()).getMaxCount();
            // Both branches of key 19 use 100 per mille of height, so the platform count makes no
            // difference to its value.
            int size = ScreenInfo.getDisplayHeight() * 100 / 1000;
            if (count == 1)
            {
                return ValueCache.boxInt(size);
            } else
            {
                return ValueCache.boxInt(ScreenInfo.getDisplayHeight() * 100 / 1000);
            }
        }
        }
    }
}
