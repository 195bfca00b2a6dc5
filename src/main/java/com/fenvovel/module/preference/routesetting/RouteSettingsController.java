/*
 * Builds two popup views for route preferences and handles the taps and commands they produce.
 * createWidget picks the view by action command. createRouteSettingsView shows a grid of route
 * type buttons above a multi-select group of avoid options, and createPreferenceView shows a
 * single-select group of options. Both read preference items from MiscDao, nest scroll widgets
 * sized from RouteSettingModel values, and end with buildButtonBar. The model ints under
 * routeSettingsId (buttons per row) and routeTypeId (selected route type index) are written by
 * createRouteTypePanel and read by applyItemStyle, computeItemSpacing and buildSelectionFlags, so
 * the panel must be built before those run. Taps reach computeCheckedStatesForItem through
 * isHandledLocally, and prepareModelData copies the final selections into the model.
 */
package com.fenvovel.module.preference.routesetting;

import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.citizen.SingleSelectGroup;
import com.fenvovel.ui.citizen.MultiSelectGroup;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.ui.frogui.widget.IconTextWidget2;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscPreferences;
import com.fenvovel.data.datatypes.preference.PreferenceItem;
import com.fenvovel.i18n.LocalizedStrings;
import com.fenvovel.module.upsell.UpsellManager;
import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.PointerState;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.ToggleIconItem;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.util.ValueCache;

public class RouteSettingsController
	extends CommandListScreen
	implements RouteSettingConstants
{
	/**
	 * Last getMaxCount value seen. It starts at -1, and createRouteSettingsView sets it, so
	 * onBoundsChange rebuilds the route type panel only when the value changes after that.
	 */
	protected int currentFocusIndex = -1;
	
	public RouteSettingsController(SizedScreen screen)
	{
		super(screen);
	}

	@Override
	protected int resolveAction(int command, UiEvent event)
	{
		return -1;
	}

	
	/**
	 * Lays out one checkbox per route type from preference 0, wrapped into rows of wSize buttons,
	 * with ids 500 + index. Example: panelWidth 300 and labelWidth 100 give wSize 3, so 7 types
	 * fill rows of 3, 3 and 1. isHandledLocally only reacts to ids 500 to 509, so only the first
	 * ten buttons reach computeCheckedStatesForItem.
	 */
	protected Container createRouteTypePanel()
	{
		WidgetFactory factory = WidgetFactory.getInstance();
		
		// Id 111 lets onBoundsChange find this panel and replace it.
		DelayedWidget route = factory.createScrollWidget(111, true, 3);
		
		route.getTheme().put(-10000000, ((RouteSettingModel)model2).panelWidth);
		
		MiscDao miscDao = MiscDao.getInstance();
		MiscPreferences miscPrefs = miscDao.getPreferences();
		PreferenceItem routeType = miscPrefs.getPreference(0);
		if (routeType != null)
		{
			String[] routeTypes = routeType.getNames();
			int[] codes = routeType.getCodes();
			// Only indices present in both names and codes get a button, so neither array is read
			// past its end.
			int smaller = Math.min(routeTypes.length, codes.length);
			DelayedWidget box = null;
			boolean[] active = buildSelectionFlags(routeType);
			
			// number of route type buttons that fit in one row
			int wSize = ((RouteSettingModel)model2).panelWidth.getValue()/((RouteSettingModel)model2).labelWidth.getValue();
			
			// If labelWidth is larger than panelWidth, the integer division gives 0. The clamp
			// keeps the modulo below, and the one in applyItemStyle, away from zero.
			if (wSize < 1) wSize = 1;
			
			// Stored before the loop because applyItemStyle reads the row size for every checkbox
			// it styles.
			model.putInt(routeSettingsId,wSize);
			for (int i = 0; i < smaller; i++)
			{
				// Every wSize items a new row box is started, and the filled row is added to the
				// panel first.
				if (i%wSize == 0)
				{
					if (box != null)
					{
						route.addChild(box);
					}
					box = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
					box.getTheme().put(-10000000, ((RouteSettingModel)model2).panelWidth);
				}
				
				Font baseFont = BaseStyle.getInstance().getGraphic(47);
				
				IconTextWidget2 check = WidgetFactory.getInstance().createCheckBox(500+i, routeTypes[i]);
				check.getTheme().put(-10000000, ((RouteSettingModel)model2).labelWidth);
				check.getTheme().put(-10000001, ((RouteSettingModel)model2).iconWidth);
				check.setPeerEnabled(true);
				
				check.setFont(baseFont);
				if (active[i] == true)
				{
					applyItemStyle(check, true);
					// Records the selected index so that later taps and rebuilds start from it.
					// buildSelectionFlags gives this stored index precedence over the preference's
					// type.
					model.putInt(routeTypeId, i);
				}
				else
				{
					applyItemStyle(check, false);
				}

				box.addChild(check);
				// register with third handler
				check.setThirdHandler(this);
			}
			
			// The loop adds a row only when it starts the next one, so the last row is added here.
			// box stays null when there are no route types.
			if (box != null && box.size() > 0)
			{
				route.addChild(box);
			}
		}
		
		return route;	
	}

	/**
	 * Builds a column of ToggleIconItems and wraps it in a list with the given id.
	 * prepareModelData looks the list up by that id (110 or 112). A multi-select list comes from
	 * createCitizenList, and a single-select one from createCitizenSelector. A null active array
	 * means no item starts checked. Items stop at the shorter of items and active, so toggles
	 * slots past active.length stay null.
	 */
	protected DelayedWidget buildCheckGroup(
		int id,String[] items, Image onNormal, Image offNormal, boolean multipleSel, boolean[] active)
	{
		WidgetFactory factory = WidgetFactory.getInstance();
		DelayedWidget box = factory.createScrollWidget(0, true, 3);
		if (items != null)
		{
			if (active == null)
			{
				active = new boolean[items.length];
			}

			int defColor = BaseStyle.getInstance().getColor(6);

			ContainerWidget container = WidgetFactory.getInstance().createSwitch(0, true);

			ToggleIconItem[] toggles = new ToggleIconItem[items.length];
			// Stays -1 when no flag is set, and that value is what select receives for a
			// single-select list.
			int activeIndex = -1;
			
			for (int i = 0; i < (items.length) && i < (active.length); i++)
			{
				ToggleIconItem item = factory.createCitizenEntry(0, items[i], onNormal, offNormal);
				item.getTheme().put(-10000000, ((RouteSettingModel)model2).textWidth);
				item.getTheme().put(-10000001, ((RouteSettingModel)model2).buttonHeight);
				
				// every item but the last gets a separator background
				if (i != items.length - 1)
				{
					item.getTheme().put(-10000006, IconLoader.ITEM_SEPARATOR);
					item.getTheme().put(-10000007, IconLoader.ITEM_SEPARATOR);
				}
				else
				{
					// The last item carries neither separator key.
					item.getTheme().removeObject(-10000006);
					item.getTheme().removeObject(-10000007);
				}

				item.setOrientation(8);
				item.setHighlightFont(BaseStyle.getInstance().getGraphic(1027));
				item.setColors(defColor, defColor);

				item.setDisabledIcon(IconLoader.checkBoxDisabled.get());
				if (active != null && i < active.length && active[i] == true)
				{
					item.setChecked(true);
					activeIndex = i;
				}
				item.setBounds(0, 0, 0, 0);
				toggles[i] = item;
				item.setPeerEnabled(true);
				
				// register with third handler
				item.setThirdHandler(this);
			}
			
			DelayedWidget list;
			if (multipleSel)
			{
				list = factory.createCitizenList(id, toggles);
			}
			else
			{
				list = WidgetFactory.getInstance().createCitizenSelector(id, toggles);
				((SingleSelectGroup)list).select(activeIndex);
			}
			
			
			list.getTheme().put(-10000006, IconLoader.LIST_FRAME);
			list.getTheme().put(-10000007, IconLoader.LIST_FRAME);
			
			int leftInset = ((RouteSettingModel)model2).marginSize.getValue();
			// The same margin is applied on both horizontal sides.
			list.setBounds(leftInset, 0, leftInset, 0);
			
			list.getTheme().put(-10000000, ((RouteSettingModel)model2).panelWidth);
			
			container.addChild(list);
			
			box.addChild(container);
			
			
			box.getTheme().put(-10000000, ((RouteSettingModel)model2).panelWidth);
			
		}
		return box;
	}
	/**
	 * Picks the highlight colours and the row-position background for a route type checkbox. The
	 * index comes from id - 500 and the row size from routeSettingsId, which createRouteTypePanel must have
	 * stored (at least 1) before this runs. Example with 3 per row: indices 0 and 3 get left
	 * backgrounds, 2 and 5 get right, and 1 and 4 get middle. With 1 per row, every item gets a
	 * middle background.
	 */
	protected void applyItemStyle(IconTextWidget2 item,boolean selFlag)
	{
		int focusedColor,unfocusedColor,selectColor;
		int itemIndex = item.getId() - 500;
		
		int width = model.getInt(routeSettingsId);
		
		
		unfocusedColor = BaseStyle.getInstance().getColor(8);
		selectColor = BaseStyle.getInstance().getColor(0);
		
		if (selFlag)
		{
			focusedColor = selectColor;
			item.setColors(focusedColor, selectColor);
		}
		else
		{
			focusedColor = unfocusedColor;
			item.setColors(focusedColor, unfocusedColor);
		}
		
		// first, last and middle items of a row use different backgrounds
		if (itemIndex%width == 0 && width > 1)
		{
			if (selFlag)
			{
				item.getTheme().put(-10000007, IconLoader.LEFT_ITEM_SELECTED);
				item.getTheme().put(-10000006, IconLoader.LEFT_ITEM_SELECTED);
			}
			else
			{
				item.getTheme().put(-10000007, IconLoader.LEFT_ITEM);
				item.getTheme().put(-10000006, IconLoader.LEFT_ITEM);
			}
		}
		else if (width > 1 && itemIndex%width == width - 1)
		{
			if (selFlag)
			{
				item.getTheme().put(-10000007, IconLoader.RIGHT_ITEM_SELECTED);
				item.getTheme().put(-10000006, IconLoader.RIGHT_ITEM_SELECTED);
			}
			else
			{
				item.getTheme().put(-10000007, IconLoader.RIGHT_ITEM);
				item.getTheme().put(-10000006, IconLoader.RIGHT_ITEM);
			}
		}
		else
		{
			if (selFlag)
			{
				item.getTheme().put(-10000007, IconLoader.MIDDLE_ITEM_SELECTED);
				item.getTheme().put(-10000006, IconLoader.MIDDLE_ITEM_SELECTED);
			}
			else
			{
				item.getTheme().put(-10000007, IconLoader.MIDDLE_ITEM);
				item.getTheme().put(-10000006, IconLoader.MIDDLE_ITEM);
			}
		}
	}
	
	
	/**
	 * Only the route settings state reacts here. When the getMaxCount value differs from the
	 * recorded one, the route type panel is rebuilt so its rows are recomputed. createRouteTypePanel re-reads
	 * routeTypeId, so the current selection survives the rebuild.
	 */
	@Override
	public void onBoundsChange(Component comp, int old_x, int old_y, int old_width, int old_height)
	{
		switch (model.getCurrentState())
		{
			case -2147442647:
			{
				int x = ((Platform) Platform.getInstance()).getMaxCount();
				if (x != currentFocusIndex)
				{
					currentFocusIndex = x;

					PopupWidget popup = getCurrentView();
					if (popup != null)
					{
						Container cont1 = popup.getChild();
						if (cont1 != null)
						{
							Container cont2 = (Container)cont1.findById(111);
							if (cont2 != null)
							{
								// The panel is replaced inside its own parent at the same index,
								// so its siblings keep their order.
								Container scroll = (Container)cont2.getParent();
								if (scroll != null)
								{
									// rebuild the route type panel in place
									int index = scroll.indexOf(cont2);
									scroll.removeChild(cont2);
									
									scroll.insertChild(createRouteTypePanel(),index);
								}
							}
						}
					}
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected Screen createTemplate(int actionCommand)
	{
		return null;
	}
	
	/**
	 * Height of the avoid options group (preference 15): item count times buttonHeight, capped by
	 * controlWidth minus 12 and the other sections, including the route type panel. Example: 5
	 * names with buttonHeight 40 give 200. With controlWidth 400, sectionHeight 40, spacing 80,
	 * divider 10, row 10 and title 50, the cap is 198, so 198 is returned. It returns 0 when
	 * preference 15 is missing.
	 */
	protected int computeListHeight()
	{
		int measuredValue = 0;
		
		MiscDao miscDao = MiscDao.getInstance();
		MiscPreferences miscPrefs = miscDao.getPreferences();
		
		PreferenceItem routeType = miscPrefs.getPreference(15);
		if (routeType != null)
		{
			String[] types = routeType.getNames();
			if (types != null)
			{
				measuredValue = types.length * ((RouteSettingModel)model2).buttonHeight.getValue();
			}
			
			int iconHeight = computeItemSpacing();
			
			int total = ((RouteSettingModel)model2).controlWidth.getValue() - 12 
						- ((RouteSettingModel)model2).sectionHeight.getValue() - iconHeight
						- ((RouteSettingModel)model2).dividerHeight.getValue()
						- ((RouteSettingModel)model2).rowHeight.getValue()
						- ((RouteSettingModel)model2).titleHeight.getValue();
			
			if (measuredValue > total)
			{
				measuredValue = total;
			}
		}
		
		return measuredValue;
	}
	
	/**
	 * Same cap calculation for preference 3, without the route type panel and divider terms.
	 * Example: 4 names and buttonHeight 40 give 160, which is returned unless the cap is smaller.
	 */
	protected int computeSecondaryListHeight()
	{
		int measuredValue = 0;
		
		MiscDao miscDao = MiscDao.getInstance();
		MiscPreferences miscPrefs = miscDao.getPreferences();
		
		PreferenceItem routeOptions = miscPrefs.getPreference(3);
		if (routeOptions != null)
		{
			String[] types = routeOptions.getNames();
			if (types != null)
			{
				measuredValue = types.length * ((RouteSettingModel)model2).buttonHeight.getValue();
			}
			int total = ((RouteSettingModel)model2).controlWidth.getValue() - 12 
						- ((RouteSettingModel)model2).sectionHeight.getValue()
						- ((RouteSettingModel)model2).rowHeight.getValue()
						- ((RouteSettingModel)model2).titleHeight.getValue();
			
			if (measuredValue > total)
			{
				measuredValue = total;
			}
		}
		
		return measuredValue;
	}
	
	/**
	 * Height of the route type panel: names divided by the row size and rounded up, times iconWidth. Example: 6
	 * names, 3 per row and iconWidth 40 give 80. It returns 0 until createRouteTypePanel has stored a row
	 * size, which also avoids dividing by zero.
	 */
	protected int computeItemSpacing()
	{
		int height = 0;
		MiscDao miscDao = MiscDao.getInstance();
		MiscPreferences miscPrefs = miscDao.getPreferences();
		
		int rowNum =  model.getInt(routeSettingsId);
		
		if (rowNum > 0)
		{
			PreferenceItem routeType = miscPrefs.getPreference(0);
			if (routeType != null)
			{
				String[] names = routeType.getNames();
				if (names != null)
				{
					height = ((names.length + rowNum - 1)/rowNum)*((RouteSettingModel)model2).iconWidth.getValue();
				}
			}
		}
		
		return height;
	}
	/**
	 * Returns one flag per code. For preference 0, an in-range index stored under routeTypeId wins. Otherwise the
	 * first code equal to the preference's type is flagged, and if none matches every flag is
	 * false.
	 */
	protected boolean[] buildSelectionFlags(PreferenceItem pref)
	{
		int type = pref.getType();
		int[] codes = pref.getCodes();
		boolean[] active = new boolean[codes.length];
		
		// Only preference 0 consults the stored route type index. Other preferences are matched by
		// code alone.
		int index = pref.getId() == 0 ? model.getInt(routeTypeId) : -1;
		
		// without a valid stored index, select the item whose code matches the preference value
		if (index < 0 || index >= codes.length)
		{
			for (int i = 0; i < codes.length; i++)
			{
				if (codes[i] == type)
				{
					active[i] = true;
					break;
				}
			}
		}
		else
		{
			active[index] = true;
		}
		
		return active;
	}

	/**
	 * Assembles the popup with a two-label title row, a single-select group (id 112) from
	 * preference 3, a rowHeight spacer and the button bar. The popup's two offset dimensions are
	 * given by providers built with cached coordinates of box, panel and buttons.
	 */
	protected PopupWidget createPreferenceView(int actionCommand)
	{
		ResourceManager resManager = ResourceManager.getInstance();
		LocalizedStrings stringCache = resManager.getStrings();
		
		WidgetFactory factory = WidgetFactory.getInstance();
		
		PopupWidget view = factory.createStepper(actionCommand);
		
		DelayedWidget box = WidgetFactory.getInstance().createScrollWidget(0, true, 1);
		
		box.getTheme().put(-10000000, ((RouteSettingModel)model2).headerHeight);
		
		box.setBounds(0, 0, 0, 0);
		
		DelayedWidget panel = WidgetFactory.getInstance().createScrollWidget(0, true, 1);
		panel.getTheme().put(-10000007, IconLoader.PANEL_FRAME);
		panel.getTheme().put(-10000006, IconLoader.PANEL_FRAME);

		panel.getTheme().put(-10000000, ((RouteSettingModel)model2).headerHeight);
		
		DelayedWidget text = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
		
		text.getTheme().put(-10000001, ((RouteSettingModel)model2).sectionHeight);
		
		TextWidget label = WidgetFactory.getInstance().createLabel(0, stringCache.getString(30008, "nav"));
		
		label.setColors(BaseStyle.getInstance().getColor(9), BaseStyle.getInstance().getColor(9));
		label.setFont(BaseStyle.getInstance().getGraphic(1024));
		
		TextWidget some = WidgetFactory.getInstance().createLabel(0, " " + stringCache.getString(30024, "nav"));
		some.setColors(BaseStyle.getInstance().getColor(8), BaseStyle.getInstance().getColor(8));
		some.setFont(BaseStyle.getInstance().getGraphic(35));
		
		label.getTheme().put(-10000001, ((RouteSettingModel)model2).footerHeight);
		label.setAlignment(32);
		text.setBounds(0, 0, 0, some.getFont().getBaseline()/4);
		text.addChild(label);
		

		some.getTheme().put(-10000001, ((RouteSettingModel)model2).footerHeight);
		some.setAlignment(32);
		some.setBounds(0, some.getFont().getBaseline()/4, 0, 0);
		text.addChild(some);
		
		text.setBounds(0, 0, 0, 0);
		panel.addChild(text);

		MiscDao miscDao = MiscDao.getInstance();
		MiscPreferences miscPrefs = miscDao.getPreferences();
		PreferenceItem routeOptions = miscPrefs.getPreference(3);
		if (routeOptions != null)
		{
			String[] options = routeOptions.getNames();
			boolean flags[] = buildSelectionFlags(routeOptions);
			// Id 112 is the id prepareModelData reads the selected index from when command 1042001
			// arrives.
			DelayedWidget choose = buildCheckGroup(112, options,
				IconLoader.radioButtonFocused.get(), IconLoader.radioButtonUnfocused.get(), false, flags);
			choose.getTheme().put(-10000001, new DimensionSpec(ValueCache.boxInt(0),new  SizeProvider(this)));
			panel.addChild(choose);
		}
		MinSizeWidget dead = WidgetFactory.getInstance().createContainer(0);
		dead.getTheme().put(-10000001, ((RouteSettingModel)model2).rowHeight);
		
		panel.addChild(dead);
		
		box.addChild(panel);

		Container buttons = buildButtonBar();
		box.addChild(buttons);
		
		// The panel's height comes from a provider built with this controller, which is evaluated
		// when the theme value is read.
		panel.getTheme().put(-10000001, new DimensionSpec(ValueCache.boxInt(0),new  ListHeightProvider(this)));
		
		panel.setBounds(0, 12, 0, 0);

		int xPosition = box.getCachedX();
		int yPosition = panel.getCachedY() + buttons.getCachedY();
		
		
		view.getTheme().put(-10000004, new DimensionSpec(ValueCache.boxInt(0),new  CenterXOffsetProvider(this, xPosition)));
		view.getTheme().put(-10000005, new DimensionSpec(ValueCache.boxInt(0),new  CenterYOffsetProvider(this, yPosition)));
		
		view.setChild(box);
		
		return view;
	}	
	
	/**
	 * Assembles the popup with a title, the route type panel, a divider spacer, a multi-select
	 * avoid options group (id 110) from preference 15, a spacer and the button bar. It then
	 * records getMaxCount for onBoundsChange.
	 */
	protected PopupWidget createRouteSettingsView(int actionCommand)
	{
		ResourceManager resManager = ResourceManager.getInstance();
		LocalizedStrings stringCache = resManager.getStrings();
		
		WidgetFactory factory = WidgetFactory.getInstance();
		
		PopupWidget view = factory.createStepper(actionCommand);
		
		DelayedWidget box = WidgetFactory.getInstance().createScrollWidget(0, true, 1);
		
		box.getTheme().put(-10000000, ((RouteSettingModel)model2).headerHeight);
		
		DelayedWidget panel = WidgetFactory.getInstance().createScrollWidget(0, true, 1);
		panel.getTheme().put(-10000007, IconLoader.PANEL_FRAME);
		panel.getTheme().put(-10000006, IconLoader.PANEL_FRAME);

		panel.getTheme().put(-10000000, ((RouteSettingModel)model2).headerHeight);
		
		panel.setBounds(0, 12, 0, 0);
		
		DelayedWidget text = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
		
		text.getTheme().put(-10000001, ((RouteSettingModel)model2).sectionHeight);
		
		TextWidget some = WidgetFactory.getInstance().createLabel(0, stringCache.getString(30013, "nav"));
		some.setColors(BaseStyle.getInstance().getColor(9), BaseStyle.getInstance().getColor(9));
		some.setFont(BaseStyle.getInstance().getGraphic(1024));
		
		text.addChild(some);
		
		text.setBounds(0, 0, 0, 0);
		panel.addChild(text);
		
		panel.addChild(createRouteTypePanel());
		
		MinSizeWidget live = WidgetFactory.getInstance().createContainer(0);
		live.getTheme().put(-10000001, ((RouteSettingModel)model2).dividerHeight);
		
		panel.addChild(live);
		
		MiscDao miscDao = MiscDao.getInstance();
		MiscPreferences miscPrefs = miscDao.getPreferences();
		PreferenceItem routeOptions = miscPrefs.getPreference(15);
		if (routeOptions != null)
		{
			String[] options = routeOptions.getNames();
			// Initial checks come from the preference's bitmask, with the traffic bit dropped when
			// FE_TRAFFIC does not allow it.
			boolean flags[] = computeCheckedStates(routeOptions);
			DelayedWidget choose = buildCheckGroup(110, options,
				IconLoader.checkBoxFocused.get(), IconLoader.checkBoxUnfocused.get(), true, flags);
			
			PreferenceItem routeType = miscPrefs.getPreference(0);
			int rType;
			if (routeType != null)
			{
				rType = routeType.getType();
			}
			else
			{
				rType = -1;
			}
			// buildCheckGroup gave the inner list id 110, so this finds the list that holds the
			// ToggleIconItems.
			Container presets = (Container)choose.findById(110);
			// With route type code 7 every avoid option is disabled. Otherwise all are enabled,
			// and the "Avoid Traffic" item is then disabled unless FE_TRAFFIC is 2 or 3.
			// computeCheckedStatesForItem applies the same rule after each tap.
			if (rType == 7)
			{
				setChildrenChecked(presets,false);
			}
			else
			{
				setChildrenChecked(presets,true);
				
				boolean trafficEnabled = false;
				
				int scheme = UpsellManager.getInstance().getSettingAsInt("FE_TRAFFIC");
			
				// just need to check for enabled
				switch (scheme)
				{
					case 3:
					case 2:
						trafficEnabled = true;
						break;
				}

				if (trafficEnabled == false)
				{
					// The item is found by its displayed text. The last match wins, and no item is
					// disabled when no item matches.
					int index = -1;
					for (int i = 0; i < presets.size(); i++)
					{
						Component comp = presets.getChild(i);
						if (comp instanceof ToggleIconItem)
						{
							String itemText = ((ToggleIconItem)comp).getText();
							if (itemText.equals("Avoid Traffic"))
							{
								index = i;
							}
						}
					}
					// need to override the traffic item
					Component comp = index >= 0 ? presets.getChild(index) : null;
					if (comp instanceof ToggleIconItem)
					{
						((ToggleIconItem)comp).setEnabled(false);
					}
				}
			}
			panel.addChild(choose);
			// ValueProvider returns computeListHeight, so this group's height follows the route
			// type panel's current row count.
			choose.getTheme().put(-10000001, new DimensionSpec(ValueCache.boxInt(0),new  ValueProvider(this)));
		}
		MinSizeWidget dead = WidgetFactory.getInstance().createContainer(0);
		dead.getTheme().put(-10000001, ((RouteSettingModel)model2).rowHeight);
		
		panel.addChild(dead);
		
		box.addChild(panel);

		Container buttons = buildButtonBar();
		box.addChild(buttons);
		
		panel.getTheme().put(-10000001, new DimensionSpec(ValueCache.boxInt(0),new  ContentHeightProvider(this)));

		int xPosition = box.getCachedX();
		int yPosition = panel.getCachedY() + buttons.getCachedY();
		
		view.getTheme().put(-10000004, new DimensionSpec(ValueCache.boxInt(0),new  CenterXProvider(this, xPosition)));
		view.getTheme().put(-10000005, new DimensionSpec(ValueCache.boxInt(0),new  CenterYProvider(this, yPosition)));
		
		view.setChild(box);
		
		view.setListener(this);
		
		// Recording the value now stops the first onBoundsChange from rebuilding a panel that was
		// just built.
		int x = ((Platform) Platform.getInstance()).getMaxCount();
		currentFocusIndex = x;
		
		return view;
	}
	
	/**
	 * Builds a row of two text buttons separated by a checkboxSize spacer. Both buttons send their
	 * command to this controller. The first carries command 1042001, which prepareModelData
	 * handles, and the second carries 1001002.
	 */
	protected DelayedWidget buildButtonBar()
	{
		DelayedWidget group = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
		
		group.setBounds(0, 0, 0, 12);
		
		Font btnFont = BaseStyle.getInstance().getGraphic(1002);
		int disabledFont = BaseStyle.getInstance().getColor(9);
		int normalFont = BaseStyle.getInstance().getColor(0);

		group.getTheme().put(-10000000, ((RouteSettingModel)model2).headerHeight);
		group.getTheme().put(-10000001, ((RouteSettingModel)model2).titleHeight);

		group.getTheme().put(-10000007, IconLoader.BUTTON_BAR_FRAME);
		group.getTheme().put(-10000006, IconLoader.BUTTON_BAR_FRAME);
		
		IconTextWidget btn1 = WidgetFactory.getInstance().createTextButton(
			113,
			ResourceManager.getInstance().getStrings().getString(
				10010, "ac"));

		btn1.getTheme().put(-10000000, ((RouteSettingModel)model2).toggleWidth);
		btn1.getTheme().put(-10000001, ((RouteSettingModel)model2).toggleHeight);
		Menu2 menu = WidgetFactory.getInstance().createCommandList();
		menu.addItem("", 1042001);		
		btn1.setMenu(menu, 1);
		btn1.setFirstHandler(this);
		btn1.setFont(btnFont);
		btn1.setColors(normalFont, disabledFont);

		IconTextWidget btn2 = WidgetFactory.getInstance().createTextButton(
			0, ResourceManager.getInstance().getStrings().getString(5003, "common"));
		btn2.getTheme().put(-10000000, ((RouteSettingModel)model2).toggleWidth);
		btn2.getTheme().put(-10000001, ((RouteSettingModel)model2).toggleHeight);
		Menu2 menu2 = WidgetFactory.getInstance().createCommandList();
		menu2.addItem("", 1001002);		
		btn2.setMenu(menu2, 1);
		btn2.setFirstHandler(this);
		btn2.setFont(btnFont);
		btn2.setColors(normalFont, disabledFont);
		
		MinSizeWidget dead = WidgetFactory.getInstance().createContainer(0);
		dead.getTheme().put(-10000000, ((RouteSettingModel)model2).checkboxSize);
		
		group.addChild(btn1);
		group.addChild(dead);
		group.addChild(btn2);
		
		return group;
	}
	
	@Override
    protected PopupWidget createWidget(int actionCommand)
    {
		PopupWidget view = null;
		
		switch (actionCommand)
		{
			// route options view
			case -2147442647:
				view = createRouteSettingsView(actionCommand);
				
				break;
				
			// trip options popup
			case -2147442646:
				view = createPreferenceView(actionCommand);
				
				break;
				
			// Any other action command yields no view.
			default:
				break;
		}	
		
		return view;
    }

	/**
	 * Sets the enabled state, not the checked state, of every ToggleIconItem child. A null
	 * container is ignored.
	 */
	protected void setChildrenChecked(Container container, boolean status)
	{
		if (container != null)
		{
			for (int i = 0; i < container.size(); i++)
			{
				Component comp = container.getChild(i);
				if (comp instanceof ToggleIconItem)
				{
					((ToggleIconItem)comp).setEnabled(status);
				}
			}
		}
	}
	
	/**
	 * Turns the preference's type bitmask into one flag per name, using the codes of preference
	 * 15. The item with code 0 is checked when bit 1 is clear, and any other item is checked when
	 * its code shares a bit with flags. Example: codes {0,1,2,4} with type 6 give
	 * {true,false,true,true}. Without traffic, flags become 2, giving {true,false,true,false}. It
	 * returns null when option or its names are null.
	 */
	protected boolean[] computeCheckedStates(PreferenceItem option)
	{
		int flags;
		boolean[] active = null;
		if (option != null && option.getNames() != null)
		{
			active = new boolean[option.getNames().length];
			flags = option.getType();

			if (option.getId() == 15)
			{
				// check if this user can see traffic items

				boolean canShowTraffic = false;
				int scheme = UpsellManager.getInstance().getSettingAsInt("FE_TRAFFIC");

				// just need to check for enabled
				switch (scheme)
				{
					case 3:
					case 2:
						canShowTraffic = true;
						break;
				}

				if (canShowTraffic == false)
				{
					// need to remove traffic
					int options = option.getType();
					boolean flag = (options & 4) != 0;
					if (flag)
					{
						// Only reached when bit 4 is set, so the subtraction just clears that bit.
						options -= 4;
					}
					flags = options;
				}

			}

			MiscDao miscDao = MiscDao.getInstance();
			MiscPreferences miscPrefs = miscDao.getPreferences();
			PreferenceItem routeOptions = miscPrefs.getPreference(15);
			if (routeOptions != null)
			{
				int[] codes = routeOptions.getCodes();
				int disabled = -1;
				for (int i = 0, l = codes.length; i < l; i++)
				{
					if (codes[i] == 0)
					{
						disabled = i;
						break;
					}
				}
				
				if (disabled != -1)
				{
					active[disabled] = (flags & 1) == 0;
				}
				
				for (int i = 0; i < codes.length; i++)
				{
					if ((codes[i]&flags) > 0 && i != disabled)
					{
						active[i] = true;
					}
				}
			}
		}
		return active;
	}
	
    /**
     * Handles a tap on route type button comp, whose index is oldId. current is the stored
     * selection. Nothing changes when the tapped button is already selected. Otherwise it applies
     * the code-7 and traffic rules to the avoid options, restyles the previous and tapped buttons,
     * and stores the tapped index. When the tapped index has no code, base stays -1 and the
     * options are enabled. It always returns false.
     */
    protected boolean computeCheckedStatesForItem(Component comp)
	{
		int oldId = comp.getId() - 500;
		int current = model.getInt(routeTypeId);
		// Id of the previously selected button, since route type ids are index + 500.
		int newType = current + 500;
		
		if (oldId != current)
		{
			MiscDao miscDao = MiscDao.getInstance();
			MiscPreferences miscPrefs = miscDao.getPreferences();
			
			int base = -1;
			PreferenceItem routeTypes = miscPrefs.getPreference(0);
			if (routeTypes != null)
			{
				int[] codes = routeTypes.getCodes();
				if (codes != null && oldId >= 0 && oldId < codes.length)
				{
					base = codes[oldId];
				}
			}				

			PopupWidget popup = getCurrentView();
			if (popup != null)
			{
				Container container = popup.getChild();
				if (container != null)
				{
					Container preset = (Container)container.findById(110);
					// Code 7 disables every avoid option, matching createRouteSettingsView.
					if (base == 7)
					{
						setChildrenChecked(preset,false);
					}
					else
					{
						setChildrenChecked(preset,true);
						
						boolean trafficEnabled = false;
						int scheme = UpsellManager.getInstance().getSettingAsInt("FE_TRAFFIC");
					
						// just need to check for enabled
						switch (scheme)
						{
							case 3:
							case 2:
								trafficEnabled = true;
								break;
						}

						if (trafficEnabled == false)
						{
							// As in createRouteSettingsView, the last matching item wins and no
							// item is disabled when none matches.
							int index = -1;
							for (int i = 0; i < preset.size(); i++)
							{
								Component child = preset.getChild(i);
								if (child instanceof ToggleIconItem)
								{
									String text = ((ToggleIconItem)child).getText();
									if (text.equals("Avoid Traffic"))
									{
										index = i;
									}
								}
							}
							// need to override the traffic item
							Component child = index >= 0 ? preset.getChild(index) : null;
							if (child instanceof ToggleIconItem)
							{
								((ToggleIconItem)child).setEnabled(false);
							}
						}
					}
					
					// clear the highlight of the previously selected route type
					Component previous = container.findById(newType);
					if (previous != null)
					{
						applyItemStyle((IconTextWidget2)previous,false);
					}
				}
			}
			
			// set it hilightened
			applyItemStyle((IconTextWidget2)comp,true);
			
			// need to update model
			model.putInt(routeTypeId, oldId);
		}
		return false;
	}
	
    @Override
    protected boolean onCommand(int actionCommand, Screen returnScreen)
    {
    	return false;
    }
    
    /**
     * On command 1042001 it copies the view's selection into the model. For state -2147446 it
     * stores the index selected in group 112 under routeOptionId, and for -2147442647 it stores
     * group 110's checked states under avoidOptionsId. The route type index needs no copying
     * because each tap already stores it. The instanceof checks skip a group that is missing or of
     * another type. It always returns true.
     */
    @Override
    public boolean prepareModelData(int actionCommand, int command)
    {
    	Component button;
    	PopupWidget popup;
    	
    	switch (actionCommand)
    	{
    	case -2147442646:
    		switch (command)
    		{
    		case 1042001:
    			button = getCurrentView().getChild().findById(112);
    			if (button instanceof SingleSelectGroup)
    			{
    				int choose = ((SingleSelectGroup)button).getSelectedIndex();
    				model.putInt(routeOptionId, choose);
    			}
    			break;

    		default:
    			break;
    		}
    		 break;
    		 
    	case -2147442647:

    		switch (command)
    		{
    		case 1042001:
    			popup = getCurrentView();
    			if (popup.getChild() != null)
    			{
    				button = popup.getChild().findById(110);
        			if (button instanceof MultiSelectGroup)
        			{
        				boolean[] options = ((MultiSelectGroup)button).getCheckedStates();
        				model.put(avoidOptionsId, options);
        			}
    			}
    			break;

    		default:
    			break;
    		}
    		 break;
     	default:
    		break;
    	}
    	
    	return true;
    }
    
    @Override
    protected boolean onViewFocused(int lastViewId, PopupWidget popup)
    {
    	return false;
    }
    
    /**
     * Sends type 3 events on targets with ids 500 to 509 to computeCheckedStatesForItem, when the
     * pointer capacity is 1 and the model state is -2147442647. Every event, handled here or not,
     * is also passed to the superclass.
     */
    @Override
	protected boolean isHandledLocally(UiEvent event)
	{
		int eventType = event.getType();

		switch (eventType)
		{
			case 3:
				Component target = event.getTarget();
				PointerState state = event.getPointerEvent();
				if (target != null && state.getCapacity() == 1)
				{
					int index = target.getId();
					
					// route type buttons use ids 500 to 509
					if (index >= 500 && index < 510)
					{
						int currentOption = model.getCurrentState();
						
						 if (currentOption == -2147442647)
						 {
							computeCheckedStatesForItem(event.getTarget());
						 }
					}
				}
				break;
		}
		return super.isHandledLocally(event);
	}
}
