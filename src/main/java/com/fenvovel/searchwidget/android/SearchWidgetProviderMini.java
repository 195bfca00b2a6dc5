/*
 * Answers app widget updates by forwarding each widget id to the shared AndroidWidgetFlow with
 * action 0, while the enable, disable and delete hooks do nothing. The Full and Half providers
 * differ only in the action code.
 */
package com.fenvovel.searchwidget.android;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.fenvovel.searchwidget.flow.android.AndroidWidgetFlow;

/**
 * SearchWidget Mini
 * 
 */
public class SearchWidgetProviderMini extends SearchWidgetProvider {
	
	@Override
	protected void onDisabledDelegate(Context context) {

	}

	@Override
	protected void onEnabledDelegate(Context context) {

	}

	@Override
	protected void onDeletedDelegate(Context context, int[] appWidgetIds) {
	}


	@Override
	public void onUpdateDelegate(Context context, 
			AppWidgetManager appWidgetManager,
			int[] appWidgetIds) 
	{
		int size = appWidgetIds.length;
		// One dispatch per id, in array order; an empty array dispatches nothing.
		for (int i = 0; i < size; ++i) 
		{
			AndroidWidgetFlow.getInstance().dispatchAction(
					0, 
					appWidgetIds[i]);
		}
	}
}
