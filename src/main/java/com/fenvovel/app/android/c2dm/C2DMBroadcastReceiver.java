/*
 * Receives broadcasts and hands each intent to C2DMBaseReceiver.handleIntent. It reports
 * RESULT_OK, with no data or extras, only when that call returns normally. Anything thrown is
 * passed to Logger.log instead.
 */
package com.fenvovel.app.android.c2dm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvovel.logger.Logger;

public class C2DMBroadcastReceiver extends BroadcastReceiver {
	
	 @Override
     public final void onReceive(Context context, Intent intent)
     {
         try {
     		C2DMBaseReceiver.handleIntent(context, intent);
     		setResult(Activity.RESULT_OK, null /* data */, null /* extra */);
         } catch (Throwable t) {
         	Logger.log(getClass().getName(), t);
         }
     }
     
}
