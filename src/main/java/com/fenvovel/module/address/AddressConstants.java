/*
 * Boxed Integer keys for the values AddressScreen reads and writes in its model, shared by every
 * class that implements this interface.
 */
package com.fenvovel.module.address;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

public interface AddressConstants extends NavMessageIds {
   Integer countryName = ValueCache.boxInt(1);
   Integer valueTwo = ValueCache.boxInt(2);
   Integer choiceList = ValueCache.boxInt(3);
   Integer subChoiceList = ValueCache.boxInt(4);
   Integer selectedChoice = ValueCache.boxInt(5);
   Integer parentChoice = ValueCache.boxInt(6);
   Integer valueSeven = ValueCache.boxInt(7);
   Integer searchText = ValueCache.boxInt(8);
   Integer popupText = ValueCache.boxInt(9);
   Integer valueTen = ValueCache.boxInt(10);
   Integer valueEleven = ValueCache.boxInt(11);
   /**
    * Values 12 and 14 are skipped here; each key has to stay unique, since two equal values would
    * share one model slot.
    */
   Integer selectedItemType = ValueCache.boxInt(13);
   Integer activeSearchList = ValueCache.boxInt(15);
}
