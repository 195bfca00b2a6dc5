/*
 * Builds list rows for preference items, where each index maps to an IntPreference in items. A new
 * row is a text widget showing the item's name, styled from BaseStyle, with a one-entry command
 * menu whose handler is the owning view. When a recycled view is passed in, only its text is
 * refreshed.
 */
package com.fenvovel.module.preference;

import com.fenvovel.data.datatypes.preference.IntPreference;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.frogui.widget.ItemProvider;
import com.fenvovel.ui.frogui.widget.TextItemWidget;

class PreferenceWidgetFactory implements ItemProvider {

	final PreferenceView owner;
	/**
	 * Reported as the list length separately from items.length. Indices up to count - 1 index into
	 * items, so count must not exceed its length.
	 */
	final int count;
	final IntPreference[] items;

	PreferenceWidgetFactory(PreferenceView owner,int count, IntPreference[] items) {
		this.owner = owner;
		this.count = count;
		this.items = items;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public int getItemWidth(int index) {
		return 0;
	}

	@Override
	public Component getItemView(int index, Component convertView,
			Component parent) {

		TextItemWidget profiles = null;
		if (convertView == null) {

			// The widget id is the item id offset by 700, so item id 5 becomes 705.
			profiles = WidgetFactory.getInstance().createTextItemWidget(
					this.items[index].getId()+700);
			profiles.setText2(this.items[index].getName());
			profiles.setFont(BaseStyle.getInstance().getGraphic(1005));

			profiles.setColors(BaseStyle.getInstance().getColor(0),
					BaseStyle.getInstance().getColor(8));

			Menu2 menu = WidgetFactory.getInstance().createCommandList();
			// Items with id 5 or id 6 each get their own command id in the menu, and every other
			// item shares the third one.
			if(this.items[index].getId() == 5)
			{
				menu.addItem("", 1006006);
			}else if(this.items[index].getId() == 6)
			{
				menu.addItem("", 1006007);
			}else
				menu.addItem("", 1001001);
			profiles.setMenu(menu, 1);
			profiles.setFirstHandler(owner);
		} else {
			// The reuse path skips all menu and style setup and only resets the displayed name.
			profiles = (TextItemWidget) convertView;
			profiles.setText2(this.items[index].getName());
		}
		return profiles;
	}

}
