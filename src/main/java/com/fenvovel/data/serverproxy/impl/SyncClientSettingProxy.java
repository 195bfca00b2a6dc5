package com.fenvovel.data.serverproxy.impl;

import java.util.Hashtable;

/**
 * What the modules call on a ClientSettingSyncHandler.
 */
public interface SyncClientSettingProxy {
    void sendSetting(String version, long timestamp);

    void sendSettingWithExtras(String version, long timestamp, Hashtable extras);
}
