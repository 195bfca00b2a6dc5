/*
 * Model keys shared by MaitaiEntry and MaitaiIntentHandler, boxed through ValueCache. 38001 to
 * 38009 are distinct from one another, and NavMessageIds keys such as routeDataKey come with the
 * interface.
 */
package com.fenvovel.sdk.maitai.module;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

public interface MaitaiKeys extends NavMessageIds
{
   Integer actionKey = ValueCache.boxInt(38001);
   
   /**
    * Set before dispatching and when the session is not waiting; read by onActivate.
    */
   Integer pendingFlagKey = ValueCache.boxInt(38002);
   
   Integer nameKey = ValueCache.boxInt(38003);
   
   Integer secondNameKey = ValueCache.boxInt(38004);
   
   Integer originLocatedKey = ValueCache.boxInt(38005);
   
   Integer destinationFlagKey = ValueCache.boxInt(38006);

   Integer destAddressKey = ValueCache.boxInt(38007);

   Integer categoryIdKey = ValueCache.boxInt(38008);

   Integer searchTextKey = ValueCache.boxInt(38009);

   /** The address validator hands its result back under KEY_POSTAL_ADDRESS. */
   Integer validatedAddressKey = KEY_POSTAL_ADDRESS;
}
