/*
 * Lets modules cache cities near a point, sync stops since a sync id, look up a call-in by number,
 * and read back the sync id and the call-in result.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.data.datatypes.callin.CallInRequest;
import java.util.Vector;

/**
 * What the modules call on a CacheSyncProtocol.
 */
public interface CacheSyncApi {
    void cacheCities(int lat, int lon);

    void syncNewStops(long sinceLastSyncId, Vector addPendingDb, Vector delPendingDb, Vector uniqueCategoryDbs);

    void getCallIn(String number);

    void fetchAllStops();

    long getLastSyncId();

    CallInRequest getCallInResult();
}
