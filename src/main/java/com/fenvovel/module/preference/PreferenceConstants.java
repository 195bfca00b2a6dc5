/*
 * Boxed Integer keys that the controller, the model and the page use for values in the screen's
 * shared store. SAVE_ID holds the edit Hashtable, CANCEL_ID the e-mail error text, and
 * USERNAME_ID, PASSWORD_ID, LOGIN_ID and DONE_ID hold flags.
 */
package com.fenvovel.module.preference;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

/**
 * Keys used by the preference module.
 */
interface PreferenceConstants extends NavMessageIds
{
   public static final Integer TITLE_ID = ValueCache.boxInt(5001);
   public static final Integer SUBTITLE_ID = ValueCache.boxInt(5002);
   public static final Integer USERNAME_ID = ValueCache.boxInt(5003);
   public static final Integer PASSWORD_ID = ValueCache.boxInt(5004);
   public static final Integer EMAIL_ID = ValueCache.boxInt(5005);
   public static final Integer FIRST_NAME_ID = ValueCache.boxInt(5006);
   public static final Integer LAST_NAME_ID = ValueCache.boxInt(5007);
   public static final Integer SYNC_ID = ValueCache.boxInt(5008);
   public static final Integer SAVE_ID = ValueCache.boxInt(5009);
   public static final Integer CANCEL_ID = ValueCache.boxInt(5010);
   public static final Integer BACK_ID = ValueCache.boxInt(5011);
   public static final Integer LOGIN_ID = ValueCache.boxInt(5012);
   public static final Integer DONE_ID = ValueCache.boxInt(5013);
}
