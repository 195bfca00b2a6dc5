/*
 * Runnable that makes the receiver vibrate (800L) and then play a ringtone (1L) on the given
 * context; any Throwable is logged, so nothing escapes run.
 */
package com.fenvovel.app.android.sprint;

import android.content.Context;

import com.fenvovel.logger.Logger;

class C2DMRetryTask implements Runnable
{

    final C2DMReceiver receiver;
    final Context context;

    C2DMRetryTask(C2DMReceiver receiver, Context context)
    {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run()
    {
        try
        {
            receiver.vibrate(context, 800L);
            receiver.playRingtone(context, 1L);
        }
        catch (Throwable ex)
        {
            Logger.logError(getClass().getName(), ex);
        }
    }

}
