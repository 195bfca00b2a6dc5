/*
 * Broadcast receiver that hands MaiTai replies to its listener. For an intent whose action equals
 * FenvoVel.ACTION_RESPONSE, it passes the response extra that sendMaiTaiResponse attaches to
 * finishWithResponse, or null when there is none; other actions are ignored.
 */
package com.fenvovel.app.android.sprint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvovel.logger.Logger;

class MaiTaiResponseReceiver extends BroadcastReceiver
{

    final MaiTaiListener listener;

    MaiTaiResponseReceiver(MaiTaiListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            // A null action throws here and is caught below, so the listener is not called.
            if (intent.getAction().equals(FenvoVel.ACTION_RESPONSE))
            {
                Object data = null;

                // A failure reading extras is only logged, leaving data null so the listener still
                // gets called.
                try
                {
                    if (intent.getExtras() != null)
                    {
                        data = intent.getExtras().get("com.fenvovel.maitai.response");
                    }
                }
                catch (Exception ex)
                {
                    Logger.logError(getClass().getName(), ex);
                }

                listener.finishWithResponse(data);
            }
        }
        catch (Throwable ex)
        {
            Logger.logError(getClass().getName(), ex);
        }
    }

}
