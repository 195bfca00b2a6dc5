package com.fenvovel.app.android.c2dm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * The service the push broadcasts are handed to: a registration answer goes to
 * {@link #onRegistered} or {@link #onRegistrationError} (the new id is stored after
 * onRegistered, so it can still compare it with the old one), a message goes to
 * {@link #onMessage}. The app's subclass is its C2DMReceiver.
 */
public abstract class C2DMBaseReceiver extends IntentService {
	public static final String REGISTRATION_CALLBACK_INTENT = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String C2DM_INTENT = "com.google.android.c2dm.intent.RECEIVE";

	public C2DMBaseReceiver(String senderId) {
		super(senderId);
	}

	protected abstract void onMessage(Context context, Intent intent);

	public abstract void onRegistrationError(Context context, String errorId);

	public void onRegistered(Context context, String registrationId) {
	}

	/** Hands a push broadcast to the app's C2DMReceiver service. */
	public static void handleIntent(Context context, Intent intent) {
		intent.setClassName(context, context.getPackageName() + ".C2DMReceiver");
		context.startService(intent);
	}

	@Override
	public void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		if (REGISTRATION_CALLBACK_INTENT.equals(intent.getAction())) {
			String registrationId = intent.getStringExtra("registration_id");
			String error = intent.getStringExtra("error");
			if (error != null) {
				onRegistrationError(context, error);
			} else if (registrationId != null) {
				onRegistered(context, registrationId);
				C2DMessaging.setRegistrationId(context, registrationId);
			}
		} else if (C2DM_INTENT.equals(intent.getAction())) {
			onMessage(context, intent);
		}
	}
}
