/*
 * Runnable queued by FeedbackLogUploader.showMessage that passes the stored text and duration to
 * MessageHost when the platform runs it.
 */
package com.fenvovel.module.feedback;

import com.fenvovel.app.MessageHost;

class ShowMessageTask implements Runnable {
	final FeedbackLogUploader owner;

	final CharSequence text;

	final int duration;

	ShowMessageTask(FeedbackLogUploader owner, CharSequence text, int duration) {
		this.owner = owner;
		this.text = text;
		this.duration = duration;
	}

	@Override
	public void run() {
		MessageHost.getInstance().showMessage(text, duration);
	}
}
