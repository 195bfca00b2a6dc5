package com.fenvovel.module.sync;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

interface SyncConstants extends NavMessageIds
{
    public static final Integer STATUS_PREFERENCES = ValueCache.boxInt(29001);

    public static final Integer STATUS_NAVIGATION = ValueCache.boxInt(29002);

    /**
     * Holds the current step number; the handler writes it each time it advances to steps 2, 3 and
     * 4.
     */
    public static final Integer STATUS_STEP = ValueCache.boxInt(29003);

    public static final Integer STATUS_DONE = ValueCache.boxInt(29004);

    /** Set to true in the data of the sync-done event (3001007) handed to the parent. */
    public static final Integer EventIntrinsicAutoIdle = ValueCache.boxInt(29005);

    /** The error text of the sync request that failed. */
    public static final Integer MessageAlert = ValueCache.boxInt(29006);
}
