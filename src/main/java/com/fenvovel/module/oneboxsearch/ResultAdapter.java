/*
 * Supplies list rows for filtered results. Each element, a PostalAddress, becomes an
 * AddressListItem whose subtitle is the formatted full address. New rows are styled and bound
 * once, reused rows arrive through the converter argument, and the last row gets different icons.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.frogui.widget.ItemProvider;

import java.util.Vector;

/**
 * For filter search result display
 * 
 */
class ResultAdapter implements ItemProvider {

    final SearchResultsController owner;
    private Vector items;

    public ResultAdapter(SearchResultsController searchResultsController, Vector results2) {
        owner = searchResultsController;
        items = results2;
    }
    public int getCount() {
        return items.size();
    }

    public int getItemWidth(int index) {
        return 0;
    }

    public Component getItemView(int i, Component converter, Component parent) {
        // Elements must be PostalAddress instances; any other type fails the cast.
        PostalAddress a = (PostalAddress)items.elementAt(i); 
        AddressListItem item;
        // Styling and the owner's action are set only on new rows; a reused row keeps them and
        // gets only its new id.
        if (converter == null) {
            item = WidgetFactory.getInstance().createToggleItem(i);
            item.setColumnWidths(5, 0);
            item.setAddressColors(BaseStyle.getInstance().getColor(0),
                    BaseStyle.getInstance().getColor(8));
            item.setSubtitleColors(BaseStyle.getInstance().getColor(0),
                    BaseStyle.getInstance().getColor(8));
            item.setFont(BaseStyle.getInstance().getGraphic(1011));

            item.getActionMenu().bindAction(-10000001, owner.action);
        } else {
            item = (AddressListItem)converter;
            item.setId(i);
        }

        item.setSubtitle(ResourceManager.getInstance().getConverter().formatFullAddress(a, false));
        // Icons are rebound on every call because a reused row may have been the last one before;
        // with 3 items, index 2 gets LAST_ITEM icons and 0 and 1 get MIDDLE_ITEM ones.
        if (i != items.size()-1) {
            item.getActionMenu().bindAction(-10000007, IconLoader.MIDDLE_ITEM_PRIMARY);
            item.getActionMenu().bindAction(-10000006, IconLoader.MIDDLE_ITEM_SECONDARY);
        } else {
            item.getActionMenu().bindAction(-10000007, IconLoader.LAST_ITEM_PRIMARY);
            item.getActionMenu().bindAction(-10000006, IconLoader.LAST_ITEM_SECONDARY);
        }

        return item;
    }
}
