/*
 * Feeds the secret-key menu to a list widget. labels gives the row count and text. Each row gets a
 * one-item command list holding the action id at the same position, and the row at selectedIndex
 * gets a different font. owner is set as the first handler only on newly created widgets; reused
 * rows keep the handler they already have.
 */
package com.fenvovel.module.entry.secretkey;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.frogui.widget.ItemProvider;
import com.fenvovel.ui.frogui.widget.TextItemWidget;

/**
 * list adapter
 * 
 */
class SecretKeyListAdapter implements ItemProvider
{
    int selectedIndex;
    String[] labels;
    int[] actionIds;
    final SecretFunctionsScreen owner;

    SecretKeyListAdapter(SecretFunctionsScreen owner, String[] items, int[] actions)
    {
        this(owner, items, actions, -1);
    }
    
    SecretKeyListAdapter(SecretFunctionsScreen owner, String[] items, int[] actions, int selected)
    {
        this.owner = owner;
        selectedIndex = -1;
        labels = items;
        actionIds = actions;
        selectedIndex = selected;
    }

    /**
     * check boundary of index to get action id
     * @param index
     */
    private int actionIdAt(int index)
    {
        // A null array or an out-of-range index falls back to 1001001. With 12 actions, index 12
        // yields 1001001.
        return (actionIds != null && index >= 0 && index < actionIds.length) ? actionIds[index] : 1001001;
    }
    
    @Override
    public int getCount()
    {
        // A null labels array gives an empty list rather than an exception.
        return labels == null ? 0 : labels.length;
    }

    @Override
    public int getItemWidth(int position)
    {
        return 0;
    }

    @Override
    public Component getItemView(int position, Component rootView,
            Component parentView)
    {
        TextItemWidget ret;
        Menu2 m;
        int actionId;
        if(rootView == null)
        {
            ret = WidgetFactory.getInstance().createTextItemWidget(position);
            // labels[position] is not bounds-checked, so position must be below getCount.
            ret.setText2(labels[position]);
            actionId = actionIdAt(position);
            m = WidgetFactory.getInstance().createCommandList();
            m.addItem("", actionId);
            ret.setMenu(m, 1);
            ret.setFirstHandler(owner);            
            if(selectedIndex == position)
            {
                ret.setFont(
                        GraphicsFactory.getInstance().createFont(2, 1, 16));
            }
            else
            {
                ret.setFont(
                        GraphicsFactory.getInstance().createFont(2, 8, 16));                
            }
        }
        else
        {
            // A reused row must be a TextItemWidget. Its menu and font are rebuilt so it does not
            // keep the previous row's action.
            ret = (TextItemWidget)rootView;
            ret.setText2(labels[position]);
            actionId = actionIdAt(position);
            m = WidgetFactory.getInstance().createCommandList();
            m.addItem("", actionId);
            ret.setMenu(m, 1);
            if(selectedIndex == position)
            {
                ret.setFont(
                        GraphicsFactory.getInstance().createFont(2, 1, 16));
            }
            else
            {
                ret.setFont(
                        GraphicsFactory.getInstance().createFont(2, 8, 16));                
            }
        }
        return ret;
    }

}
