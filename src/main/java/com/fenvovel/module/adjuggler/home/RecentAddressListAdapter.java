/*
 * Supplies the rows of the recent-address drop-down list from a Vector of PostalAddress values.
 * getItemView either builds a new AddressListItem, styled from BaseStyle and the owner's
 * HomeLayoutModel, or reuses the prototype it is given. In both cases it then writes the formatted
 * address and the arrow icons. The controller, RecentAddressListUpdater and the recent-list
 * listeners create it; the listeners pass an empty Vector to clear the list.
 */
package com.fenvovel.module.adjuggler.home;

import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.frogui.widget.ItemProvider;

import java.util.Vector;

class RecentAddressListAdapter implements ItemProvider {
    final SetHomeController owner;
    private Vector addresses;

    public RecentAddressListAdapter(final SetHomeController owner,final  Vector addresses) {
        this.owner = owner;
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public int getItemWidth(int index) {
        return 0;
    }

    @Override
    public Component getItemView(final int index, final Component prototype, final Component container) {
        // elementAt throws for an index outside 0..size-1, and the cast requires every element of
        // the Vector to be a PostalAddress.
        final PostalAddress address = (PostalAddress) addresses.elementAt(index);
        AddressListItem item;
        if (prototype == null) {

            item = WidgetFactory.getInstance().createToggleItem(index);
            item.setColumnWidths(5, 0);
            final Menu2 setMenu = WidgetFactory.getInstance().createCommandList();
            setMenu.addItem("", 1032004);
            item.setMenu(setMenu, 1);
            item.setAddressColors(BaseStyle.getInstance().getColor(0), 
                    BaseStyle.getInstance().getColor(8));
            item.setColors(BaseStyle.getInstance().getColor(0),
                    BaseStyle.getInstance().getColor(8));
            item.setFont(BaseStyle.getInstance().getGraphic(1011));

            item.getTheme().put(-10000001, ((HomeLayoutModel)owner.model2).fontSize);
            
        } else {
            // A reused prototype keeps the menu, colors and font it got on creation; only its id
            // changes, and that id is what the controller later reads back as the selected index.
            item = (AddressListItem) prototype;
            item.setId(index);
        }

        // Set on every call because a recycled item would otherwise still show the address of the
        // row it last displayed.
        item.setSubtitle(ResourceManager.getInstance().getConverter().formatAddress(address));
        // Both branches write both arrow keys so a recycled item never keeps a stale icon; with
        // three addresses, indexes 0 and 1 get the next arrows and index 2 gets the last arrows.
        if (index != addresses.size() - 1) {
            item.getTheme().put(-10000007, IconLoader.nextArrowLeft);
            item.getTheme().put(-10000006, IconLoader.nextArrowRight);
        } else {
            item.getTheme().put(-10000007, IconLoader.lastArrowLeft);
            item.getTheme().put(-10000006, IconLoader.lastArrowRight);
        }

        return item;
    }
    
}
