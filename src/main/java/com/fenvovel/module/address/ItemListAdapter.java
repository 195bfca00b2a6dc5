/*
 * Supplies the rows of a list page from a vector of strings, one text item per entry, each
 * carrying the same command id in its menu.
 */
package com.fenvovel.module.address;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.frogui.widget.ItemProvider;
import com.fenvovel.ui.frogui.widget.TextItemWidget;

import java.util.Vector;

class ItemListAdapter implements ItemProvider {
   final AddressScreen screen;
   /**
    * Entries are cast to String when shown, so every element has to be one.
    */
   final Vector items;
   final int style;

   ItemListAdapter(AddressScreen screen, Vector items, int style) {
      this.screen = screen;
      this.items = items;
      this.style = style;
   }

   @Override
   public int getCount() {
      return this.items.size();
   }

   @Override
   public int getItemWidth(int position) {
      return 0;
   }

   @Override
   public Component getItemView(int position, Component convertView, Component parent) {
      // A new widget is made on every call and convertView is ignored. Its id is the position,
      // which isHandledLocally later stores as the chosen index.
      TextItemWidget itemWidget = WidgetFactory.getInstance().createTextItemWidget(position);
      itemWidget.setText((String)this.items.elementAt(position));
      Menu2 menu = WidgetFactory.getInstance().createCommandList();
      menu.addItem((String)null, this.style);
      itemWidget.setFont(BaseStyle.getInstance().getGraphic(1005));
      itemWidget.setMenu(menu, 1);
      return itemWidget;
   }
}
