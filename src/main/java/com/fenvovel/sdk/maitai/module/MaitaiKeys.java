package com.fenvovel.sdk.maitai.module;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

/**
 * Model keys for the Maitai flow. They share one model with the NavMessageIds keys, so values must
 * not collide with those.
 */
public interface MaitaiKeys extends NavMessageIds
{
   Integer actionKey = ValueCache.boxInt(38001);
   
   Integer pendingFlagKey = ValueCache.boxInt(38002);
   
   Integer nameKey = ValueCache.boxInt(38003);
   
   Integer secondNameKey = ValueCache.boxInt(38004);
   
   Integer originLocatedKey = ValueCache.boxInt(38005);
   
   Integer destinationFlagKey = ValueCache.boxInt(38006);
}
