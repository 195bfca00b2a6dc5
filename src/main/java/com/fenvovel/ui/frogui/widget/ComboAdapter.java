/*
 * Feeds the combo box's popup list from the combo's own adapter, giving each item view its index
 * as id and a menu command 1000 that ComboPopupListener matches to make a selection.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Menu2;

class ComboAdapter implements ItemProvider {
        final ComboBox combo;

        ComboAdapter(ComboBox combo) {
            this.combo = combo;
        }

        @Override
        public int getCount() {
            return combo.adapter.getCount();
        }

        @Override
        public int getItemWidth(int idx) {
            return 0;
        }


        @Override
        public Component getItemView(int i, Component convertView,
                                          Component container) {
            Component item = combo.adapter.getItemView(i, convertView, container);
            // The id carries the index back: ComboPopupListener passes getId() to
            // setSelectedIndex, so tapping item 3 selects index 3.
            item.setId(i);
            Menu2 itemMenu = new Menu2();
            itemMenu.addItem("", 1000);
            item.setMenu(itemMenu, 1);
            return item;
        }
    }
