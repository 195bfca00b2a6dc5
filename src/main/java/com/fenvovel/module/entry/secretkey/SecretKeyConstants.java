/*
 * Boxed keys 6001 to 6016, under which the command handler and the views put and get shared
 * values. Each key is distinct, and the interface also brings in NavMessageIds.
 */
package com.fenvovel.module.entry.secretkey;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

interface SecretKeyConstants extends NavMessageIds
{
    /**
     * The value stored under this key and the one under menuActionIdsKey are parallel arrays of
     * equal length.
     */
    static final Integer menuTitlesKey = ValueCache.boxInt(6001);

    static final Integer menuActionIdsKey = ValueCache.boxInt(6002);
    
    static final Integer resourcePathKey = ValueCache.boxInt(6003);
    
    static final Integer networkTypesKey = ValueCache.boxInt(6004);
       
    static final Integer transportTypesKey = ValueCache.boxInt(6005);
    
    static final Integer logLevelKey = ValueCache.boxInt(6006);
    
    static final Integer ptnKey = ValueCache.boxInt(6007);
    
    static final Integer mviewerIpKey = ValueCache.boxInt(6008);
    
    /**
     * The settings writers fill this key and resultMessageKey so the result view can show what was
     * changed.
     */
    static final Integer resultTitleKey = ValueCache.boxInt(6009);
    
    static final Integer resultMessageKey = ValueCache.boxInt(6010);
    
    static final Integer loggerEnabledKey = ValueCache.boxInt(6011);
    
    static final Integer syncEnabledKey = ValueCache.boxInt(6012);
    
    static final Integer userIdKey = ValueCache.boxInt(6013);

    static final Integer sdcardLoggerKey = ValueCache.boxInt(6014);

    static final Integer resourcePathDisabledKey = ValueCache.boxInt(6015);

    static final Integer billboardHostKey = ValueCache.boxInt(6016);
    
}
