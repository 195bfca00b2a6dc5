/*
 * Queued by AnnotationTouchDispatcher for a release near and soon after the press, and passes the
 * search results to the view's tap handler.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.app.android.jni.GLEngineJNI$AnnotationSearchResult;

 class TapAnnotationTask implements Runnable {
	final GLEngineJNI$AnnotationSearchResult[] results;
	final AnnotationTouchDispatcher owner;

	TapAnnotationTask(AnnotationTouchDispatcher owner, GLEngineJNI$AnnotationSearchResult[] results) {
		this.owner = owner;
		this.results = results;
	}

	@Override
	public void run() {
		owner.view.onAnnotationTap(results);
	}
}
