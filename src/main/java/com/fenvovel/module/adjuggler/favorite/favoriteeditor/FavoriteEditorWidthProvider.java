/*
 * Gives a size equal to the screen height minus the title bar and the owner layout's topGap and
 * bottomGap, whatever spec is asked for.
 */
package com.fenvovel.module.adjuggler.favorite.favoriteeditor;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.util.ValueCache;

class FavoriteEditorWidthProvider implements ValueProvider 
{
    final FavoriteEditorView owner;
    
    FavoriteEditorWidthProvider(FavoriteEditorView o)
    {
        owner = o;
    }

    @Override
    public Object computeWidth(DimensionSpec val)
    {
        // owner.model2 must be a FavoriteEditorLayout. With getMaxCount() 1 and height 800, the
        // result is 800 - 80 - 120 = 600, less the title bar.
        int height = ScreenInfo.getScreenHeight() - ScreenInfo.titleBarHeight - ((FavoriteEditorLayout)owner.model2).topGap.getIntValue() -((FavoriteEditorLayout)owner.model2).bottomGap.getIntValue() ;
        return ValueCache.boxInt(height);        
    }
}
