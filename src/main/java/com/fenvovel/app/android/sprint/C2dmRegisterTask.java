package com.fenvovel.app.android.sprint;

import com.fenvovel.app.android.c2dm.C2DMessaging;
import com.fenvovel.data.dao.misc.MiscDao;

/**
 * Decides whether to request a C2DM registration, for the sender account the server gave or
 * else the fixed default.
 */
class C2dmRegisterTask implements Runnable {
    final FenvoVel app;

    C2dmRegisterTask(FenvoVel app) {
        this.app = app;
    }

    @Override
    public void run() {
        boolean registerNow = false;
        String deviceRegistrationID = C2DMessaging.getRegistrationId(app);
        // A missing or blank registration id, or disabled settings, forces registration without
        // consulting stored preferences.
        if (deviceRegistrationID == null || deviceRegistrationID.trim().length() == 0
                || !MiscDao.getInstance().getSettings().isEnabled()) {
            registerNow = true;
        } else {
            // Otherwise register only while preference 1028 is false, unless a changed sender
            // account below forces it.
            registerNow = !MiscDao.getInstance().getPreferences().getBoolean(1028);
            String c2dmGoogleAccount = MiscDao.getInstance().getServerDrivenConfigDao().getServerValue("C2DM_SENDER_GOOGLE_ACCOUNT");
            // Re-register when the server supplies a new, non-default sender account
            if (c2dmGoogleAccount != null && c2dmGoogleAccount.trim().length() > 0
                    && !c2dmGoogleAccount.equals(MiscDao.getInstance().getPreferences().getString(1025))
                    && !"c2dm.sender@mail.example".equals(c2dmGoogleAccount)) {
                MiscDao.getInstance().getPreferences().putString(1025, c2dmGoogleAccount);
                MiscDao.getInstance().getPreferences().commit();
                registerNow = true;
            }
        }
        // The sender is the account the server gave, once stored; else the fixed default.
        String sender = MiscDao.getInstance().getPreferences().getString(1025);
        if (registerNow) C2DMessaging.register(app, sender != null && sender.trim().length() > 0 ? sender : "c2dm.sender@mail.example");
    }
}
