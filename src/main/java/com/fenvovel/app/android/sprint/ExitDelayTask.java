/*
 * Started on its own thread by showExitProgress: it sleeps 1.5 s, then finishes the activity and
 * posts a DismissDialogTask that closes the shared exit dialog on the UI thread.
 */
package com.fenvovel.app.android.sprint;

import android.app.ProgressDialog;

import com.fenvovel.logger.Logger;

class ExitDelayTask implements Runnable
{
    final FenvoVel nav;
    final ProgressDialog dialog;

    ExitDelayTask(FenvoVel nav, ProgressDialog dialog)
    {
        this.nav = nav;
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        try
        {
            Thread.sleep(1500);
        }
        catch (InterruptedException ex)
        {
            Logger.logError(getClass().getName(), ex);
        }
        finally
        {
            // This sits in finally, so an interrupted sleep still finishes the activity and
            // dismisses the dialog.
            nav.finish();
            nav.runOnUiThread(new DismissDialogTask(this));
        }
    }
}
