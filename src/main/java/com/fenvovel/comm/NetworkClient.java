package com.fenvovel.comm;

import com.fenvovel.io.ResourceLoader;
import com.fenvovel.network.NetworkManager;
import com.fenvovel.threadpool.ThreadPool;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Sends named requests as RequestJobs on its thread pools and keeps the running ones by name, so
 * they can be cancelled.
 */
public class NetworkClient {
    /** First retry delay in ms; each further retry doubles it. */
    public static long retryBaseDelay = 500;

    public final NetworkManager connector;
    public final ResourceLoader loader;
    public StatusListener networkListener;

    private final ThreadPool executor;
    private final ThreadPool urgentExecutor;
    private ConnectionFactory locator;
    private final Hashtable jobs = new Hashtable();
    private final Timer timer = new Timer("request-timeout", true);

    public NetworkClient(NetworkManager connector, ResourceLoader loader, ThreadPool executor,
            ThreadPool urgentExecutor) {
        this.connector = connector;
        this.loader = loader;
        this.executor = executor;
        this.urgentExecutor = urgentExecutor;
    }

    public void setServiceLocator(ConnectionFactory locator) {
        this.locator = locator;
    }

    public ConnectionFactory getLocator() {
        return locator;
    }

    /**
     * Sends data (or what handler writes) to config under the given job name. A job still running
     * under the same name is cancelled first.
     */
    public void sendRequest(String name, RequestConfig config, byte[] data, StreamHandler handler,
            int retries, long timeout, JobListener listener) {
        cancelRequest(name);
        final RequestJob job = new RequestJob(name, config, data, handler, null, retries, timeout,
                listener, this, HandlerRegistry.getInstance());
        jobs.put(name, job);
        if (timeout > 0) {
            timer.schedule(new TimerTask() {
                public void run() {
                    // type 5 marks a finished job
                    if (job.info.type != 5) {
                        job.onTimeout();
                    }
                }
            }, timeout);
        }
        submit(job, false, false);
    }

    public void cancelRequest(String name) {
        RequestJob job = (RequestJob) jobs.remove(name);
        if (job != null) {
            job.stop();
        }
    }

    public void cancelAll() {
        for (Enumeration e = jobs.keys(); e.hasMoreElements();) {
            cancelRequest((String) e.nextElement());
        }
    }

    /**
     * @param urgent run on the second pool when there is one
     * @param first put the job at the head of the queue
     */
    void submit(RequestJob job, boolean urgent, boolean first) {
        ThreadPool pool = urgent && urgentExecutor != null ? urgentExecutor : executor;
        if (first) {
            pool.submitFirst(job);
        } else {
            pool.submit(job);
        }
    }
}
