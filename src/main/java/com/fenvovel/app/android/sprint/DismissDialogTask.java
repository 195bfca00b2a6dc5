/*
 * Runnable that dismisses its owning ExitDelayTask's dialog; ExitDelayTask posts it to the UI
 * thread.
 */
package com.fenvovel.app.android.sprint;

class DismissDialogTask implements Runnable
{
    final ExitDelayTask owner;

    DismissDialogTask(ExitDelayTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.dialog.dismiss();
    }
}
