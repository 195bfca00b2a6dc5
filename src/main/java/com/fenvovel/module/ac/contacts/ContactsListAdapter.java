/*
 * Supplies the rows of the contact list page. Each row is an AddressListItem whose id is its index
 * in items. Its label comes from formatLabel, and its single command goes to the owning view. In
 * mode 3 the command is 1034003 and the label is a phone-type word plus the formatted number. In
 * other modes the command is 1034002 and the label is an address-type word plus the address on one
 * line.
 */
package com.fenvovel.module.ac.contacts;

import com.fenvovel.app.ContactEntry;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.frogui.widget.ItemProvider;
import com.fenvovel.res.ResourceManager;

import java.util.Vector;

class ContactsListAdapter implements ItemProvider {

    final ContactsDetailView owner;

    final Vector items;

    ContactsListAdapter(ContactsDetailView owner, Vector items) {

        this.owner = owner;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public int getItemWidth(int index) {
        return 0;
    }

    @Override
    public Component getItemView(int index, Component reuse, Component owner) {

        AddressListItem item;

        ContactEntry entry = (ContactEntry) this.items.elementAt(index);

        // Only a new row gets colors, styles, font, icon, menu and listener; a reused row keeps
        // those and just takes the new index and label.
        if (reuse == null) {

            item = WidgetFactory.getInstance().createToggleItem(index);
            item.setTitle2(formatLabel(entry));
            item.setAddressColors(BaseStyle.getInstance().getColor(8),
                    BaseStyle.getInstance().getColor(8));
            item.getStyle().set(-10000006,
                    IconLoader.listItemFocusedStyle);
            item.getStyle().set(-10000007,
                    IconLoader.listItemStyle);
            item.setFont(BaseStyle.getInstance().getGraphic(1005));
            item.setIconImage(BaseStyle.getInstance().getGraphic(1003));
            Menu2 cmds = WidgetFactory.getInstance().createCommandList();
            
            // mode 3 lists phone numbers
            if ( this.owner.model.getInt(NavMessageIds.modeKey) == 3) {
                // Both commands store the picked contact in the view, then lead to different
                // controller states: 1034003 hands the contact on, 1034002 splits its address.
                cmds.addCommand("", 1034003);
            } else {
                cmds.addCommand("", 1034002);
            }
            
            item.setMenu(cmds, 1);
            item.setCommandListener(this.owner);
        } else {
            item = (AddressListItem) reuse;
            // The id must follow the index, because a tap stores it as selectedContactKey.
            item.setId(index);
            item.setTitle2(formatLabel(entry));
        }

        return item;
    }

    public String formatLabel(ContactEntry entry) {

        String result = null;

        // default is written before case 3, but the switch still goes to case 3 for mode 3 and to
        // default for every other mode.
        switch (this.owner.model.getInt(NavMessageIds.modeKey)) {

        default: {

            int kind = entry.addressType;
            // Folds a multi-line address onto one line: "1 High St\nTownsville" becomes "1 High
            // St, Townsville".
            String data = entry.address.replaceAll("\n", ", ");
            // addressType 0 prefixes string 10010, 1 prefixes 10011, and any other type shows the
            // address alone.
            result = (kind == 0) ? ResourceManager.getInstance().getStrings().lookupString(
                    10010, "contacts")
                    + " " + data
                    : (kind == 1) ? ResourceManager.getInstance().getStrings().lookupString(
                            10011, "contacts")
                            + " " + data : data;

            break;
        }
        case 3: {

            // Phone types 0 to 4 map to strings 10014, 10011, 10010, 10013 and 10012; any other
            // type shows the number alone.
            switch (entry.phoneType) {

            case 0:

                result = ResourceManager.getInstance().getStrings().lookupString(10014, "contacts")
                        + " "
                        + ResourceManager.getInstance().getConverter().formatPhoneNumber(
                                entry.phoneNumber);
                 break;

            case 1:
                result = ResourceManager.getInstance().getStrings().lookupString(10011, "contacts")
                        + " "
                        + ResourceManager.getInstance().getConverter().formatPhoneNumber(
                                entry.phoneNumber);
                break;
            case 2:
                result = ResourceManager.getInstance().getStrings().lookupString(10010, "contacts")
                        + " "
                        + ResourceManager.getInstance().getConverter().formatPhoneNumber(
                                entry.phoneNumber);
                break;
            case 3:
                result = ResourceManager.getInstance().getStrings().lookupString(10013, "contacts")
                        + " "
                        + ResourceManager.getInstance().getConverter().formatPhoneNumber(
                                entry.phoneNumber);
                break;
            case 4:
                result = ResourceManager.getInstance().getStrings().lookupString(10012, "contacts")
                        + " "
                        + ResourceManager.getInstance().getConverter().formatPhoneNumber(
                                entry.phoneNumber);
                break;

            default:

                result = ResourceManager.getInstance().getConverter().formatPhoneNumber(
                                entry.phoneNumber);
                        
                break;
            }
            break;
        }

        }

        return result;
    }
}
