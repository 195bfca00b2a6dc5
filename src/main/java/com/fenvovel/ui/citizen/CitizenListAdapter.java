/*
 * Feeds rows from a Vector to a ScrollableListWidget, showing at most the first five and none when
 * disabled. Each row is a TextItemWidget, reused from convertView or created by WidgetFactory and
 * styled from the owning InfoPanel's fields.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ServerAddressCache;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.frogui.widget.ItemProvider;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;
import com.fenvovel.ui.frogui.widget.TextItemWidget;
import java.util.Vector;

public class CitizenListAdapter implements ItemProvider
{
	protected boolean enabled;
	protected Object selection;
	protected boolean loading;
	protected final ScrollableListWidget host;
	protected Vector items;
	protected ServerAddressCache dataProxy;
	final InfoPanel screen;

	public CitizenListAdapter(InfoPanel screen, ScrollableListWidget host)
	{
		this.screen = screen;
		this.loading = false;
		this.enabled = true;
		this.selection = null;
		this.host = host;
		this.items = new Vector();
		this.dataProxy = MiscDao.getInstance().getAddressDao();
	}

	@Override
	public int getCount()
	{
		// Eight items give 5; a disabled adapter gives 0.
		return this.enabled ?  Math.min(this.items.size(), 5) : 0;
	}

	@Override
	public int getItemWidth(int index)
	{
		// Zero for every index.
		return 0;
	}

	@Override
	public Component getItemView(int index, Component convertView, Component parent)
	{
		TextItemWidget item;
		int visibleCount = Math.min(5, this.items.size());

		// An index of five or more, or an entry that is not a String, yields null instead of a
		// row.
		if (index < visibleCount)
		{
			if (convertView != null && convertView instanceof TextItemWidget)
			{
				item = (TextItemWidget)convertView;
			}
			else
			{
				item = WidgetFactory.getInstance().createTextItemWidget(index);
				// Styling is applied only when a widget is created; a reused view keeps it, and
				// only its text and the two attributes below are set again.
				item.getTheme().setAttribute(-10000000, this.screen.dataSource.speedLabel);
				item.setMenu(this.host.getMenu(1), 1);
				if (this.screen.background != null)
				{
					item.setFont(this.screen.background);
				}

				item.setPadding(this.screen.offsetX, this.screen.offsetY);
			}

			Object value = this.items.elementAt(index);
			if (value instanceof String)
			{
				item.setText2((String)value);
				// With three items, the row at index 2 takes leftTarget and rightTarget, and the
				// others take rangeStart and rangeEnd.
				if (index == visibleCount - 1)
				{
					item.getTheme().setAttribute(-10000006, this.screen.leftTarget);
					item.getTheme().setAttribute(-10000007, this.screen.rightTarget);
				}
				else
				{
					item.getTheme().setAttribute(-10000006, this.screen.rangeStart);
					item.getTheme().setAttribute(-10000007, this.screen.rangeEnd);
				}
			}
			else
			{
				item = null;
			}
		}
		else
		{
			item = null;
		}

		return item;
	}
}
