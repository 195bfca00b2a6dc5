/*
 * Supplies the login screen's layout dimensions, each computed from the current screen size
 * whenever it is resolved. Every public DimensionSpec field is built in an instance initializer
 * with a distinct integer id and this layout as owner. resolveCustomValue switches on that id and
 * returns the boxed pixel value. It uses SizedScreen's min and max size, ScreenInfo's width,
 * height and wide-screen flag, and the platform's getMaxCount(). All arithmetic is integer, so
 * each result is truncated toward zero.
 */
package com.fenvovel.module.login;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.util.ValueCache;

class LoginLayout extends SizedScreen implements LoginConstants
{	
	
	public DimensionSpec spacingHalf;
	{
		// Id 1 ties this spec to case 1 in resolveCustomValue, and each field below uses the next
		// id. A spec whose id has no case in the switch resolves to null.
		spacingHalf = new DimensionSpec(ValueCache.boxInt(1),this);
	}
	
	public DimensionSpec spacingFortieth;
	{
		spacingFortieth = new DimensionSpec(ValueCache.boxInt(2), this);
	}
	
	public DimensionSpec spacingEleventh;
	{
		spacingEleventh = new DimensionSpec(ValueCache.boxInt(3), this);
	}
	
	public DimensionSpec spacingTenth;
	{
		spacingTenth = new DimensionSpec(ValueCache.boxInt(4), this);
	}
	
	public DimensionSpec unitWidthScaled;
	{
		unitWidthScaled = new DimensionSpec(ValueCache.boxInt(5), this);
	}
	
	public DimensionSpec unitWidthFortieth;
	{
		unitWidthFortieth = new DimensionSpec(ValueCache.boxInt(6), this);
	}
	
	public DimensionSpec iconSize;
	{
		iconSize = new DimensionSpec(ValueCache.boxInt(7), this);
	}
	
	public DimensionSpec tenPercentHeight;
	{
		tenPercentHeight = new DimensionSpec(ValueCache.boxInt(8), this);
	}
	
	public DimensionSpec fiftyFivePercentHeight;
	{
		fiftyFivePercentHeight = new DimensionSpec(ValueCache.boxInt(9), this);
	}
	
	public DimensionSpec smallLogoSize;
	{
		smallLogoSize = new DimensionSpec(ValueCache.boxInt(10), this);
	}
	
	public DimensionSpec largeLogoSize;
	{
		largeLogoSize = new DimensionSpec(ValueCache.boxInt(11), this);
	}

	@Override
	protected Object resolveCustomValue(DimensionSpec spec)
	{
		// Stays null for any id outside 1 to 11, and the caller receives that null.
		Integer value = null;
		switch(((Integer)spec.getId()).intValue())
		{
			case 1: // spacingHalf
			{
				// With getMinSize() of 240 this gives 120; for the same size, iconSize gives 6,
				// tenPercentHeight 24 and fiftyFivePercentHeight 132.
				value = ValueCache.boxInt(getMinSize() / 2);
				break;
			}
			
			case 2: // spacingFortieth
			{
				// With getMaxSize() of 320 this gives 8, and the /11 and /10 cases below give 29
				// and 32.
				value = ValueCache.boxInt(getMaxSize() / 40);
				break;
			}
			
			case 3: // spacingEleventh
			{
				if (ScreenInfo.isWideScreen())
				{
					// Wide screens scale from screen height instead: a height of 320 gives 300160
					// / 10000 = 30. largeLogoSize uses the same factor on wide screens.
					value = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 938 / 10000);
				}
				else
				{
					value = ValueCache.boxInt(getMaxSize() / 11);
				}
				break;
			} 
			
			case 4: // spacingTenth
			{
				value = ValueCache.boxInt(getMaxSize() / 10);
				break;
			}
			
			case 5: // unitWidthScaled
			{
				// Multiplying before dividing keeps precision: a width of 250 gives 4500 / 40 =
				// 112, while 250 / 40 * 18 would give only 108.
				value = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 18 / 40);
				break;
			}
			
			case 6: // unitWidthFortieth
			{
				value = ValueCache.boxInt(ScreenInfo.getScreenWidth() / 40);
				break;
			}
			case 7: // iconSize
			{
				value = ValueCache.boxInt(getMinSize() / 40);
				break;
			}
			
			case 8: // tenPercentHeight
			{
				value = ValueCache.boxInt(getMinSize() * 10 / 100);
				break;
			}
			
			case 9: // fiftyFivePercentHeight
			{
				value = ValueCache.boxInt(getMinSize() * 55 / 100);
				break;
			}
			
			case 10: // smallLogoSize
			{
				// When getMaxCount() returns 1 the smaller factor applies: for a height of 320,
				// 60/1000 gives 19 and 91/1000 gives 29.
				int numberOfColors = ((Platform)Platform.getInstance()).getMaxCount();
				if (numberOfColors == 1)
				{
					value = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 60 / 1000);
				}
				else
				{
					value = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 91 / 1000);
				}
				break;
			}
			
			case 11: // largeLogoSize
			{
				int numberOfColors = ((Platform)Platform.getInstance()).getMaxCount();
				// Because of the order of the checks, a getMaxCount() of 1 takes precedence over
				// wide-screen mode. For a height of 320 the three branches give 27, 30 and 40.
				if (numberOfColors == 1)
				{
					value = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 85 / 1000);
				}
				else if (ScreenInfo.isWideScreen())
				{
					value = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 938 / 10000);
				}
				else
				{
					value = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 127 / 1000);
				}
				break;
			}
			
			
		}
		
		return value;
	}

}
