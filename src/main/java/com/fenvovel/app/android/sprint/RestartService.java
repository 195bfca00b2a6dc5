/*
 * Restarts the app by broadcasting the exit action that ExitAppReceiver checks for. It waits 2300
 * ms for the shutdown, then relaunches FenvoVel using the received intent.
 */
package com.fenvovel.app.android.sprint;

import android.app.IntentService;
import android.content.Intent;

public class RestartService extends IntentService 
{
	public RestartService() 
	{
		super("RestartService");
	}

	@Override
	protected void onHandleIntent(Intent intent) 
	{
		Intent i = new Intent();
		i.setAction("com.fenvovel.intent.action.EXIT_APP");
		sendBroadcast(i);
		try
		{
			Thread.sleep(2300);
		}
		catch(Exception e)
		{
		}
		
		// NEW_TASK is required when starting an activity from a service.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClassName(this, FenvoVel.class.getName());
		startActivity(intent);
	}
}
