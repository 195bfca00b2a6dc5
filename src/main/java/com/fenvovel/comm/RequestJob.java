/*
 * Runs one network request as a task on a pool. Each run either hands the request to a
 * RequestSender or opens a connection through the client's connector and sends according to the
 * connection's kind. Progress is recorded in a Transaction and pushed to the JobListener. A failed
 * attempt is retried by resubmitting the same object to the NetworkClient after a doubling delay.
 * The cancelled, running and completed flags and the lock object are shared between run and the
 * stop, cancel and onTimeout calls made from other threads.
 */
package com.fenvovel.comm;

import com.fenvovel.logger.Logger;
import com.fenvovel.network.Connection;
import com.fenvovel.network.DatagramConnection;
import com.fenvovel.network.HttpConnection;
import com.fenvovel.network.NetworkManager;
import com.fenvovel.network.StreamConnection;
import com.fenvovel.threadpool.TaskLoop;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The class is to send request.
 *
 */
class RequestJob implements Cancelable, TaskLoop
{
    RequestConfig        config;
    JobListener        listener;

    /**
     * Not assigned to streams anywhere in this class; closeStreams closes these three and sets
     * them to null, so each new attempt starts with fresh ones unless a reusable socket is kept.
     */
    Connection           connection;
    OutputStream         outputStream;
    InputStream          inputStream;

    StreamHandler      handler;
    /**
     * This object used to intercept send request, may be null.
     */
    RequestSender      interceptor;

    /**
     * Shared record of this job's progress. Its type is set to 0 on construction, 1 before a
     * connection is opened, 5 after a run finishes and 6 on cancel. Its status is 0 on success, 2
     * on timeout, 11 when opening fails and 12 when a datagram send fails.
     */
    Transaction          info;

    String               jobName;
    int                  maxRetries;
    long                 timeout;
    long                 startTime;
    
    NetworkClient        networkClient;
    boolean              cancelled = false;
    boolean              running = false;
    /**
     * Counts attempts already retried. pendingTime and startTime are only taken while it is zero,
     * so totalTime spans every retry.
     */
    int                  retryCount = 0;
   
    boolean              reusable = false;
    
    /**
     * Only set to true after onSuccess has been called. cancel uses it to decide whether to
     * resubmit the job.
     */
    private boolean      completed;
    /**
     * Guards running so that cancel can wait until run's finally block has ended.
     */
    private Object       lock = new Object();
    private HandlerRegistry registry;
    long               createdTime;
    
    /**
     * 
     * @param jobName
     *            job's name
     * @param config
     *            job config
     * @param requestData
     *            request data
     * @param handler
     *            stream handler that writes and reads the bodies, may be null.
     * @param interceptor
     *            sender that may handle the request instead of this job.
     * @param maxRetries
     *            retry times.
     * @param timeout
     *            timeout.
     * @param listener
     *            callback listener.
     * @param networkClient
     *            network client.
     * @param registry
     *            registry of running jobs.
     */
    public RequestJob(String jobName, RequestConfig config, byte[] requestData,
            StreamHandler handler, RequestSender interceptor, int maxRetries, long timeout,
            JobListener listener, NetworkClient networkClient,HandlerRegistry registry)
    {
        this.createdTime = System.currentTimeMillis();
        this.jobName = jobName;
        this.config = config;
        this.maxRetries = maxRetries;
        this.timeout = timeout;
        this.listener = listener;
        this.networkClient = networkClient;
        this.handler = handler;
        this.interceptor = interceptor;
        this.registry = registry;
        // Socket requests get two extra attempts, so a maxRetries of 3 becomes 5.
        if("socket".equals(config.protocol)){
            this.maxRetries  = this.maxRetries + 2;
        }
        info = new Transaction(this.jobName, (byte) 1);
        info.url = this.jobName;
        info.body = requestData;
        info.type = 0;
        notifyState();
        
    }
    
    /**
     * Cancel job.
     */
    @Override
    public void stop()
    {
        Logger.log(0, getClass().getName(),
            "request job " + jobName + " is cancelled.");
        if (this.registry != null)
        {
            this.registry.unregister(this);
        }
        // The flag makes repeated calls notify only once. onTimeout sets status 2 before calling
        // here, so a timed-out job is not also reported as type 6.
        if (!cancelled)
        {
            info.cancelled = true;
            cancelled = true;
            if (info.status != 2)
            {
                info.type = 6;
                notifyState();
            }
        }
    }

    @Override
    public void run(int taskId)
    {
        running = true;
        completed = false;
        // In trace or debug mode the logger event may fill the one-element array, and that sender
        // then replaces the configured interceptor for this and later runs.
        if (Logger.traceEnabled || Logger.debugEnabled)
        {
            // the logger may hand back an interceptor for this job
            RequestSender[] senders = new RequestSender[1];
            Logger.logEvent(0, getClass().getName(), "",
                null, new Object[] { "marts_before_execute_job", senders, info, jobName }, true);
            if (senders[0] != null)
            {
                interceptor = senders[0];
            }
        }
        if (retryCount == 0)
        {
            info.pendingTime = System.currentTimeMillis() - createdTime;
            startTime = System.currentTimeMillis();
        }
        // The job does the work itself when there is no interceptor or when the interceptor's send
        // returns false.
        if (interceptor == null
            || !interceptor.send(jobName, config, info, handler,
                taskId, timeout, listener, networkClient))
        {
            if (registry != null)
            {
                // Registered only for the direct path. The finally block unregisters it again on
                // every exit from the try.
                registry.register(this);
            }
            boolean refused = false;
            try
            {
                if (networkClient.networkListener != null)
                {
                    networkClient.networkListener.onEvent(0, null);
                }
                // A return here still runs the finally block. Because cancelled is true, it skips
                // retry and the result callbacks, but it still closes the streams, posts event 1
                // and clears running.
                if (cancelled)
                {
                    return;
                }
                if (listener != null && !listener.canSend(info))
                {
                    listener.onFailed(info);
                    refused = true;
                    // The finally block still runs but skips retry and the listener callbacks
                    // below.
                    return;
                }
                try
                {
                    info.type = 1;
                    notifyState();
                    connection = networkClient.connector.open(
                        networkClient.getLocator().buildUrl(config), NetworkManager.MODE_READ_WRITE, true);
                }
                catch (Exception e)
                {
                    Logger.logException(getClass().getName(), e);
                    info.status = 11;
                    info.errorMessage = e.getMessage();
                    info.exception = e;
                    // The attempt ends with status 11, and the finally block below may retry it.
                    return;
                }
                if (connection == null)
                {
                    info.status = 11;
                }
                else if (connection instanceof StreamConnection)
                {
                    // Status is set to 0 only when the transport reports success. Otherwise it
                    // keeps whatever value it held, which the finally block treats as a failure if
                    // it is nonzero.
                    if (HttpTransport.performRequest(
                        (StreamConnection) connection,
                        this, handler))
                    {
                        info.status = 0;
                    }
                }
                else if (connection instanceof HttpConnection)
                {
                    if (MartsProtocol.sendRequest(
                        (HttpConnection) connection, this, handler))
                    {
                        info.status = 0;
                    }
                }
                else if (connection instanceof DatagramConnection)
                {
                    DatagramConnection datagramConnection = (DatagramConnection) connection;
                    try
                    {
                        datagramConnection.send(datagramConnection.newDatagram(
                            info.body, info.body.length));
                        info.status = 0;
                    }
                    catch (Exception e)
                    {
                        Logger.logException(getClass().getName(), e);
                        info.status = 12;
                        info.errorMessage = e.getMessage();
                        info.exception = e;
                    }
                }
            }
            finally
            {
                if (registry != null)
                {
                    registry.unregister(this);
                }
                if (!cancelled && !refused)
                {
                    Logger.log(0, getClass().getSimpleName(),
                        "response.status:" + info.status);
                    if (info.status != 0
                        && retryCount < maxRetries)
                    {
                        Logger.log(0, getClass().getName(),
                            "retry:" + retryCount + ",retryTimes:" + maxRetries);
                        retryCount++;
                        try
                        {
                            // retryCount has already been raised, so with a base delay of 100 the
                            // waits are 100, 200, then 400 ms.
                            Thread.sleep(NetworkClient.retryBaseDelay * (1 << (retryCount - 1)));
                        }
                        catch (Exception e)
                        {
                            Logger.logException(getClass().getName(), e);
                        }
                        closeStreams();
                        networkClient.submit(this, false, true);
                        // Returning from finally discards any exception from the try block and
                        // skips the code below. As a result, running stays true and event 1 is not
                        // posted until a later attempt finishes.
                        return;
                    }
                }
                info.totalTime = System.currentTimeMillis() - startTime;
                if (!cancelled)
                {
                    info.type = 5;
                    notifyState();
                    if (Logger.debugEnabled | Logger.traceEnabled)
                    {
                        Logger.logEvent(0, getClass().getName(), "",
                            null, new Object[] { "marts_network_finished", info }, true);
                    }
                    if (info.status == 0 && !refused)
                    {
                        // Reached only when the job was neither cancelled nor refused. A timed-out
                        // job has been stopped, so its single onFailed comes from onTimeout.
                        listener.onSuccess(info);
                        completed = true;
                    }
                    else if (!refused)
                    {
                        listener.onFailed(info);
                    }
                }
                closeStreams();
                if (networkClient.networkListener != null)
                {
                    networkClient.networkListener.onEvent(1, null);
                }
                // Clearing running under the lock and notifying wakes a cancel that is waiting for
                // this attempt to end.
                synchronized (lock)
                {
                    running = false;
                    lock.notify();
                }
            }
        }
    }
    /**
     * Performs the same open and dispatch as run, for a caller-supplied URL, and returns the
     * outcome instead of setting status 0. It does not retry, register or call the listener. A
     * connection of any other kind counts as success, and a null connection or an open failure
     * sets status 11.
     */
    boolean sendRequest(String url){
        
        boolean ret = false;
        try
        {
            info.type = 1;
            notifyState();
            connection = networkClient.connector.open(url, NetworkManager.MODE_READ_WRITE,
                true);
        }
        catch (Exception e)
        {
            Logger.logException(getClass().getName(), e);
            info.status = 11;
            info.errorMessage = e.getMessage();
            info.exception = e;
            return false;
        }
        if (connection == null)
        {
            info.status = 11;
            ret = false;
        }
        else if (connection instanceof StreamConnection)
        {
            ret = HttpTransport.performRequest(
                (StreamConnection) connection,
                this, handler);
         
        }
        else if (connection instanceof HttpConnection)
        {
            ret = MartsProtocol.sendRequest(
                (HttpConnection) connection, this, handler);
           
        }
        else if (connection instanceof DatagramConnection)
        {
            DatagramConnection datagramConnection = (DatagramConnection) connection;
            try
            {
                datagramConnection.send(datagramConnection.newDatagram(
                    info.body, info.body.length));
                ret = true;
             
            }
            catch (Exception e)
            {
                Logger.logException(getClass().getName(), e);
                info.status = 12;
                info.errorMessage = e.getMessage();
                info.exception = e;
                ret = false;
             
            }
            
        }
        else
        {
            ret = true;
        }
        return ret;
    
    }
    
    @Override
    public boolean isStopped()
    {
        return cancelled;
    }
    
    @Override
    public void cancel()
    {
        // Cancelling is a no-op on a job that is already stopped or not inside run.
        if (isStopped() || !running)
        {
            return;
        }
        stop();
        try
        {
            synchronized (lock)
            {
                if (running)
                {
                    // Waits at most 15 seconds for run's finally block to clear running. Because
                    // stop already set cancelled, that block skips retries and result callbacks.
                    lock.wait(15000);
                }
            }
        }
        catch (Exception e)
        {
            Logger.logException(getClass().getName(), e);
        }
        // still not completed.
        if (!completed)
       {
            cancelled = false;
            retryCount = 0;
            closeStreams();
            networkClient.submit(this, false, true);
        }
    }
    /**
     * Notify listener current state.
     */
    void notifyState()
    {
        if (listener != null)
        {
            // Listener exceptions are logged and swallowed, so a failing state callback cannot
            // abort the constructor, stop or run.
            try
            {
                listener.onStateChanged(info);
            }
            catch (Exception e)
            {
                Logger.logException(getClass().getName(), e);
            }
        }
    }
    /**
     * timeout callback.
     */
    void onTimeout()
    {
        Logger.log(0, getClass().getName(),
            "request job " + jobName + " is timeout.");
        if (!isStopped())
        {
            // Status 2 is set before stop so that stop skips the type 6 notification. stop sets
            // cancelled, which keeps run from sending a second failure callback.
            info.status = 2;
            stop();
            if (listener != null)
            {
                try
                {
                    listener.onFailed(info);
                }
                catch (Exception e)
                {
                    Logger.logException(getClass().getName(), e);
                }
            }
        }
    }
    void closeStreams()
    {
        // Streams are kept open only for a reusable socket job whose config does not ask to close
        // after use. In every other case all three are closed.
        if (!reusable || !"socket".equals(config.protocol)
            || config.closeAfterUse)
        {
            // Each resource is closed in its own try block, so a failing close does not leave the
            // later ones open. The finally clauses null the fields even when close throws.
            try
            {
                if (outputStream != null)
                {
                    outputStream.close();
                }
            }
            catch (Exception e)
            {
                Logger.logException(getClass().getName(), e);
            }
            finally
            {
                outputStream = null;
            }
           
            try
            {
               
                if (inputStream != null)
                {
                    inputStream.close();
                }
            }
            catch (Exception e)
            {
                Logger.logException(getClass().getName(), e);
            }
            finally
            {
                inputStream = null;
            }
            try
            {
                
                if (connection != null)
                {
                    connection.close();
                }
            }
            catch (Exception e)
            {
                Logger.logException(getClass().getName(), e);
            }
            finally
            {
                connection = null;
            }
        }
    }
}
