/*
 * Supplies favorite rows to a list widget. It keeps the FavoritePage, a vector of Address entries
 * and a detail flag. getItemView turns the entry at an index into an AddressListItem with its
 * label, formatted postal address and popup menu, then lets the page finish the row through
 * configureFavoriteItem.
 */
package com.fenvovel.module.adjuggler.favorite;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.frogui.widget.ItemProvider;

import java.util.Vector;

class FavoriteListAdapter implements ItemProvider {
    final Vector items;
    final boolean showDetails;

    final FavoritePage screen;

    FavoriteListAdapter(FavoritePage form, Vector filtered, boolean showDetails2) {
        screen = form;
        // The vector is kept by reference, not copied, so later changes to it show in getCount and
        // getItemView.
        items = filtered;
        showDetails = showDetails2;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Component getItemView(int index, Component convertView, Component parent) {
        AddressListItem itemView;
        Menu2 menu;
        Address place = (Address) items.elementAt(index);
        // A recycled view is reused and only gets its id reset to the new index; a fresh one comes
        // from WidgetFactory, created with the index.
        if (convertView == null) {
            itemView = WidgetFactory.getInstance().createToggleItem(index);

        } else {
            itemView = (AddressListItem) convertView;
            itemView.setId(index);
        }
        // Entries with a POI get the page's POI menu and others get the plain item menu; both
        // menus take the entry's label as title.
        if (place.getPoi() == null) {
            menu = screen.buildItemMenu(index);
            menu.setTitle(place.getLabel());
        } else {
            menu = screen.buildPoiMenu(index, place.getPoi());
            menu.setTitle(place.getLabel());
        }
        itemView.setMenu(menu, 3);
        itemView.setTitle2(place.getLabel());
        itemView.setSubtitle(ResourceManager.getInstance().getConverter()
                .formatFullAddress(place.getPostal(), false));
        screen.configureFavoriteItem(itemView, showDetails);

        return itemView;
    }

    @Override
    public int getItemWidth(int itemCount) {
        return 0;
    }
}
