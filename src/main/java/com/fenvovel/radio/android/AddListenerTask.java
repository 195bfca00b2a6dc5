/*
 * A Runnable that AndroidRadioProvider.addListener posts to the UI thread when its context is an
 * Activity. It wraps the listener in a PhoneStateHandler, records the pair in the owner's map and
 * subscribes to signal strength and service state.
 */
package com.fenvovel.radio.android;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.fenvovel.radio.RadioListener;

class AddListenerTask implements Runnable {
    final AndroidRadioProvider owner;

    final RadioListener listener;

    AddListenerTask(AndroidRadioProvider owner, RadioListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        PhoneStateHandler handler = new PhoneStateHandler(listener);
        // The map entry is what removeListener uses later to find this handler and unsubscribe it.
        owner.listeners.put(listener, handler);

        TelephonyManager manager = (TelephonyManager) owner.context
                .getSystemService(Context.TELEPHONY_SERVICE);
        manager.listen(handler, PhoneStateListener.LISTEN_SIGNAL_STRENGTH
                | PhoneStateListener.LISTEN_SERVICE_STATE);
    }
}
