/*
 * Provider of named screen dimensions: every public DimensionSpec here has this object as its
 * provider. resolve identifies a spec by equality, computes its value from current screen metrics
 * and hands any other spec to the subclass's resolveCustomValue.
 */
package com.fenvovel.mvc;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.util.ValueCache;

public abstract class SizedScreen implements ValueProvider{
	
	public DimensionSpec primaryWidth = new DimensionSpec(ValueCache.boxInt(-1),this);
	public DimensionSpec screenWidth = new DimensionSpec(ValueCache.boxInt(-2),this);
	public DimensionSpec ninetyThreeWidth = new DimensionSpec(ValueCache.boxInt(-4),this);
	public DimensionSpec sideWidth = new DimensionSpec(ValueCache.boxInt(-5),this);
	public DimensionSpec remainderWidth = new DimensionSpec(ValueCache.boxInt(-6),this);

	protected int getMinSize(){
		return Math.min(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight());
	}

	protected int getMaxSize(){
		return Math.max(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight());
	}

	@Override
	public Object resolve(DimensionSpec spec) {
		// Derived values chain through sideWidth. An icon height of 50 gives a sideWidth of 112
		// (2.24 times, truncated), so ninetyThreeWidth is 93*112/100 = 104. On an 800-wide screen
		// with a 16 margin, remainderWidth is 800 - 16 - 112 = 672.
		if(primaryWidth.equals(spec)){
			return ValueCache.boxInt(ScreenInfo.getScreenWidth());
		}else if(ninetyThreeWidth.equals(spec)){
			return ValueCache.boxInt(93*sideWidth.getValue()/100);
		}else if(screenWidth.equals(spec)){
			return ValueCache.boxInt(ScreenInfo.getScreenWidth());
		}else if(sideWidth.equals(spec)){
			return ValueCache.boxInt((int)(IconLoader.bottomBarIconDrivetoFocused.getImage().getHeight()*2.24));
		}else if(remainderWidth.equals(spec)){
			return ValueCache.boxInt(ScreenInfo.getScreenWidth() - ScreenInfo.getMarginWidth() - sideWidth.getValue());
		}else{
			return resolveCustomValue(spec);
		}
	}
	
	protected abstract Object resolveCustomValue(DimensionSpec spec);

}
