/*
 * Receives the encoded audio bytes PcmEncodeJob produces per chunk.
 */
package com.fenvovel.dsr.impl;

public interface FrameSink {
    public void accept(byte[] encodedFrame);
}
