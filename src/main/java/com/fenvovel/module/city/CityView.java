/*
 * Builds the two pages of the city picker and turns list taps into model values. createTemplate
 * makes the city page for 45001 and the route page for 45002 from arrays the controller stored in
 * the model. Each page has a title panel, a one-line label and a scrollable list whose items fire
 * 1046001 or 1046002. isHandledLocally stores the tapped row's index in the model, where the
 * controller's next action reads it.
 */
package com.fenvovel.module.city;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.frogui.widget.FrogLabel;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;
import com.fenvovel.ui.frogui.widget.TextItemWidget;

public class CityView extends CommandListScreen implements CityConstants {

	@Override
	protected int resolveAction(int screenId, UiEvent event){
		return -1;
	}
	
	@Override
	protected PopupWidget createWidget(int transition) {
		return null;
	}

	@Override
	protected boolean onCommand(int oldScreenId, Screen newScreen) {
		return false;
	}

	@Override
	protected boolean onViewFocused(int oldScreenId, PopupWidget oldPopup) {
		return false;
	}
	
	/**
	 * Returns false in every case, so tap events are never claimed here; only the index is
	 * recorded.
	 */
	@Override
	protected boolean isHandledLocally(UiEvent event) {
		switch (event.getType()) {
		case 1: {
			switch (event.getCommand().getId()) {
			// A city row was tapped: its index becomes keyZone, which 4046002 uses to load that
			// zone's routes.
			case 1046001: {
				int idx = ((TextItemWidget)event.getSource()).getId();
				model.put(keyZone, idx);
			}
				break;

			// A route row was tapped: its index becomes keyCityIndex, which 4046003 reads when
			// saving.
			case 1046002: {
				int idx = ((TextItemWidget)event.getSource()).getId();
				model.put(keyCityIndex, idx);
			}
				break;

			}
		}
			break;
		}
		
		return false;
	}
	
	
	public CityView(SizedScreen provider) {
		super(provider);
	}
	
	@Override
	protected Screen createTemplate(int screenId) {
		Screen screen = null;
		switch (screenId) {
		case 45001:
			screen = createCityPage(screenId);
			break;
			
		case 45002:
			screen = createRoutePage(screenId);
			break;
		}		
		
		return screen;
	}

	private Screen createCityPage(int screenId) {
		// keyCities is filled by action 4046001, which the table runs on entering 45001.
		String[] cities = (String[]) model.get2(keyCities);

		CountdownPanel mainT = WidgetFactory.getInstance().createScreen(screenId);
		DelayedWidget sPanel = WidgetFactory.getInstance().createPanel(0, false, 3);
		mainT.getContent().add(sPanel);
		sPanel.setBounds(-1, BaseStyle.getInstance().getDimension(8), -1, -1);
		// The panel and the label get the provider's primaryWidth and cityIndex specs under the
		// same two property keys.
		sPanel.getProperties().put(-10000000, model2.primaryWidth);
		sPanel.getProperties().put(-10000001, ((CityProvider)model2).cityIndex);
				
		
		String strZonePicker = ResourceManager.getInstance().getStrings().getString(45001, "cities");
		FrogLabel titleAttraction = WidgetFactory.getInstance().createLabel(0, strZonePicker);
		titleAttraction.setFont(BaseStyle.getInstance().getStyle(1005));
		titleAttraction.setPadding(BaseStyle.getInstance().getDimension(0), BaseStyle.getInstance().getDimension(0));
		sPanel.add(titleAttraction);
		
		// Shows keyDefault: the home city, the first listed city, or an empty string.
		String strDefault = model.getString(keyDefault);
		FrogLabel labelTip = WidgetFactory.getInstance().createLabel(0, strDefault);
		BaseStyle style = BaseStyle.getInstance();
		labelTip.setFont(style.getFont(15));
		int margin = style.getDimension(11);
		labelTip.setPadding(margin, margin);
		labelTip.getProperties().put(-10000000, model2.primaryWidth);
		labelTip.getProperties().put(-10000001, ((CityProvider)model2).cityIndex);
		mainT.getContent().add(labelTip);
		// Rows of this list fire 1046001, which isHandledLocally handles.
		mainT.getContent().add(createCityItem(cities, 1046001));		
		
		return mainT;
	}
	
	private Screen createRoutePage(int screenId) {
		// Holds the routes stored by 4046002 on entering 45002.
		String[] cities = (String[]) model.get2(keyRoute);
		
		CountdownPanel mainT = WidgetFactory.getInstance().createScreen(screenId);
		DelayedWidget sPanel = WidgetFactory.getInstance().createPanel(0, false, 3);
		mainT.getContent().add(sPanel);
		sPanel.setBounds(-1, BaseStyle.getInstance().getDimension(8), -1, -1);
		sPanel.getProperties().put(-10000000, model2.primaryWidth);
		sPanel.getProperties().put(-10000001, ((CityProvider)model2).cityIndex);
				
		
		String strZonePicker = ResourceManager.getInstance().getStrings().getString(45002, "cities");
		FrogLabel titleAttraction = WidgetFactory.getInstance().createLabel(0, strZonePicker);
		titleAttraction.setFont(BaseStyle.getInstance().getStyle(1005));
		titleAttraction.setPadding(BaseStyle.getInstance().getDimension(0), BaseStyle.getInstance().getDimension(0));
		sPanel.add(titleAttraction);
		
		// The label joins the chosen zone and the first route; for example, zone "North" with
		// routes {"A","B"} gives "North->A", and with no routes it is just the zone.
		String[] zoneRoutes = (String[]) model.get2(keyCities);
		String sel = zoneRoutes[model.getInt(keyZone)];
		StringBuilder sb = new StringBuilder();
		sb.append(sel);
		if (cities.length>0) {
			sb.append("->");
			sb.append(cities[0]);
		}
		String selection = sb.toString();
		
		FrogLabel labelTip = WidgetFactory.getInstance().createLabel(0, selection);
		BaseStyle style = BaseStyle.getInstance();
		labelTip.setFont(style.getFont(15));
		int margin = style.getDimension(11);
		labelTip.setPadding(margin, margin);
		labelTip.getProperties().put(-10000000, model2.primaryWidth);
		labelTip.getProperties().put(-10000001, ((CityProvider)model2).cityIndex);
		mainT.getContent().add(labelTip);
		mainT.getContent().add(createCityItem(cities, 1046002));		
		
		return mainT;
	}
	
	private ScrollableListWidget createCityItem(String[] cities,
			int actionId) {
		// Each call makes a new adapter over the given array, so the rows fire the page's own
		// action id.
		ScrollableListWidget listItem = WidgetFactory.getInstance().createList(0); 
		listItem.setAdapter(new CityListAdapter(this, cities, actionId));
		
		return listItem;
	}
}
