/*
 * Feeds a result list widget from the PoiSearchResult stored in the owner's model under
 * KEY_O_SEARCH_RESULTS: getCount returns its size and getItemView shows the address at a row as a
 * text item. Both methods read the model on each call, so the results must be stored before the
 * list asks for rows.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.frogui.widget.ItemProvider;
import com.fenvovel.ui.frogui.widget.TextItemWidget;

class ResultListAdapter implements ItemProvider {
    final OneBoxSearchController owner;

    ResultListAdapter(OneBoxSearchController owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return ((PoiSearchResult) owner.model.getObject(NavMessageIds.KEY_O_SEARCH_RESULTS)).getSize();
    }

    @Override
    public int getItemWidth(int row) {
        return 0;
    }

    @Override
    public Component getItemView(int row, Component convertView, Component parent) {
        Address addr = ((PoiSearchResult) owner.model.getObject(NavMessageIds.KEY_O_SEARCH_RESULTS)).getAddressAt(row);

        TextItemWidget itemWidget;

        // The title is resolved before the null check, so resolveAddressText also receives null
        // when the row has no address.
        String title = owner.resolveAddressText(addr);
        if(addr == null)
        {
            // A row without an address yields no widget.
            itemWidget = null;
        } else if (convertView instanceof TextItemWidget) {
            // reuse the existing row widget
            itemWidget = (TextItemWidget)convertView;
            // A reused widget gets only new text and row id; the styles, font, colors and menu set
            // when it was created stay.
            itemWidget.setText2(title);
            itemWidget.setId(row);
        } else {
            // A new widget gets title and subtitle styles, the layout's padding and width, font
            // 1005, colors 0 and 8, and a context menu holding one unlabeled item with id 1033005.
            itemWidget = WidgetFactory.getInstance().createTextItem(row);
            itemWidget.setText2(title);
            itemWidget.getStyle().set(-10000006, IconLoader.titleStyle);
            itemWidget.getStyle().set(-10000007, IconLoader.subtitleStyle);
            itemWidget.getStyle().set(-10000001, ((OneboxSearchLayout) owner.model2).rowPaddingSmall);
            itemWidget.getStyle().set(-10000000, ((OneboxSearchLayout) owner.model2).primaryWidth);
            itemWidget.setFont(BaseStyle.getInstance().getGraphic(1005));
            itemWidget.setColors(BaseStyle.getInstance().getColor(0),
                    BaseStyle.getInstance().getColor(8));
            Menu2 context = WidgetFactory.getInstance().createMenu();
            itemWidget.setContextMenu(context, 1);
            context.addItem("",1033005);
        }

        return itemWidget;
    }
}
