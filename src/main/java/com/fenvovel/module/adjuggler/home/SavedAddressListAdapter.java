/*
 * Supplies the rows of the saved-address drop-down list from a Vector of Address values.
 * getItemView creates a fully styled AddressListItem when no prototype is given, or reuses the
 * prototype with only its id renumbered. On every call it then sets the icon pair by address kind,
 * the full postal text, and arrows that mark the last row. It is created by the controller, by
 * SavedAddressListUpdater with filter results, and with an empty Vector to clear the list.
 */
package com.fenvovel.module.adjuggler.home;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.frogui.widget.ItemProvider;

import java.util.Vector;

class SavedAddressListAdapter implements ItemProvider {
    final SetHomeController owner;
    private Vector addresses;

    public SavedAddressListAdapter(final SetHomeController owner, final Vector addresses) {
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
        // Every element must be an Address, and index must lie in 0..size-1 or elementAt throws.
        final Address address = (Address) addresses.elementAt(index);
        AddressListItem item;
        if (prototype == null) {
            item = WidgetFactory.getInstance().createToggleItem(index);
            
            item.setSubtitle(ResourceManager.getInstance().getConverter().formatFullAddress(address.getPostal(), false));
            item.setColumnWidths(5, 0);
            final Menu2 setMenu = WidgetFactory.getInstance().createCommandList();
            setMenu.addItem("", 1032003);
            item.setMenu(setMenu, 1);
            item.setAddressColors(BaseStyle.getInstance().getColor(0), 
                    BaseStyle.getInstance().getColor(8));
            item.setColors(BaseStyle.getInstance().getColor(0),
                    BaseStyle.getInstance().getColor(8));
            item.setFont(BaseStyle.getInstance().getGraphic(1011));
            
            item.getTheme().put(-10000001, ((HomeLayoutModel)owner.model2).fontSize);
            
        } else {
            // The id set here is the index the controller uses to look the address up again in the
            // model's saved list.
            item = (AddressListItem) prototype;
            item.setId(index);
        }
        
        // kind 0 and kind 1 entries that were not received get the favorite icons
        byte addressType = address.getKind();
        // Worked cases: kind 0 gets favorites; kind 1 with candidates that do not contain
        // "Received Addresses" gets favorites; kind 1 with null candidates, or with that entry
        // present, gets history; any other kind gets history whatever its candidates.
        if (addressType != 0
                && (addressType != 1 || address.getCandidates() == null
                        || address.getCandidates().contains("Received Addresses"))) {
            // Keys 10002 and 10001 hold the unfocused and focused icon respectively.
            item.getTheme().put(10002, IconLoader.listHistoryIconUnfocused);
            item.getTheme().put(10001, IconLoader.listHistoryIconFocused);
        } else {
            item.getTheme().put(10002, IconLoader.listFavoritesIconUnfocused);
            item.getTheme().put(10001, IconLoader.listFavoritesIconFocused);
        }
 
        // Repeated for every call, so a recycled item shows the address of its new index rather
        // than the one it was created for.
        item.setSubtitle(ResourceManager.getInstance().getConverter().formatFullAddress(address.getPostal(), false));
        
        // Only the final index gets the last-row arrows; with one address, index 0 is both first
        // and last and gets the last arrows.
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
