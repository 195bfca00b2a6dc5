/*
 * Supplies the rows of a city or route list: one text item per string, styled with font style
 * 1005, each given a single-entry menu that carries this adapter's action id.
 */
package com.fenvovel.module.city;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.frogui.widget.ItemProvider;
import com.fenvovel.ui.frogui.widget.TextItemWidget;

class CityListAdapter implements ItemProvider {
	final CityView owner;
	final String[] cities;
	
	CityListAdapter(CityView owner, String[] cities, int actionId) {
		super();
		this.owner = owner;
		this.cities = cities;
		this.actionId = actionId;
	}

	final int actionId;
	@Override
	public int getCount() {
		return cities.length;
	}

	@Override
	public int getItemWidth(int position) {
		return 0;
	}

	@Override
	public Component getItemView(int index, Component focusedView, Component recyclableView) {
		// The row index is passed to the factory here; CityView later takes the selected index
		// from the tapped item's getId().
		TextItemWidget city = WidgetFactory.getInstance().createTextItem(index);
		city.setFont(BaseStyle.getInstance().getStyle(1005));
		city.setText(cities[index]);
		
		Menu2 menuExit = WidgetFactory.getInstance().createMenu();
		menuExit.addItem(null, actionId);		
		city.setMenu(menuExit, 1);
		return city;
	}
}
