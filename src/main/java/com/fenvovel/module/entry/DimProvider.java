package com.fenvovel.module.entry;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.app.ThreadPoolRegistry;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.json.DimProxy;
import com.fenvovel.logger.Logger;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.telephony.PhoneService;
import com.fenvovel.threadpool.TaskLoop;

/**
 * DIM manager, handle DIM operation.
 */
public class DimProvider implements ProxyListener, TaskLoop {
    /** singleton instance. */
    private static DimProvider instance = new DimProvider();
    
    /** ptn fetched from server. */
    protected String ptn;
    
    /** error message used when a request fails. */
    protected String errorMessage;
    
    /** token fetched from server. */
    protected String token;
    
    /** short code fetched from server. */
    protected String shortCode;
    
    /** device key fetched from server. */
    protected String deviceKey;
    
    /** the retry times for sending message to server. */
    protected int retryCount;
    
    /** synchronize token. */
    protected Object tokenLock = new Object();
    
    /** synchronize retryLoop. */
    protected Object retryLock = new Object();

    /** synchronize sending ptn request. */
    protected Object requestLock = new Object();

    /** indicate whether client can fallback to login page. */
    protected boolean allowFallback = true;
    
    /** whether the phone number is encrypted by the device. */
    protected boolean ptnEncrypted = false;
    
    /** indicate whether DIM work is finished. */
    protected boolean ptnReady = false;
    
    /** current DIM requesting token or not. */
    protected volatile boolean requesting = false;
    
    /** retry intervals in milliseconds fetched from server. */
    protected int[] retryIntervals = null;
    
    /** time to wait for sending ptn to server each times, in milliseconds. */
    protected int requestWaitMs = 0;

    /** only create one instance of DIM. */
    private DimProvider() {
    }

    public static DimProvider getInstance() {
        return instance;
    }

    /**
     * handle request failure.
     * 
     * @param request server request.
     */
    private void handleResult(ServerProxyRequest request) {
        // Both onResponse and onRequestFailed come here. A token failure releases every waiter,
        // while a PTN failure only cuts the current request wait short so the retry loop moves on.
        if (request instanceof DimProxy) {
            errorMessage = ResourceManager.getInstance().getStrings().lookupString(5020, "common");
            if (request.getRequestName().equals("GetToken")) {
                // get token fails, notify all
                notifyAllWaiters();
            } else if (request.getRequestName().equals("GetPTN")) {
                // get ptn fails, notify retry loop
                notifyRetry();
            }
        }
    }

    /**
     * get ptn from server.
     * 
     * @return device ptn.
     * @throws InterruptedException
     */
    private String fetchPtn() throws InterruptedException {
        String phoneNumber = PhoneService.getInstance().getInfo().number;
        DimProxy request = new DimProxy(null, ServerConfig.getInstance()
                .getPrimaryComm(), this);
        request.requestToken(phoneNumber);
        
        synchronized (tokenLock) {
            // This blocks for at most 60000 ms waiting for the GetToken reply; onResponseData or
            // notifyAllWaiters ends the wait early, and a reply that came first skips it.
            if (token == null && !ptnReady) {
                tokenLock.wait(60000);
            }
        }
        request.release();

        // retry loop after server response.
        retryPtnRequests();
        
        // make sure all waiters are notified after retry loop
        notifyAllWaiters();

        // A non-empty ptn wins over any earlier error. Otherwise a set error message becomes an
        // IllegalStateException, and with no message the null or empty ptn is returned.
        if (ptn != null && ptn.length() > 0) {
            return ptn;
        } else {
            if (errorMessage != null && errorMessage.length() > 0) {
                throw new IllegalStateException(errorMessage);
            }
        }

        return ptn;
    }
    
    /**
     * retry loop, send message to server and fetch ptn.
     */
    private void retryPtnRequests() {
        // The message and the loop need a token from this run's GetToken reply, so a run with a
        // failed token skips them. retryCount is reset only in reset(), not here.
        if (token != null && retryIntervals != null && retryIntervals.length > 0) {
            PhoneService.getInstance().sendMessage(shortCode, token);
            
            // Each pass waits one interval, then requests the PTN and waits up to requestWaitMs.
            // With the default intervals and a 15000 ms request wait, this takes at most 3 ×
            // (15000 + 15000) = 90000 ms.
            while(retryCount < retryIntervals.length && !ptnReady) {
                synchronized (retryLock) {
                    // wait for some time
                    try {
                        Logger.log(0, getClass().getName(), "DimProvider - retry time:" + retryCount + ", interval:" + retryIntervals[retryCount] + "ms");
                        // Only notifyAllWaiters ends this wait early; notifyRetry signals
                        // requestLock only.
                        retryLock.wait(retryIntervals[retryCount]);
                    } catch (InterruptedException e) {
                        Logger.logException(getClass().getName(), e);
                    }
                }
                
                // check it's not ready yet
                if(ptnReady) {
                    break;
                }
                
                Logger.log(0, getClass().getName(), "DimProvider - retry time:" + retryCount + ", start request PTN !!!");
                
                // try to fetch PTN after some time
                DimProxy request = new DimProxy(null, ServerConfig.getInstance()
                        .getPrimaryComm(), this);
                request.requestPtn(token, ptnEncrypted, (byte) 0, 30000);
                
                // wait for the ptn response, at most requestWaitMs
                synchronized (requestLock) {
                    try {
                        Logger.log(0, getClass().getName(), "DimProvider - retry time:" + retryCount + ", request work wait:" + requestWaitMs + "ms");
                        // notifyRetry ends this wait when a PTN reply is empty or fails, so the
                        // next interval starts without waiting out requestWaitMs.
                        requestLock.wait(requestWaitMs);
                    } catch (InterruptedException e) {
                        Logger.logException(getClass().getName(), e);
                    }
                }
                request.release();
                
                Logger.log(0, getClass().getName(), "DimProvider - retry time:" + retryCount + ", request work wait, wake up now!!!");
                
                // increase count
                retryCount++;
            }
        }
        
        // interrupt threads waiting for phone number
        notifyAllWaiters();
    }
    
    @Override
    public void stop() {
    }

    @Override
    public void run(int taskId) {
        try {
            requesting = true;
            fetchPtn();

            // An empty result with an encrypted ptn is stored as setting flag 1032. If fetchPtn
            // throws, this step is skipped and the exception is only logged.
            if ((ptn == null || ptn.length() == 0) && ptnEncrypted) {
                MiscDao.getInstance().getSettings().set(1032, true);
                MiscDao.getInstance().getSettings().clear();
            }
        } catch (Exception e) {
            Logger.logException(getClass().getName(), e);
        } finally {
            // requesting is cleared even when the fetch throws.
            requesting = false;
        }
    }
    
    @Override
    public void onNetworkError(ServerProxyRequest request, byte result) {
        handleResult(request);
    }

    @Override
    public void onServerResponse(ServerProxyRequest request, String response) {
        if (request instanceof DimProxy) {
            DimProxy tokenRequest = (DimProxy) request;

            if (request.getRequestName().equals("GetToken")) {
                if (request.getErrorCode() == 0) {
                    token = tokenRequest.getToken();
                    shortCode = tokenRequest.getShortCode();
                    
                    deviceKey = tokenRequest.getDeviceKey();
                    
                    // get retry information from GetToken response
                    retryIntervals = tokenRequest.getRetryIntervals();
                    if(retryIntervals == null) {
                        // When the server sends no intervals, the loop retries three times, 15000
                        // ms apart.
                        retryIntervals = new int[]{15000, 15000, 15000};
                    }
                    
                    int waitTime = tokenRequest.getRequestWaitTime();
                    // Wait times of 5000 ms or less are replaced by 15000 ms; for example, 3000
                    // becomes 15000, while 8000 is kept.
                    if(waitTime > 5000) {
                        requestWaitMs = waitTime;
                    } else {
                        requestWaitMs = 15000;
                    }
                    
                    Logger.log(0, getClass().getName(), "DimProvider - token received:" + (token != null));
                    Logger.log(0, getClass().getName(), "DimProvider - shortcode:" + shortCode);

                    // client will display sign-in button if this is true.
                    allowFallback = tokenRequest.isAllowFallback();
                    ptnEncrypted = tokenRequest.isPtnEncrypted();

                    Logger.log(0, getClass().getName(), "DimProvider - isAllowFallback:" + allowFallback);
                    Logger.log(0, getClass().getName(),
                            "DimProvider - isPtnEncrypted:" + ptnEncrypted);
                    
                    synchronized (tokenLock) {
                        // This wakes the token wait in fetchPtn so it goes on into the retry loop.
                        tokenLock.notifyAll();
                    }
                } else {
                    // A rejected token ends the whole process with an empty ptn.
                    ptn = "";
                    notifyAllWaiters();
                }
            } else if (request.getRequestName().equals("GetPTN")) {
                if (request.getErrorCode() == 0) {
                    errorMessage = null;
                    ptn = tokenRequest.getPtn();

                    // The text "null", in any case and with surrounding spaces, counts as no
                    // number.
                    if ((ptn == null) || (ptn.trim().equalsIgnoreCase("null"))) {
                        ptn = "";
                    }
                    Logger.log(0, getClass().getName(), "DimProvider - ptn:" + ptn);
                    
                    // get ptn can end wait loop
                    if (ptn == null || ptn.trim().length() <= 0) {
                        // notify retry loop when fail to fetch PTN from server
                        notifyRetry();
                    } else {
                        // notify all threads when get PTN from server
                        notifyAllWaiters();
                    }
                } else {
                    ptn = "";
                    // A failed GetPTN clears ptn and lets the loop try the next interval.
                    notifyRetry();
                }
            }
        }
    }
    
    @Override
    public boolean onRequestStart(ServerProxyRequest request) {
        return true;
    }

    @Override
    public void onTransactionError(ServerProxyRequest request) {
        handleResult(request);
    }
    
    @Override
    public void onProgress(ServerProxyRequest request, byte status) {
    }
    
    @Override
    public boolean isStopped() {
        // The task counts as stopped once the ptn work has finished.
        return ptnReady;
    }
    
    /** reset DIM manager for next login. */
    public void reset() {
        // notify all waiters, new process will begin
        ptnReady = true;
        // ptnReady is set just before this call so that waiters from an earlier run leave their
        // loops once woken. It is cleared again below for the new run, once that earlier run has
        // ended, so it does not go on with the new run's state.
        notifyAllWaiters();
        while (requesting) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Logger.logException(getClass().getName(), e);
            }
        }
        
        ptnReady = false;
        ptn = null;
        errorMessage = null;
        token = null;
        shortCode = null;
        deviceKey = null;
        
        // retryIntervals, requestWaitMs, allowFallback and ptnEncrypted are not cleared and keep
        // the previous run's values until a new token reply arrives.
        retryCount = 0;
        
        // This is set before the task is queued so isRequesting already returns true before run()
        // starts.
        requesting = true;
        
        ThreadPoolRegistry.getExecutor(2).addTask(this);
    }

    /**
     * get ptn.
     * @return ptn.
     */
    public String getPtn() {
        return ptn;
    }

    /**
     * if client can fall back to login page.
     * 
     * @return true if user can fall back to login page, otherwise false.
     */
    public boolean isAllowFallback() {
        return allowFallback;
    }

    public boolean isPtnEncrypted() {
        return ptnEncrypted;
    }
    
    /**
     * is getting token
     * 
     * @return true is getting token
     */
    public boolean isRequesting() {
        return requesting;
    }
    
    /**
     * notify all threads when ptn work is finished.
     */
    protected void notifyAllWaiters() {
        Logger.log(0, getClass().getName(), "DimProvider - get ptn finish, notify all");
        
        // set flag to indicate work is done
        ptnReady = true;
        
        // notify all threads
        synchronized (tokenLock) {
            // ptnReady is set before notifying so every woken waiter sees the work as done.
            tokenLock.notifyAll();
        }
        
        synchronized (retryLock) {
            retryLock.notifyAll();
        }
        
        synchronized (requestLock) {
            requestLock.notifyAll();
        }
    }
    
    /**
     * notify retry loop when fail to get phone number.
     */
    protected void notifyRetry() {
        Logger.log(0, getClass().getName(), "DimProvider - get ptn fail, notify retry");
        
        // start retry loop, earlier than finish wating time
        synchronized (requestLock) {
            // A single notify is enough because in this class only the retry loop waits on
            // requestLock.
            requestLock.notify();
        }
    }
}
