package com.fenvovel.module.adjuggler.home;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

/**
 * SetHomeKeys 
 * the keys used for the model of SetHomeController
 *
 */
interface SetHomeKeys extends NavMessageIds
{
    /**
     * Model keys are boxed ints from 31001 to 31010 and must stay distinct within the model. Note
     * that recentAddressesKey feeds the saved filter, while recentListKey feeds the recent list.
     */
    public static final Integer firstEntryTextKey = ValueCache.boxInt(31001);
    public static final Integer secondEntryTextKey = ValueCache.boxInt(31002);
    public static final Integer thirdEntryKey = ValueCache.boxInt(31003);
    public static final Integer selectedIndexKey = ValueCache.boxInt(31004);
    public static final Integer fourthEntryKey = ValueCache.boxInt(31005);
    public static final Integer recentAddressesKey = ValueCache.boxInt(31006);
    public static final Integer recentListKey = ValueCache.boxInt(31007);
    public static final Integer savedAddressesKey = ValueCache.boxInt(31008);
    public static final Integer selectionFlagKey = ValueCache.boxInt(31009);
    /** The two typed lines (first and second entry), the validated address and the picked one. */
    public static final Integer KEY_S_COUNTRY = firstEntryTextKey;
    public static final Integer KEY_S_CITY = secondEntryTextKey;
    public static final Integer KEY_O_POSTAL_ADDRESS = KEY_POSTAL_ADDRESS;
    public static final Integer KEY_O_ADDRESS = addressKey;
    /** The confirmation shown on model event 2001002. */
    public static final Integer KEY_S_INFO_MESSAGE = messageId32;
    /** The error shown on model event 2001001. */
    public static final Integer KEY_S_ERROR_MESSAGE = messageId31;
    /** The saved addresses shown first, and the list the saved filter reads. */
    public static final Integer KEY_V_ADDRESS_LIST = savedAddressesKey;
    public static final Integer KEY_V_FILTER_LIST = recentAddressesKey;
    /** A saved address was picked, so the typed lines need no validation. */
    public static final Integer KEY_B_USE_AREA_NAME = selectionFlagKey;
    /** What the page was opened for: 0 set home, 1 set work. */
    public static final Integer KEY_I_SELECTED_TYPE = KEY_HOME_FROM;
    public static final Integer KEY_O_PREFERENCES = ValueCache.boxInt(31010);
}
