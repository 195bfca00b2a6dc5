/*
 * Filters a fixed address Vector against typed text through SearchFilter.filterAddresses and
 * stores the matches on the controller. Publishing is handed to a SearchResultUpdateTask run
 * through Platform.runLater, which installs a new adapter over those matches.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.module.adjuggler.SearchFilter;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.ui.citizen.ActionRowWidget;
import com.fenvovel.ui.frogui.widget.FilterRequest;
import com.fenvovel.ui.frogui.widget.FilterResult;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;
import com.fenvovel.ui.frogui.widget.TextFilter;

import java.util.Vector;

class AddressSearchWidget extends TextFilter
{
  final SearchResultsController owner;
  ScrollableListWidget widget;
  private Vector             items;
  ActionRowWidget panel;

  public AddressSearchWidget(SearchResultsController owner,ActionRowWidget panel, ScrollableListWidget widget,Vector items)
  {
    super();
    this.owner  = owner;
    this.widget = widget;
    this.items  = items;
    this.panel  = panel;
  }
  @Override
  protected FilterResult doFilter(FilterRequest request)
  {
    FilterResult result = new FilterResult();

    Vector emphasize=  SearchFilter.filterAddresses(request.text, items,false);
    result.text  = request.text;

    result.data  = emphasize;
    result.count = emphasize.size();

    // Replaced on every filter pass, before publish runs, so getResults reflects the latest text.
    owner.results = emphasize;
    return result;
  }

  @Override
  protected void publish(FilterResult status)
  {
    // The list widget is touched only inside the queued task, not in this call.
    Vector result = (Vector)status.data;
    ((Platform)Platform.getInstance()).runLater(new SearchResultUpdateTask(this, result));
  }
}
