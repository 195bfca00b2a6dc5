/*
 * Builds airport result rows from a vector of name strings. A new row gets its index as id, a
 * single command 1031004, colors, font and styles. AirportView handles that command on page 30002
 * by looking up the airport. A reused row only gets the new id, and both paths then set the title.
 */
package com.fenvovel.module.adjuggler.airport;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.frogui.widget.ItemProvider;

import java.util.Vector;

class AirportListAdapter implements ItemProvider {

    private Vector items;

    public AirportListAdapter(Vector items) {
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

        AddressListItem item = null;
        // items must hold Strings, since each entry is cast and shown as the row title.
        String listItem = (String )this.items.elementAt(index);

        if (reuse == null) {

            item = WidgetFactory.getInstance().createToggleItem(index);
            item.setColumnWidths(5, 0);
            Menu2 cmds = WidgetFactory.getInstance().createCommandList();
            cmds.addCommand("", 1031004);
            item.setMenu(cmds, 1);
            item.setAddressColors(BaseStyle.getInstance().getColor(0),
                    BaseStyle.getInstance().getColor(8));
            item.setTextColors(BaseStyle.getInstance().getColor(0),
                    BaseStyle.getInstance().getColor(8));
            item.setFont(BaseStyle.getInstance().getGraphic(1005));
            item.getStyle().set(10002,
                    IconLoader.listItemFocusedStyle);
            item.getStyle().set(10001, IconLoader.listItemStyle);

        } else {
            item = (AddressListItem) reuse;
            item.setId(index);
        }

        // Set after the branch, so new and reused rows both show the current name.
        item.setTitle2(listItem);

        return item;
    }

}
