package com.fenvovel.dsr;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.audio.AudioEventListener;
import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.serverproxy.impl.ServerResponse;
import com.fenvovel.dsr.amr.AmrOutputStream;
import com.fenvovel.dsr.impl.DsrOutputStream;
import com.fenvovel.dsr.impl.DsrRequest;
import com.fenvovel.dsr.impl.DsrStreamHandler;
import com.fenvovel.dsr.pcm.PcmOutputStream;
import com.fenvovel.module.media.AudioPlaybackManager;
import com.fenvovel.threadpool.ThreadPool;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs speech requests: it records the voice into an AMR or PCM stream, whose jobs find the end
 * of speech and encode, streams the encoded audio to the server, and hands the answer to the
 * result listener. Events of the jobs (0 speech started, 1 finished, 4 request failed) go to the
 * listeners; the voice levels they report go to the status listeners.
 */
public class DsrManager implements DsrEventListener, AudioEventListener {

    private static DsrManager instance = new DsrManager();

    private Vector listeners = new Vector();
    private Vector statusListeners = new Vector();
    private ThreadPool executor;
    private DsrRequest request;
    private ServerResponse response;
    private DsrResultListener resultListener;

    public static DsrManager getInstance() {
        return instance;
    }

    public Vector getListeners() {
        return listeners;
    }

    public void addStatusListener(DsrStatusListener listener) {
        if (!statusListeners.contains(listener)) {
            statusListeners.addElement(listener);
        }
    }

    /**
     * Passes a voice level (in dB above the floor) to the status listeners.
     */
    public void execute(int level) {
        for (int i = 0; i < statusListeners.size(); i++) {
            ((DsrStatusListener) statusListeners.elementAt(i)).onStatus(level);
        }
    }

    public void setExecutor(ThreadPool executor) {
        this.executor = executor;
    }

    public DsrSession getSession() {
        return DsrSession.getInstance();
    }

    public NetworkClient getCommManager() {
        return ServerConfig.getInstance().getPrimaryComm();
    }

    public RequestConfig getRequestContext() {
        return getCommManager().getLocator().getConfig("DSR_Http");
    }

    /**
     * Starts recording and the request that streams it.
     * @param mode the request mode, sent as the state byte
     * @param requestType 0 records AMR, any other value PCM encoded with Speex
     * @param response parses the server's answer
     * @param maxDuration how long the request waits for speech to start, in ms
     * @param recordTimeout longest recording, in ms
     * @param synchronous whether the request is retried once
     * @param listener hears the status (1), the answer (3) or a failure (4)
     */
    public synchronized void startRequest(String mode, int requestType, ServerResponse response, long maxDuration,
            long recordTimeout, boolean synchronous, DsrResultListener listener) {
        cancel();
        this.response = response;
        resultListener = listener;
        DsrSession session = getSession();
        session.start(mode, requestType == 0 ? 0 : 1, response);
        DsrStreamHandler handler = new DsrStreamHandler(session, maxDuration);
        listeners.removeAllElements();
        listeners.addElement(handler);
        listeners.addElement(this);
        DsrOutputStream output = requestType == 0 ? (DsrOutputStream) new AmrOutputStream(new Hashtable(), executor, handler)
                : new PcmOutputStream(new Hashtable(), executor, handler);
        request = new DsrRequest(handler, executor, session, synchronous ? 1 : 0);
        output.startRecording(recordTimeout, this);
        request.send();
    }

    /**
     * Parses the answer and hands it on.
     */
    public void handleResponse(byte[] data) {
        ServerResponse current;
        DsrResultListener listener;
        synchronized (this) {
            current = response;
            listener = resultListener;
            request = null;
        }
        getSession().end();
        current.parse(data);
        if (listener != null) {
            listener.onResult(3, current);
        }
    }

    /**
     * Stops the recording and the request; nothing is reported after this.
     */
    public synchronized void cancel() {
        if (request != null) {
            request.cancel();
            request = null;
            AudioPlaybackManager.getInstance().getWavPlayer().stop();
        }
        resultListener = null;
        getSession().end();
    }

    public void onEvent(int event, Object param) {
        if (event == 1) {
            // end of speech, time out or the user is done: the recording ends, the request
            // sends what is left
            AudioPlaybackManager.getInstance().getWavPlayer().stop();
        } else if (event == 4) {
            DsrResultListener listener;
            synchronized (this) {
                listener = resultListener;
                resultListener = null;
                request = null;
            }
            getSession().end();
            if (listener != null) {
                listener.onResult(4, null);
            }
        }
    }

    public void onStart() {
        DsrResultListener listener = resultListener;
        if (listener != null) {
            listener.onResult(1, null);
        }
    }

    public void onStop() {
    }
}
