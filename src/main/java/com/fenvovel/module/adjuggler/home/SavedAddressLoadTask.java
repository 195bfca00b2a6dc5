/*
 * Filters saved addresses for the first entry row. doFilter passes the request text and the Vector
 * under recentAddressesKey to SearchFilter.filterAddresses, returns the matches with their count,
 * and also stores them under savedAddressesKey. publish posts the matches to
 * SavedAddressListUpdater on the UI thread.
 */
package com.fenvovel.module.adjuggler.home;

import com.fenvovel.module.adjuggler.SearchFilter;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.ui.frogui.widget.FilterRequest;
import com.fenvovel.ui.frogui.widget.FilterResult;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;
import com.fenvovel.ui.frogui.widget.TextFilter;

import java.util.Vector;

class SavedAddressLoadTask extends TextFilter 
{
    final SetHomeController owner;
    ScrollableListWidget listWidget;
    public SavedAddressLoadTask(final SetHomeController owner, ScrollableListWidget listWidget2) {
        this.owner = owner;
        listWidget = listWidget2;
    }

    @Override
    protected FilterResult doFilter(final FilterRequest request) {
        final FilterResult result = new FilterResult();

        // The false argument is passed through unchanged to SearchFilter.filterAddresses.
        Vector vector = SearchFilter.filterAddresses(request.text, owner.model.getVector(SetHomeKeys.recentAddressesKey), false);
        
        result.text = request.text;

        result.data = vector;
        result.count = vector.size();

        // The controller resolves a tapped saved item by indexing this stored Vector with the
        // item's id, so it must be the same Vector the list is shown from; otherwise index 2 could
        // name a different address than the third visible row.
        owner.model.put(SetHomeKeys.savedAddressesKey, vector);
     
        return result;
    }

    @Override
    protected void publish(final FilterResult result) {
        // Must be the Vector stored by doFilter.
        final Vector results = (Vector) result.data;

        ((Platform) Platform.getInstance()).runLater(new SavedAddressListUpdater(this, results));
    }
}
