/*
 * Sends two actions through the inherited sendData, each with a UTF-8 text body: GetToken carries
 * the phone number, and GetPTN carries a token and the ptnEncrypted flag. Any exception while
 * building or sending is reported to the listener as code 12 instead of being thrown.
 * processResponse replaces the kept answer with the reply, then sets status and errorMessage from
 * it. The getters read from that latest answer, so they reflect the most recent reply only.
 */
package com.fenvovel.data.serverproxy.impl.json;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.serverproxy.ProxyConfig;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.RequestDefaults;
import com.fenvovel.data.serverproxy.ServerProxyRequest;

import org.json.tnme.a;
import org.json.tnme.c;

/**
 * The device identity requests, as JSON: GetToken gives a token and the short code to text it to,
 * GetPTN then gives the phone number the server saw that text come from.
 */
public class DimProxy extends ServerProxyRequest {
    /**
     * Replaced on each response. If the constructor throws, the assignment does not happen, so the
     * previous answer stays.
     */
    private c answer = new c();

    public DimProxy(RequestConfig config, NetworkClient networkClient, ProxyListener listener) {
        super(config, networkClient, listener);
    }

    public void requestToken(String phoneNumber) {
        try {
            // Uses the default retries and the ProxyConfig timeout, whereas requestPtn lets the
            // caller pick both.
            send("GetToken", new c().a("phoneNumber", phoneNumber), RequestDefaults.RETRIES, ProxyConfig.timeoutMs);
        } catch (Exception e) {
            failed();
        }
    }

    public void requestPtn(String token, boolean ptnEncrypted, byte retries, int timeout) {
        try {
            send("GetPTN", new c().a("token", token).b("ptnEncrypted", ptnEncrypted), retries, timeout);
        } catch (Exception e) {
            failed();
        }
    }

    private void send(String action, c body, int retries, long timeout) throws Exception {
        // The retries go back to a byte here, as sendData takes them.
        sendData(body.toString().getBytes("UTF-8"), action, (byte) retries, timeout);
    }

    private void failed() {
        if (listener != null) {
            listener.onNetworkError(this, (byte) 12);
        }
    }

    /** Stops the request if it still runs. */
    public void release() {
        cancel();
    }

    @Override
    protected void processResponse(byte[] data) {
        try {
            answer = new c(new String(data, "UTF-8"));
            status = answer.l("status");
            errorMessage = answer.o("message");
        } catch (Exception e) {
            // A reply that cannot be read gives status 13 with the exception's message,
            // overwriting whatever the reply set before the failure.
            status = 13;
            errorMessage = e.getMessage();
        }
    }

    public String getToken() {
        return answer.o("token");
    }

    public String getShortCode() {
        return answer.o("shortCode");
    }

    public String getDeviceKey() {
        return answer.o("deviceKey");
    }

    /** The waits before each GetPTN, in ms; null when the answer names none. */
    public int[] getRetryIntervals() {
        // A value that is not an instance of a gives null. If any element fails to read, the whole
        // result is null: for a list of three, a failure on the second returns null, not a partial
        // array.
        a list = answer.a("retryIntervals") instanceof a ? (a) answer.a("retryIntervals") : null;
        int[] intervals = list == null ? null : new int[list.a()];
        for (int i = 0; intervals != null && i < intervals.length; i++) {
            try {
                intervals[i] = list.d(i);
            } catch (Exception e) {
                return null;
            }
        }
        return intervals;
    }

    public int getRequestWaitTime() {
        return answer.l("requestWaitTime");
    }

    public boolean isAllowFallback() {
        // A missing field counts as allowed. Any present value allows fallback only when it is
        // Boolean.TRUE.
        return answer.a("allowFallback") == null || Boolean.TRUE.equals(answer.a("allowFallback"));
    }

    public boolean isPtnEncrypted() {
        return Boolean.TRUE.equals(answer.a("ptnEncrypted"));
    }

    public String getPtn() {
        return answer.o("ptn");
    }
}
