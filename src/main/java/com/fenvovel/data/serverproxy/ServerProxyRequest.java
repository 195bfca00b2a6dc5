package com.fenvovel.data.serverproxy;

import com.fenvovel.comm.JobListener;
import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.comm.Transaction;

/**
 * One request to the server: sends its body through the NetworkClient, hands the answer to
 * processResponse and tells the listener how it went.
 */
public abstract class ServerProxyRequest implements JobListener {
    protected RequestConfig config;
    protected NetworkClient networkClient;
    protected ProxyListener listener;
    /** 0 when the server answered with success. */
    protected int status;
    protected String errorMessage;
    protected String responseDetail;
    protected String currentAction;
    protected String statusText;

    public ServerProxyRequest(RequestConfig config, NetworkClient networkClient, ProxyListener listener) {
        this.config = config;
        this.networkClient = networkClient;
        this.listener = listener;
    }

    /** Reads the answer body and sets status and errorMessage. */
    protected abstract void processResponse(byte[] data);

    /** Sends data as the request named action. */
    protected void sendData(byte[] data, String action, byte retries, long timeout) {
        currentAction = action;
        status = 0;
        // Without its own config the request goes where the service locator maps its action.
        RequestConfig target = config != null ? config : networkClient.getLocator().getConfig(action);
        networkClient.sendRequest(action, target, data, null, retries, timeout, this);
    }

    public String getRequestName() {
        return currentAction;
    }

    public int getErrorCode() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getStatusText() {
        return statusText;
    }

    public void cancel() {
        if (currentAction != null) {
            networkClient.cancelRequest(currentAction);
        }
    }

    /** Tells the listener the outcome once the whole answer is read. */
    protected void notifyComplete() {
        if (listener == null) {
            return;
        }
        if (status == 0) {
            listener.onServerResponse(this, responseDetail);
        } else {
            listener.onTransactionError(this);
        }
    }

    public boolean canSend(Transaction transaction) {
        return listener == null || listener.onRequestStart(this);
    }

    public void onStateChanged(Transaction transaction) {
        if (listener != null) {
            listener.onProgress(this, transaction.type);
        }
    }

    public void onDataReceived(Transaction transaction) {
        if (transaction.data != null) {
            processResponse(transaction.data);
        }
    }

    public void onSuccess(Transaction transaction) {
        notifyComplete();
    }

    public void onFailed(Transaction transaction) {
        if (transaction.errorMessage != null) {
            errorMessage = transaction.errorMessage;
        }
        if (listener != null) {
            listener.onNetworkError(this, transaction.status);
        }
    }
}
