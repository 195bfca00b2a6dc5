/*
 * Turns the controller model's suggestion list, stored under KEY_SUGGESTIONS, into list rows.
 * getCount reports the list size, and getItemView either reuses a TextItemWidget or builds a new
 * one showing an entry's displayLabel.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.data.serverproxy.impl.SuggestionPair;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.frogui.widget.ItemProvider;
import com.fenvovel.ui.frogui.widget.TextItemWidget;

import java.util.Vector;

class SearchResultAdapter implements ItemProvider
{
	final OneBoxSearchController owner;

	SearchResultAdapter(OneBoxSearchController parent)
	{
		this.owner = parent;
	}

	@Override
	public int getCount()
	{
		// The list is read again on every call, so the count follows the model's current
		// suggestions; a missing list counts as zero rows.
		Vector results = owner.model.getVector(OneboxParams.KEY_SUGGESTIONS);
		return ((null != results)? results.size() : 0);
	}

	@Override
	public int getItemWidth(int index)
	{
		// Every index reports a width of zero; no per-item width is computed.
		return 0;
	}

	/**
	 * returns a component for specified index.
	 * index the index
	 * replacement the display component to replace or null if it is to use new component
	 */
	@Override
	public Component getItemView(int index, Component replacement, Component parent)
	{
		Component component = null;
		Vector results = owner.model.getVector(OneboxParams.KEY_SUGGESTIONS);

		if(null != results)
		{
			SuggestionPair entry = (SuggestionPair) results.get(index);
			if(null != entry)
			{
				TextItemWidget item = null;
				// A reused widget keeps the theme, menu, font and colors it got when it was
				// created, so only its text and id are refreshed.
				if(replacement instanceof TextItemWidget)
				{
					item = (TextItemWidget) replacement;
					item.setText2(entry.displayLabel);
					item.setId(index);
				}
				else
				{
					// A new widget gets the full setup below, with theme values taken from
					// IconLoader and from the controller's layout cast to OneboxSearchLayout.
					item = WidgetFactory.getInstance().createTextItemWidget(index);
					item.setText2(entry.displayLabel);
					item.getTheme().setColor(-10000006, IconLoader.textColor);
					item.getTheme().setColor(-10000007, IconLoader.highlightColor);
					item.getTheme().setColor(-10000001, ((OneboxSearchLayout) owner.model2).rowPaddingSmall);
					item.getTheme().setColor(-10000000, ((OneboxSearchLayout) owner.model2).primaryWidth);
					Menu2 menu = WidgetFactory.getInstance().createCommandList();
					item.setMenu(menu, 1);
					menu.addItem("", 1033004);
					item.setFont(BaseStyle.getInstance().getGraphic(1005));
					item.setColors(BaseStyle.getInstance().getColor(0),
							BaseStyle.getInstance().getColor(8));
				}
				component = item;
			}
		}

		// Null when the model has no suggestion list or the entry at index is null.
		return component;
	}
}
