/*
 * Queued by AnnotationTouchDispatcher when a press lands on an annotation, and passes that press's
 * search results to the view's hit test.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.app.android.jni.GLEngineJNI$AnnotationSearchResult;

 class PressAnnotationTask implements Runnable {
	final GLEngineJNI$AnnotationSearchResult[] results;
	final AnnotationTouchDispatcher owner;

	PressAnnotationTask(AnnotationTouchDispatcher owner, GLEngineJNI$AnnotationSearchResult[] results) {
		this.owner = owner;
		this.results = results;
	}

	@Override
	public void run() {
		owner.view.hitTestAnnotation(results);
	}

}
