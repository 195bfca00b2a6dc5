/*
 * Builds a timeout page whose padded container holds the title row, with a footer row created on
 * the first addItem. buildLayout sizes the margins from the larger screen side and adds the
 * container to the page's child. addItem puts a separator between footer items and sets the footer
 * bounds and style only once. Several sizes come from callbacks that read theme values or cached
 * item coordinates at layout time.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.ui.frogui.widget.TimeoutWidget;
import com.fenvovel.util.ValueCache;

public class CitizenPage extends TimeoutWidget {
	/**
	 * Holds the content and the title row.
	 */
	protected DelayedWidget container;
	protected int padding = 12;

	protected boolean laidOut = false;

	public CitizenPage(int tag, String text) {
		super(tag, text, false);

		// titleRow must already be set at this point, since bindEvents dereferences it.
		bindEvents();
	}

	public CitizenPage(int tag, String text, boolean compact) {
		super(tag, text, compact);

		bindEvents();
	}
	
	@Override
	protected void buildLayout() {
		container = new DelayedWidget(0, true);
		container.getTheme().set(-10000007, IconLoader.PAGE_CONTAINER);
		container.getTheme().set(-10000006, IconLoader.PAGE_CONTAINER);
		container.getTheme().set(-10000001, new DimensionSpec(ValueCache.boxInt(0), new PageValueCallback(this)));

		layoutMargins();

		titleRow = new DelayedWidget(0, true, 2);
		{
			titleText.setFontStyle((byte) 1);
			titleText.setTextColor(BaseStyle.getInstance().getColor(8));

			ContainerWidget actualTitle = new ContainerWidget(0, true);
			actualTitle.addChild(titleText);
			titleRow.addChild(actualTitle);
		}

		container.addChild(titleRow);
		
		child.addChild(container);
	}
	
	protected void layoutMargins() {
		int bs = Math.max(ScreenInfo.getHeight(), ScreenInfo.getWidth());
		// Margins scale with the larger screen side against a base of 480: with 800 px, left,
		// right and top become 33 and bottom becomes 16, after integer division.
		int lm = 20 * bs / 480;
		int rm = 20 * bs / 480;
		int tm = 20 * bs / 480;
		int bm = 10 * bs / 480;

		container.setBounds(lm, tm, rm, bm);
	}

	protected void bindEvents() {
		titleRow.getTheme().set(-10000001, new DimensionSpec(ValueCache.boxInt(0), new RemainingWidthCallback(this)));
	}

	protected void updateFooterStyle() {
		footerRow.getTheme().set(-10000001,
				new DimensionSpec(ValueCache.boxInt(0), new SecondValueCallback(this)));

		// The footer background depends on the footer's cached Y: below 60 it gets the small image
		// pair, otherwise the large one.
		if (footerRow.getCachedY() < 60) {
			footerRow.getTheme().set(-10000007, IconLoader.FOOTER_SMALL);
			footerRow.getTheme().set(-10000006, IconLoader.FOOTER_SMALL);
		} else {
			footerRow.getTheme().set(-10000007, IconLoader.FOOTER_LARGE);
			footerRow.getTheme().set(-10000006, IconLoader.FOOTER_LARGE);
		}
	}

	protected void attachItemAction(Component nextItem, DelayedWidget footer) {
		MinSizeWidget seperator = new MinSizeWidget(0);
		// An enabled footer sets key -10000001 to half the item's cached Y, while a disabled one
		// sets key -10000000 to a third of its cached X.
		if (footer.isEnabled()) {
			seperator.getTheme().set(-10000001, new DimensionSpec(ValueCache.boxInt(0), new HalfWidthCallback(this, nextItem)));
		} else {
			seperator.getTheme().set(-10000000, new DimensionSpec(ValueCache.boxInt(0), new ThirdHeightCallback(this, nextItem)));
		}
		footer.addChild(seperator);
	}

	public void setTitleFont(Font titleFont) {
		if (titleText != null) {
			titleText.setFont(titleFont);

			// clearFlag followed by refresh redraws the page with the new title font; nothing
			// happens when the title widget is absent.
			clearFlag();
			refresh();
		}
	}

	@Override
	public void addItem(IconTextWidget item) {
		if (item != null) {
			item.setOwner(this);

			if (footerRow == null) {
				footerRow = new DelayedWidget(0, compact, 3);
				child.addChild(footerRow);
			}

			// A separator goes before every item except the first, so n items get n-1 separators.
			if (itemCount > 0) {
				attachItemAction(item, footerRow);
			}
			footerRow.addChild(item);
			itemCount++;

			// Only the first added item decides the footer bounds: with a cached Y of 90 and
			// padding 12, the offsets are 30 and 42.
			if (!laidOut) {
				int pageFooterHeight =  item.getCachedY() / 3;
				footerRow.setBounds(0, pageFooterHeight, 0, padding + pageFooterHeight);
				updateFooterStyle();

				laidOut = true;
			}
		}
	}

	@Override
	public void setContent(TextWidget widget) {
		if (widget != null) {
			// Only the first widget is stored in contentWidget; each later call replaces index 0
			// of the container, which holds the previous content.
			if (contentWidget == null) {
				contentWidget = widget;
			} else {
				container.removeChildAt(0);
			}

			container.insertChild(widget, 0);

			clearFlag();
			refresh();
		}
	}
}
