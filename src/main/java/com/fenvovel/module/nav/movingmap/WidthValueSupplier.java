package com.fenvovel.module.nav.movingmap;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.util.ValueCache;

class WidthValueSupplier implements ValueProvider
{
	final MovingMapPanel view;

	final RichTextWidget richText;

	final int padding;

	WidthValueSupplier(MovingMapPanel p, RichTextWidget rtw, int pad)
	{
		this.view = p;
		this.richText = rtw;
		this.padding = pad;
	}

	@Override
	public Object evaluate(DimensionSpec rule)
	{
		// Recomputed on each call, so the size follows the current text: the laid-out text height
		// that onScrolled stores as the cached y, plus the padding on both sides. Example: text
		// height 100 and padding 6 give 112.
		return ValueCache.boxInt(richText.getCachedY() + padding * 2);
	}
}
