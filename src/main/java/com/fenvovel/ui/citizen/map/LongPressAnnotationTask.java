/*
 * Runs from the platform's deferred queue and hands the search results of a release judged a long
 * press to the view's detail hit test.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.app.android.jni.GLEngineJNI$AnnotationSearchResult;

 class LongPressAnnotationTask implements Runnable {
	final GLEngineJNI$AnnotationSearchResult[] results;
	final AnnotationTouchDispatcher owner;

	LongPressAnnotationTask(AnnotationTouchDispatcher owner, GLEngineJNI$AnnotationSearchResult[] results) {
		this.owner = owner;
		this.results = results;
	}

	@Override
	public void run() {
		owner.view.hitTestAnnotationDetail(results);
	}

}
