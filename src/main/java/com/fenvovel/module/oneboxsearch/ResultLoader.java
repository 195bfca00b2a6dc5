/*
 * Filters the full result vector by the typed text and hands the matches to the UI. doFilter runs
 * SearchFilter.filter over results2 and fills a FilterResult. publish then schedules a
 * ListUpdateTask through Platform.runLater, which reads listWidget and screen when it runs.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.module.adjuggler.SearchFilter;
import com.fenvovel.ui.citizen.ActionRowWidget;
import com.fenvovel.ui.frogui.widget.FilterRequest;
import com.fenvovel.ui.frogui.widget.FilterResult;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;
import com.fenvovel.ui.frogui.widget.TextFilter;

import java.util.Vector;

class ResultLoader extends TextFilter {
	final SearchResultsController owner;
	ScrollableListWidget listWidget;
	private Vector results2;
	ActionRowWidget screen;

	public ResultLoader(SearchResultsController searchResultsController, ActionRowWidget screen, ScrollableListWidget listWidget, Vector results2) {
		owner = searchResultsController;
		this.listWidget = listWidget;
		this.results2 = results2;
		this.screen = screen;
	}

	/* (non-Javadoc)
	 * @see com.fenvovel.ui.frogui.widget.TextFilter#doFilter(com.fenvovel.ui.frogui.widget.FilterRequest)
	 */
	@Override
	protected FilterResult doFilter(FilterRequest input) {
		FilterResult result = new FilterResult();
		// results2 is not changed here, so each call filters the full original list.
		Vector results = SearchFilter.filter(input.text, results2);
		result.text = input.text;
		result.data = results;
		// count matches the vector size, for example 0 when nothing matches.
		result.count = results.size();
		return result;
	}

	/* (non-Javadoc)
	 * @see com.fenvovel.ui.frogui.widget.TextFilter#publish(com.fenvovel.ui.frogui.widget.FilterResult)
	 */
	@Override
	protected void publish(FilterResult result) {
		// The vector is taken from data, where doFilter stored it, and applied later through
		// runLater rather than here.
		Vector results = (Vector)result.data;
        ((com.fenvovel.tnui.core.Platform)com.fenvovel.tnui.core.Platform.getInstance()).runLater(new ListUpdateTask(this, results));
	}
}
