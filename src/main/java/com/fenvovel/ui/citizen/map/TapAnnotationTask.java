package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine.AnnotationSearchResult;

 /**
  * Queued when a release lands within 20 px and 800 ms of the press.
  */
 class TapAnnotationTask implements Runnable {
	final AnnotationSearchResult[] results;
	final AnnotationTouchDispatcher owner;

	TapAnnotationTask(AnnotationTouchDispatcher owner, AnnotationSearchResult[] results) {
		this.owner = owner;
		this.results = results;
	}

	@Override
	public void run() {
		owner.view.onAnnotationTap(results);
	}
}
