/*
 * Single-method contract for dispatching a request with settings, priority, timeout and listener.
 */
package com.fenvovel.comm;

public interface RequestSender {
    boolean send(String url, RequestConfig config, Transaction transaction, StreamHandler handler, int priority, long timeout, JobListener listener, NetworkClient client);
}
