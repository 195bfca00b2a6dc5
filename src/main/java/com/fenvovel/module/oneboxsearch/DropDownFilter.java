/*
 * Filters a fixed item list and a history list against typed text and shows the matches as rows
 * under an edit field. setOverrides must run first: it fills items and history, which doFilter
 * reads, and makes this object both the field's filter and the list's adapter. doFilter builds a
 * new match vector, and publish stores it as visible. publish then hands run to the platform's
 * runLater, where the adapter is set again so the list reads getCount and getItemView over the new
 * rows.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.ActionRowWidget;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.frogui.widget.FilterRequest;
import com.fenvovel.ui.frogui.widget.FilterResult;
import com.fenvovel.ui.frogui.widget.ItemProvider;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;
import com.fenvovel.ui.frogui.widget.TextFilter;

import java.util.Vector;

/**
 * The drop-down list under an edit field: the items, then the history entries, whose text contains
 * the typed text, ignoring case. Each row sends the given command (none when 0) to the listener,
 * with the row's index in getItems as its id.
 */
class DropDownFilter extends TextFilter implements ItemProvider, Runnable {
    private Vector items;
    private Vector history;
    private int command;
    private DimensionSpec rowHeight;
    private EventHandler listener;
    private final ScrollableListWidget list = WidgetFactory.getInstance().createList(0);
    /**
     * Starts empty, so getCount is 0 before the first publish. Each publish replaces the whole
     * vector, so getItems and the row indexes always refer to the same snapshot.
     */
    private Vector visible = new Vector();

    void setOverrides(ActionRowWidget field, Vector items, Vector history, int command,
            DimensionSpec rowHeight) {
        // Null lists become empty vectors, so doFilter can loop over both without null checks.
        this.items = items == null ? new Vector() : items;
        this.history = history == null ? new Vector() : history;
        this.command = command;
        this.rowHeight = rowHeight;
        list.setAdapter(this);
        field.setWidgetStyle(this);
        field.setScreen(list);
    }

    /** The list's width. */
    void setListWidth(DimensionSpec width) {
        list.getTheme().set(-10000000, width);
    }

    /** The list's height. */
    void setListHeight(DimensionSpec height) {
        list.getTheme().set(-10000001, height);
    }

    void setListener(EventHandler listener) {
        this.listener = listener;
    }

    /** The entries the list shows now, in row order. */
    Vector getItems() {
        return visible;
    }

    /**
     * A null entry falls to String.valueOf and becomes "null", so typing "nul" matches it.
     */
    static String textOf(Object entry) {
        return entry instanceof Address ? ((Address) entry).getDisplayName() : String.valueOf(entry);
    }

    @Override
    protected FilterResult doFilter(FilterRequest req) {
        // Null text becomes "", and indexOf("") is 0, so an empty field keeps every entry. Items
        // are listed before history, and an entry found in both appears twice.
        String text = req.text == null ? "" : req.text.toLowerCase();
        Vector found = new Vector();
        Vector[] sources = { items, history };
        for (int s = 0; s < sources.length; s++) {
            for (int i = 0; i < sources[s].size(); i++) {
                String entryText = textOf(sources[s].elementAt(i));
                if (entryText != null && entryText.toLowerCase().indexOf(text) != -1) {
                    found.addElement(sources[s].elementAt(i));
                }
            }
        }
        FilterResult result = new FilterResult();
        result.text = req.text;
        result.count = found.size();
        result.data = found;
        return result;
    }

    @Override
    protected void publish(FilterResult result) {
        visible = (Vector) result.data;
        ((Platform) Platform.getInstance()).runLater(this);
    }

    /** Sets this as the list's adapter again, so the list shows the current rows. */
    @Override
    public void run() {
        list.setAdapter(this);
    }

    @Override
    public int getCount() {
        return visible.size();
    }

    @Override
    public int getItemWidth(int index) {
        return 0;
    }

    @Override
    public Component getItemView(int index, Component reuse, Component parent) {
        // A new row is built on each call, and its index is its id.
        AddressListItem row = WidgetFactory.getInstance().createToggleItem(index);
        row.setTitle2(textOf(visible.elementAt(index)));
        row.getTheme().set(-10000001, rowHeight);
        // With command 0 the row gets no menu.
        if (command != 0) {
            Menu2 menu = WidgetFactory.getInstance().createMenu();
            menu.addItem("", command);
            row.setMenu(menu, 1);
        }
        if (listener != null) {
            row.setFirstHandler(listener);
        }
        return row;
    }
}
