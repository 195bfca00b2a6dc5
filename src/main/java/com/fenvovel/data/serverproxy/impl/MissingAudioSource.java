package com.fenvovel.data.serverproxy.impl;

/**
 * What the modules call on a MissingAudioRequest.
 */
public interface MissingAudioSource {
    void addMissingId(int id);

    void requestMissingAudio(int[] ids);

    boolean sendPending();
}
