/*
 * Boxed integer codes for the login classes, alongside the message ids inherited from
 * NavMessageIds.
 */
package com.fenvovel.module.login;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

interface LoginConstants extends NavMessageIds {
	
	Integer loginFailedCode = ValueCache.boxInt(26001);
    /**
     * 26002 also appears in LoginController's transitions as a first and a third entry.
     */
    Integer loginTimeoutCode = ValueCache.boxInt(26002);
}
