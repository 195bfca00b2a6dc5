package com.fenvovel.data.serverproxy.impl;

/**
 * What the modules call on a ClientLoggingProxy.
 */
public interface IClientLoggingProxy {
    void requestClientLogging(byte[] data, String fileName, String filePostfix);
}
