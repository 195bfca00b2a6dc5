/*
 * Supplies the rows of the stop list spinner. Each row shows one PostalAddress from the stops
 * Vector, titled by the owning StopsSelectionListView's formatAddress. Each row also carries a
 * one-entry menu whose command 1037001 goes to that view as command listener. Rows handed back for
 * reuse keep their styling and menu, so only their id and title are refreshed.
 */
package com.fenvovel.module.ac.stopsselection;

import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.frogui.widget.ItemProvider;

import java.util.Vector;

class StopsSelectionAdapter implements ItemProvider {

    final StopsSelectionListView screen;
    
    /**
     * This is the same Vector the list view read from KEY_STOPS, and every element must be a
     * PostalAddress or the cast in getItemView fails.
     */
    final Vector stops;
    
    StopsSelectionAdapter(StopsSelectionListView p, Vector stops) {
        this.screen = p;
        this.stops = stops;
    }

    @Override
    public int getCount() {
        return stops.size();
    }

    @Override
    public int getItemWidth(int index) {
        return 0;
    }

    @Override
    public Component getItemView(int index, Component view, Component parent) {
        AddressListItem item;
        
        // An index outside the Vector makes elementAt throw before any row is built or reused.
        PostalAddress address = (PostalAddress) stops.elementAt(index);
        if (view == null) {
            item = WidgetFactory.getInstance().createToggleItem(index);
            item.getTheme().setProperty(-10000006, IconLoader.listItemPrimarySize);
            item.getTheme().setProperty(-10000007, IconLoader.listItemSecondarySize);
            item.setAddressColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(8));
            item.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(8));
            item.setFont(BaseStyle.getInstance().getGraphic(1005));
            Menu2 menu = WidgetFactory.getInstance().createCommandList();
            menu.addItem("",1037001);
            item.setMenu(menu,1);
            item.setCommandListener(screen);
        } else {
            item = (AddressListItem) view;
            // The id is the stop's index in stops, which the list view later reads back as the
            // selected index.
            item.setId(index);
        }
        item.setTitle2(screen.formatAddress(address));
        
        return item;
    }

}
