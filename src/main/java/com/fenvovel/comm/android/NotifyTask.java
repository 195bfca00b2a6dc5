/*
 * AsyncTask that calls cancel on one listener off the main thread; doInBackground returns null,
 * and no result handling follows.
 */
package com.fenvovel.comm.android;

import android.os.AsyncTask;

import com.fenvovel.comm.Cancelable;

class NotifyTask extends AsyncTask {

    final ConnectivityNotifier cn;

    final Cancelable listener;

    NotifyTask(ConnectivityNotifier cn, Cancelable listener) {
        super();
        this.cn = cn;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object... params) {
        listener.cancel();
        return null;
    }
}
