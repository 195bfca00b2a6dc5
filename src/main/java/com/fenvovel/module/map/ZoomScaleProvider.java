/*
 * Supplies a layout value computed from a RichTextWidget: its cached Y position plus 12, boxed
 * through ValueCache.
 */
package com.fenvovel.module.map;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.util.ValueCache;

class ZoomScaleProvider implements ValueProvider
{
   final SearchResultsMapScreen mapPresenter;
   final RichTextWidget widget;

   ZoomScaleProvider(SearchResultsMapScreen mapPresenter, RichTextWidget richtextwidget)
   {
      this.mapPresenter = mapPresenter;
      widget = richtextwidget;
   }

   /**
    * @see com.fenvovel.tnui.core.ValueProvider#getValue(com.fenvovel.tnui.core.DimensionSpec)
    */
   public Object getValue(DimensionSpec dimensionSpec)
   {
      // The DimensionSpec argument is not consulted; e.g. a cached Y of 100 yields 112, recomputed
      // on every call.
      return ValueCache.boxInt(widget.getCachedY() + 12);
   }
}
