/*
 * Filters the recent-address list for the second entry row. doFilter matches the request text
 * against the Vector stored under recentListKey and returns the matches with their count. publish
 * then posts the matches to RecentAddressListUpdater on the UI thread.
 */
package com.fenvovel.module.adjuggler.home;

import com.fenvovel.module.adjuggler.SearchFilter;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.ui.frogui.widget.FilterRequest;
import com.fenvovel.ui.frogui.widget.FilterResult;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;
import com.fenvovel.ui.frogui.widget.TextFilter;

import java.util.Vector;

class RecentAddressLoadTask extends TextFilter 
{
    final SetHomeController owner;
    /**
     * Not final; RecentAddressListUpdater reads it through this task when the results are shown.
     */
    ScrollableListWidget listWidget;
    public RecentAddressLoadTask(final SetHomeController owner, ScrollableListWidget listWidget2) {
        this.owner = owner;
        listWidget = listWidget2;
    }

    @Override
    protected FilterResult doFilter(final FilterRequest request) {
        final FilterResult result = new FilterResult();

        // owner.model must hold a Vector under recentListKey, since size() is called on the
        // filtered result.
        Vector vector = SearchFilter.filter(request.text, owner.model.getVector(SetHomeKeys.recentListKey));
        
        result.text = request.text;

        result.data = vector;
        // count always equals the size of the returned Vector.
        result.count = vector.size();
     
        return result;
    }


    @Override
    protected void publish(final FilterResult result) {
        // publish relies on data being the Vector that doFilter stored.
        final Vector results = (Vector) result.data;

        ((Platform) Platform.getInstance()).runLater(new RecentAddressListUpdater(this, results));
    }
}
