/*
 * Feeds a list widget with rows built from a vector of PostalAddress entries. It reuses a
 * passed-in row when there is one, and otherwise creates and styles a new toggle row. Each new row
 * gets a one-item command menu for 1014007 and has the SharePage as its listener, so row commands
 * reach the page. Each row shows the city as its title and the record id formatted as date and
 * time.
 */
package com.fenvovel.module.share;

import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.frogui.widget.ItemProvider;

import java.util.Vector;

class ShareAddressListAdapter implements ItemProvider {
    final SharePage screen;
    /**
     * the addresses shown in the list
     */
    protected Vector addresses;
    
    ShareAddressListAdapter(SharePage sharePage, Vector addresses) {
        screen = sharePage;
        this.addresses = addresses;
    }
    
    @Override
    public int getCount() {
        // The count follows the vector's current size, so changes to the vector show up the next
        // time the list asks.
        return addresses.size();
    }

    @Override
    public int getItemWidth(int index) {
        return 0;
    }

    @Override
    public Component getItemView(int position, Component item, Component parent) {
        // Elements must be PostalAddress instances, and position must be below getCount.
        PostalAddress address = (PostalAddress)addresses.elementAt(position);
        
        AddressListItem tw;
        if(item== null) {
            tw = WidgetFactory.getInstance().createToggleItem(position);
            
            tw.setTitleColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(8));
            tw.setTextColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(8));
            tw.setHighlightFont(BaseStyle.getInstance().getGraphic(1006));
            tw.setFont(BaseStyle.getInstance().getGraphic(1007));
            Menu2 menu = WidgetFactory.getInstance().createCommandList();
            menu.addItem("", 1014007);
            tw.setMenu(menu, 1);
            tw.setListener(screen);
        } else {
            tw = (AddressListItem) item;
            // A reused row only gets its id and text updated; its colors, fonts, menu and listener
            // stay from when it was created.
            tw.setId(position);
        }
        
        tw.setTitle2(address.getCity());
        // Date and time are both formatted from the record time, then joined as "date, time".
        String st=ResourceManager.getInstance().getConverter().formatDate(address.getRecordId());
        String z=ResourceManager.getInstance().getConverter().formatTime(address.getRecordId());
        tw.setSubtitle(st+", "+z);
        return tw;
    }
    
}
