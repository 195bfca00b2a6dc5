package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.Component;

/**
 * Source of item widgets and their widths, looked up by item index.
 */
public interface ItemProvider {

	/**
	 * get the count of items
	 */
	int getCount();

	/**
	 * get widget (item) for specified position.
	 */
	Component getItemView(int itemIndex, Component freeMe, Component context);

	/**
	 * @return preferred width for specify position.
	 */
	int getItemWidth(int itemIndex);
}
