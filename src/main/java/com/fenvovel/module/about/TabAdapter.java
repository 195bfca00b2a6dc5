/*
 * Supplies the about page spinner with three tab views, each a text item whose menu holds one
 * command and whose first handler is the controller. A view is built once and then reused whenever
 * the spinner passes it back; text, font and colors are reapplied on every call.
 */
package com.fenvovel.module.about;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.frogui.widget.ItemProvider;
import com.fenvovel.ui.frogui.widget.TextItemWidget;

class TabAdapter implements ItemProvider {

    final AboutController owner;
    final String[] titles;

    TabAdapter(AboutController controller, String[] items) {
        owner = controller;
        titles = items;
    }

    @Override
    public int getCount() {
        // Fixed at three, so titles needs at least three entries; indexes 0, 1 and 2 carry
        // commands 1006001, 1006002 and 1006004.
        return 3;
    }

    @Override
    public int getItemWidth(int index) {
        return 0;
    }

    @Override
    public Component getItemView(int index, Component current, Component previous) {
        TextItemWidget widget;

        // A reused widget keeps the menu it was built with, so for it only the appearance below is
        // refreshed.
        if (current == null) {
            widget = WidgetFactory.getInstance().createTextItemWidget(index);
            Menu2 menu = WidgetFactory.getInstance().createCommandList();
            switch (index) {
                case 0:
                    menu.addItem("", 1006001);
                    break;
                case 1:
                    menu.addItem("", 1006002);
                    break;
                case 2:
                    menu.addItem("", 1006004);
                    break;
                default:
                    break;
            }
            widget.setMenu(menu, 1);
            widget.setFirstHandler(owner);
        } else {
            widget = (TextItemWidget) current;
        }

        widget.setText(titles[index]);
        widget.setFont(BaseStyle.getInstance().getGraphic(1005));
        widget.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(
                8));

        return widget;
    }

}
