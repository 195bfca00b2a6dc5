/*
 * Watches connectivity broadcasts through a ConnectivityReceiver and cancels every registered
 * handler when the receiver accepts one. reset registers the receiver with the context given by
 * setContext, flush unregisters it, and the registered flag tells the receiver whether to act.
 */
package com.fenvovel.comm.android;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.fenvovel.comm.Cancelable;
import com.fenvovel.comm.HandlerRegistry;

public class ConnectivityNotifier extends HandlerRegistry {

    private Context context;

    /**
     * Package-private so the receiver can ignore broadcasts delivered after flush.
     */
    boolean registered;

    private ConnectivityReceiver receiver = new ConnectivityReceiver(this);

    boolean isWimaxType(int type) {
        return type == ConnectivityManager.TYPE_WIMAX;
    }

    boolean isMobileType(int type) {
        return type == ConnectivityManager.TYPE_MOBILE;
    }


    /**
     * Each handler must be a Cancelable or the cast throws; each cancel runs in its own AsyncTask.
     */
    final synchronized void notifyListeners() {
        for (int i = 0, total = handlers.size(); i < total; i++) {
            Cancelable listener = (Cancelable) handlers.elementAt(i);
            new NotifyTask(this, listener).execute();
        }
    }

    public void setContext(Context ctx) {
        this.context = ctx;
    }

    @Override
    public synchronized void reset() {
        // setContext must be called first, since context is dereferenced here; the flag keeps
        // repeat calls to a single registration.
        if (!registered) {
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(receiver, iFilter);
            registered = true;
        }
    }

    @Override
    public synchronized void flush() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

}
