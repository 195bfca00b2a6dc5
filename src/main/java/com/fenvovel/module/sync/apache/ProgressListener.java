/*
 * Callback interface that reports progress as a total and a running counter.
 */
package com.fenvovel.module.sync.apache;

public interface ProgressListener {
	void onProgress(int total, int counter);
}
