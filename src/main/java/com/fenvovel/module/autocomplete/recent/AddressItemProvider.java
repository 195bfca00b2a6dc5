/*
 * Supplies the rows of the recent-address list. For each index it creates or reuses an
 * AddressListItem and fills it from the Address at that position in the shared vector. It also
 * attaches a per-row command menu built by the owning RecentAddressScreen. The list widget asks
 * getCount for the number of rows and getItemView for each row. New rows get the owner as first
 * handler, so their commands reach the screen. A row's title is chosen in priority order: the home
 * location, then the work location, then a non-blank label, then the formatted postal address.
 */
package com.fenvovel.module.autocomplete.recent;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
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

/**
 * Provides the rows of the recent address list.
 */
class AddressItemProvider implements ItemProvider
{
    /**
     * Screen that builds the per-row menus (buildMenu / buildPoiMenu) and receives events from
     * newly created rows.
     */
    final RecentAddressScreen owner;
    /**
     * Fixed at construction and not tied to later changes in the vector; the screen installs a new
     * provider through populateList when the list changes.
     */
    final int count;
    /**
     * Raw Vector whose elements are cast to Address; indexes 0 to count-1 must be valid positions
     * in it.
     */
    final Vector addresses;

    /**
     * Creates a new instance with the given parent screen.
     * 
     * @param owner The parent screen
     * @param count The number of items to list
     * @param addresses The addresses to list
     */
    AddressItemProvider(final RecentAddressScreen owner, final int count,
        final Vector addresses)
    {
        this.owner = owner;
        this.count = count;
        this.addresses = addresses;
    }

    @Override
    public int getCount()
    {
        // Returns the captured count, not addresses.size().
        return count;
    }

    @Override
    public Component getItemView(final int index, final Component convertView,
        final Component parent)
    {
        // Vector.elementAt throws ArrayIndexOutOfBoundsException if index is not below the
        // vector's current size.
        Address address = (Address) addresses.elementAt(index);
        Menu2 actions;
        AddressListItem item;

        // One-time setup for a new row: the id, column widths and colours, a slot-1 menu with the
        // single command 1015002, and the owner as first handler.
        // RecentAddressScreen.prepareModelData reacts to 1015002 by copying the row at headerId
        // into addressKey.
        if (convertView == null)
        {
            item = WidgetFactory.getInstance().createToggleItem(index);

            item.setColumnWidths(5, 0);
            item.setSubtitleColors(BaseStyle.getInstance().getColor(0),
                BaseStyle.getInstance().getColor(8));

            actions = WidgetFactory.getInstance().createCommandList();
            actions.addItem("", 1015002);
            item.setMenu(actions, 1);
            item.setFirstHandler(owner);

            item.setAddressColors(BaseStyle.getInstance().getColor(0),
                BaseStyle.getInstance().getColor(8));
        } else
        {
            // A recycled row keeps its creation-time setup and only takes the new index as id.
            // Everything below is reset on every call, so it does not keep the look of the address
            // it showed before.
            item = (AddressListItem) convertView;
            item.setId(index);
        }
        // Font and icon are set on every call because the last title branch replaces the icon with
        // graphic 16.
        item.setFont(BaseStyle.getInstance().getGraphic(1006));
        item.setIconImage(BaseStyle.getInstance().getGraphic(1007));

        // Received icons apply only while the address is still unresolved.
        // RecentAddressScreen.isHandledLocally marks a tapped address resolved, so after a tap the
        // row shows history icons the next time it is drawn.
        if (address.getCandidates() != null
            && address.getCandidates().contains("Received Addresses")
            && !address.isResolved())
        {
            item.getTheme().setColor(10002,
                IconLoader.listReceivedIconUnfocused);
            item.getTheme().setColor(10001,
                IconLoader.listReceivedIconFocused);
        } else
        {
            item.getTheme().setColor(10002,
                IconLoader.listHistoryIconUnfocused);
            item.getTheme().setColor(10001,
                IconLoader.listHistoryIconFocused);
        }

        // Home and work locations are read from the DAOs for each row and passed unchanged to
        // matchesAddress.
        PostalAddress home = MiscDao.getInstance().getAddressDao().getHomeLocation();
        PostalAddress work = MiscDao.getInstance().getLocationDao().getWorkLocation();
        String contactsHome = ResourceManager.getInstance().getStrings()
            .lookupString(10002, "ac");
        String contactsWork = ResourceManager.getInstance().getStrings()
            .lookupString(10024, "ac");
        Menu2 menu;
        // Addresses with a POI get the POI menu, which can hold an extra call entry.
        if (address.getPoi() != null)
        {
            menu = owner.buildPoiMenu(index, address.getPoi());
        } else
        {
            menu = owner.buildMenu(index);
        }
        // getPostal() must be non-null here. The home, work and label cases share one layout: a
        // name as title, the full formatted address as subtitle, and colour 20.
        if (address.getPostal().matchesAddress(home))
        {
            item.setTitle2(contactsHome);
            item.setAddressColors(BaseStyle.getInstance().getColor(0),
                BaseStyle.getInstance().getColor(20));
            item.setSubtitle(ResourceManager.getInstance().getConverter()
                .formatFullAddress(address.getPostal(), false));
            menu.setTitle(contactsHome);
        } else if (address.getPostal().matchesAddress(work))
        {
            item.setTitle2(contactsWork);
            item.setAddressColors(BaseStyle.getInstance().getColor(0),
                BaseStyle.getInstance().getColor(20));

            item.setSubtitle(ResourceManager.getInstance().getConverter()
                .formatFullAddress(address.getPostal(), false));
            menu.setTitle(contactsWork);
        } else if (address.getLabel() != null
            && !"".equals(address.getLabel().trim()))
        {
            // A label counts only when it is non-blank after trim, so a label of only spaces falls
            // through to the last branch.
            item.setTitle2(address.getLabel());
            item.setAddressColors(BaseStyle.getInstance().getColor(0),
                BaseStyle.getInstance().getColor(20));

            item.setSubtitle(ResourceManager.getInstance().getConverter()
                .formatFullAddress(address.getPostal(), false));
            menu.setTitle(address.getLabel());
        } else
        {
            // Fallback: the formatted address becomes the title and the subtitle is cleared. The
            // icon switches to graphic 16 and the menu is titled with the display name.
            item.setTitle2(ResourceManager.getInstance().getConverter()
                .formatFullAddress(address.getPostal(), false));
            item.setAddressColors(BaseStyle.getInstance().getColor(0),
                BaseStyle.getInstance().getColor(8));
            item.setSubtitle(null);
            item.setIconImage(BaseStyle.getInstance().getGraphic(16));
            menu.setTitle(address.getDisplayName());
        }
        // The per-address menu goes in slot 3, next to the slot-1 menu set at creation.
        item.setMenu(menu, 3);
        return item;
    }

    @Override
    public int getItemWidth(final int index)
    {
        return 0;
    }

}
