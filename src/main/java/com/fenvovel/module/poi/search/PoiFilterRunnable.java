/*
 * When run, sets the given item provider as the target list widget's adapter; PoiFilterList queues
 * it through the platform's runLater so the list reloads its items later.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.ui.frogui.widget.ItemProvider;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;

class PoiFilterRunnable implements Runnable {

	final PoiFilterList outer;
	final ScrollableListWidget target;
	final ItemProvider listener;

	PoiFilterRunnable(PoiFilterList outer, ScrollableListWidget target, ItemProvider listener) {
		this.outer = outer;
		this.target = target;
		this.listener = listener;
	}

	@Override
	public void run() {
		target.setAdapter(listener);
	}
}
