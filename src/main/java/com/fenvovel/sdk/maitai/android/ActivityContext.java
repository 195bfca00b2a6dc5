package com.fenvovel.sdk.maitai.android;

import android.content.Context;

/**
 * The activity that starts requests, and the intent action they are sent with.
 */
public class ActivityContext {
	public final Context activity;
	public final String action;

	public ActivityContext(Context activity, String action) {
		this.activity = activity;
		this.action = action;
	}
}
