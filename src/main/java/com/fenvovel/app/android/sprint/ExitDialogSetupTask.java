/*
 * UI-thread setup for the exit dialog: it swaps the activity's content for an empty LinearLayout,
 * then shows the non-cancelable progress dialog with a localized message.
 */
package com.fenvovel.app.android.sprint;

import android.app.ProgressDialog;
import android.widget.LinearLayout;

import com.fenvovel.i18n.LocalizedStrings;
import com.fenvovel.res.ResourceManager;

class ExitDialogSetupTask implements Runnable
{

    final FenvoVel nav;
    final ProgressDialog dialog;

    ExitDialogSetupTask(FenvoVel nav, ProgressDialog dialog)
    {
        this.nav = nav;
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        LinearLayout layout = new LinearLayout(nav);
        nav.setContentView(layout);

        dialog.setCancelable(false);
        LocalizedStrings strs = ResourceManager.getInstance().getStrings();
        // The text is looked up with key 5153 in the common table; if no strings are loaded or the
        // lookup gives null, the English fallback below is used.
        String message = strs != null ? strs.lookup(5153, "common") : null;

        if (message == null)
        {
            message = "Application is exiting...";
        }

        dialog.setMessage(message);
        dialog.show();
    }
}
