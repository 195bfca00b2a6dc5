/*
 * Sends one DSR request through the comm manager, with a DsrStreamHandler carrying the body, and
 * listens for its outcome. send must run before onFailed means anything, since it records the
 * session id that onFailed compares against; a failure is reported only if the session has not
 * changed since.
 */
package com.fenvovel.dsr.impl;

import com.fenvovel.comm.JobListener;
import com.fenvovel.comm.Transaction;
import com.fenvovel.dsr.DsrManager;
import com.fenvovel.dsr.DsrResult;
import com.fenvovel.dsr.util.TaskScheduler;
import com.fenvovel.threadpool.ThreadPool;
import com.fenvovel.util.ValueCache;

public class DsrRequest implements JobListener {

    protected DsrStreamHandler handler;

    protected DsrResult session;

    protected int requestType;

    protected ThreadPool threadPool;

    protected long startTimeMs;

    protected long sessionId;

    public DsrRequest(DsrStreamHandler a_handler, ThreadPool a_threadPool, DsrResult a_session, int a_synchronousRequest) {
        handler = a_handler;
        requestType = a_synchronousRequest;
        session = a_session;
        threadPool = a_threadPool;
    }

    public void send() {
        startTimeMs = System.currentTimeMillis();
        // errors are reported only while this request's session is the current one
        sessionId = session.getId();
        // The request goes out under the name dsr_request, which cancel uses to cancel it.
        DsrManager.getInstance().getCommManager().sendRequest("dsr_request", DsrManager.getInstance().getRequestContext(), null, handler,
                requestType, 45000L, this);
    }

    /**
     * Always allows sending, whatever transaction is current.
     */
    public boolean canSend(Transaction a_currTrans) {
        return true;
    }

    public void cancel() {
        DsrManager.getInstance().getCommManager().cancelRequest("dsr_request");
        // The handler is also cancelled so its read and write loops stop early.
        if (handler != null)
            handler.cancel();
    }

    public void onSuccess(Transaction a_finishedTrans) {
    }

    public void onFailed(Transaction a_finishedTrans) {
        if (sessionId == session.getId()) {
            TaskScheduler.scheduleNotify(threadPool, 4, ValueCache.boxInt(-1));
        }
    }

    public void onStateChanged(Transaction a_finishedTrans) {
    }

    public void onDataReceived(Transaction a_completedTrans) {
    }
}
