/*
 * A Runnable that AndroidRadioProvider.removeListener posts to the UI thread when its context is
 * an Activity. It stops all callbacks to one handler with LISTEN_NONE; the caller has already
 * dropped the map entry.
 */
package com.fenvovel.radio.android;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class RemoveListenerTask implements Runnable {
    final AndroidRadioProvider owner;

    final PhoneStateHandler phoneListener;

    RemoveListenerTask(AndroidRadioProvider owner, PhoneStateHandler phoneListener) {
        this.owner = owner;
        this.phoneListener = phoneListener;
    }

    @Override
    public void run() {
        TelephonyManager manager = (TelephonyManager) owner.context
                .getSystemService(Context.TELEPHONY_SERVICE);

        manager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    }
}
