/*
 * Accepts broadcasts but does nothing in onReceive, so every delivered intent is ignored.
 */
package com.fenvovel.app.android.sprint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DeviceBootCompletedTrigger extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
