package com.fenvovel.ui.citizen.map;

import com.fenvovel.map.IMapEngine.AnnotationSearchResult;

 /**
  * Queued for any release over an annotation that misses the tap distance or time, including one
  * with no recorded press.
  */
 class LongPressAnnotationTask implements Runnable {
	final AnnotationSearchResult[] results;
	final AnnotationTouchDispatcher owner;

	LongPressAnnotationTask(AnnotationTouchDispatcher owner, AnnotationSearchResult[] results) {
		this.owner = owner;
		this.results = results;
	}

	@Override
	public void run() {
		owner.view.hitTestAnnotationDetail(results);
	}

}
