package com.fenvovel.module.poi.search;

import com.fenvovel.data.datatypes.poi.PoiCategory;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.IconStateItem;
import com.fenvovel.ui.frogui.widget.FilterRequest;
import com.fenvovel.ui.frogui.widget.FilterResult;
import com.fenvovel.ui.frogui.widget.ItemProvider;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;
import com.fenvovel.ui.frogui.widget.TextFilter;

public class PoiFilterList extends TextFilter implements  EventHandler, ItemProvider {
	
	private PoiCategory rootData, filteredData, fullData;
	private ScrollableListWidget rootNode;
	private String allLabel, filterText;
	
	/**
	 * fullCategory is searched when filtering and rootCategory is shown when the filter is
	 * cleared; a null fullCategory falls back to the root.
	 */
	public PoiFilterList(ScrollableListWidget rootNode, PoiCategory rootCategory, PoiCategory fullCategory) {
		this.rootNode = rootNode;
		rootData = rootCategory;
		filteredData = rootCategory;
		fullData = fullCategory;
		if (fullData == null) {
			fullData = rootCategory;
		}
		allLabel = ResourceManager.getInstance().getStrings().lookupString(30099, "poi");
		filterText = "";
	}

	/**
	 * Called recursively from top level root to grab all children and their children, and add to list if they "contain"
	 * filter text.
	 * 
	 * @param cat Parent category whose children should be explored
	 * @param text Text to search for
	 */
	private void filterRecursive(PoiCategory cat, String text) {
		int count = cat.getChildCount();
		PoiCategory element;
		for (int i = 0; i < count; i++) { //-- Loop through children of parent category adding matching children
			element = cat.getChild(i);
			if (text.length() != 0) {
				String eleName = element.getName().toUpperCase();
				// Entries whose name starts with the "all" label are skipped along with their
				// whole subtree. Matching is a case-insensitive substring test.
				if (!eleName.startsWith(allLabel.toUpperCase()))
				{
					if (eleName.indexOf(text.toUpperCase()) >= 0) {
						// Matches from every depth are added to one flat list, so a parent and its
						// matching children all appear at top level.
						filteredData.addChild(element);
					}
					if (element.getChildCount() > 0)
					{
						filterRecursive(element, text);
					}
				}
			}
		}
	}
	
	/** 
	 * Resets the list to the root category.
	 */
	@Override
	public void stop() {
		// Reposts the adapter even when no filter was active.
		filteredData = rootData;
		postFilter(rootNode, this);
	}

	@Override
	public int getCount() {
		return (filteredData != null)?filteredData.getChildCount():0;
	}

	@Override
	public int getItemWidth(int index) {
		return 0;
	}

	@Override
	public Component getItemView(int index, Component convertView, Component parent) {
		IconStateItem item= null;
		// A new item gets icons, colors and a menu with command 1010008; a reused IconStateItem
		// keeps those and receives only text, checked state and id.
		if (convertView == null) {
			item = WidgetFactory.getInstance().createTipItem(index);
			item.setIcons(IconLoader.acMainArrowIconFocused.getImage(), IconLoader.acMainArrowIconUnfocused.getImage());
			item.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(29));
			Menu2 cmds = WidgetFactory.getInstance().createCommandList();
			cmds.addItem("", 1010008);
			item.setMenu(cmds, 1);
		} else if (convertView instanceof IconStateItem) {
			item = (IconStateItem) convertView;
		}

		if (filteredData != null && index < filteredData.getChildCount() && index >= 0) {
			PoiCategory cat = filteredData.getChild(index);
			item.setText2(cat.getName());
			if (cat.getChildCount() > 0) {
				item.setChecked(true); //if has children
			} else {
				item.setChecked(false);
			}
			// The id is the position in the filtered list, not in the full category tree.
			item.setId(index);
		}

		if (item != null) {
			item.setFont(BaseStyle.getInstance().getGraphic(1005));
		}  
		return item;
	}
	
	/**
	 * Will perform filter on PoiCategory when non-empty. Empty filter resets the list to display all children.
	 * Records filter text and updates root category to filtered root category.
	 */
	@Override
	protected FilterResult doFilter(FilterRequest request) {
		FilterResult result = null;
		if (request.text != null && request.text.length() != 0) {
			// A new container for each request, so results from the previous text do not carry
			// over.
			filteredData = new PoiCategory();
			PoiCategory fullCategory = fullData;
			filterText = request.text;
			filterRecursive(fullCategory, filterText);
			result = new FilterResult();
			result.text = request.text;
			result.count = filteredData.getChildCount();
			result.data = filteredData;
		} else {
			// Empty or null text resets the list and returns null, so publish does not post a
			// second time.
			stop();
		}
		return result;
	}
	
	public void setFilteredData(PoiCategory fdata) { //This can override current filter.
		// Posts only when the data changes; once filteredData is null this setter has no effect.
		if (filteredData != null && !filteredData.equals(fdata)) {
			filteredData = fdata;
			postFilter(rootNode, this);
		}
	}
	
	/**
	 * Call on root ScrollableListWidget to "reload" children it points to. Does so thread safe.
	 */
	@Override
	protected void publish(FilterResult result) {
		if (result != null) {
			postFilter(rootNode, this);
		}
	}
	
	/**
	 * The adapter is reset through the platform's runLater queue rather than on the calling
	 * thread.
	 */
	public void postFilter(ScrollableListWidget target, ItemProvider listener) {
        ((Platform)Platform.getInstance()).runLater(new PoiFilterRunnable(this, target, listener));
    }
	
	@Override
	public boolean handleEvent(UiEvent event) {
		// Only type-1 events with command 1010017 clear the filter; the method always returns
		// false.
		if (event.getType() == 1) {
			if (event.getKeyEvent().getCommandId() == 1010017) {
				stop(); //resets filter to initial set passed into ctor
			}
		}
		return false;
	}
	
	public PoiCategory getFilteredData() {
		return filteredData;
	}
}
