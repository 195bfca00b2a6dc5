package com.fenvovel.module.sync.apache;

import com.fenvovel.comm.JobListener;
import com.fenvovel.comm.Transaction;

/**
 * Listens to one resource request of SyncTask: lets it go; SyncResponseHandler marks the node
 * once its body is read, and the session keeps what arrived.
 */
class MisLogItem implements JobListener {
    public boolean canSend(Transaction transaction) {
        return true;
    }

    public void onStateChanged(Transaction transaction) {
    }

    public void onDataReceived(Transaction transaction) {
    }

    public void onSuccess(Transaction transaction) {
        SyncSession.getInstance().onRequestDone(transaction, true);
    }

    public void onFailed(Transaction transaction) {
        SyncSession.getInstance().onRequestDone(transaction, false);
    }
}
