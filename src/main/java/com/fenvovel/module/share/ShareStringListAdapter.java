/*
 * Supplies text rows for a list from a vector of strings, with the row count fixed when the
 * adapter is built instead of read from the vector. New rows get two theme styles, colors, font
 * 1003, a one-item command menu for 1014007 and the SharePage as listener. Reused rows only get
 * their id and text updated.
 */
package com.fenvovel.module.share;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.frogui.widget.ItemProvider;
import com.fenvovel.ui.frogui.widget.TextItemWidget;

import java.util.Vector;

class ShareStringListAdapter implements ItemProvider {
    final SharePage screen;
    final int itemCount;
    final Vector items;

    /**
     * i must not exceed v.size(), because getItemView calls elementAt for every position below the
     * count, and later growth of v is not shown.
     */
    ShareStringListAdapter(SharePage sharePage, int i, Vector v) {
        screen = sharePage;
        itemCount = i;
        items = v;
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public int getItemWidth(int index) {
        return 0;
    }

    @Override
    public Component getItemView(int position, Component item, Component parent) {
        // Elements must be Strings, or the cast throws.
        String text = (String) items.elementAt(position);

        TextItemWidget tw = null;
        if(item == null){
            tw = WidgetFactory.getInstance().createTextItemWidget(position);
            tw.getTheme().applyStyle(-10000006);
            tw.getTheme().applyStyle(-10000007);
            tw.setTextColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(8));
            Menu2 menu = WidgetFactory.getInstance().createCommandList();
            menu.addItem("", 1014007);
            tw.setMenu(menu, 1);

            tw.setFont(BaseStyle.getInstance().getGraphic(1003));
            tw.setListener(screen);
        }else{
            tw=(TextItemWidget)item;
            tw.setId(position);
        }

        tw.setText(text);

        return tw;

    }

}
