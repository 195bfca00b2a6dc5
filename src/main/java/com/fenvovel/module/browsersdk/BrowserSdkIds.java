package com.fenvovel.module.browsersdk;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

public interface BrowserSdkIds extends NavMessageIds {
    /**
     * Browser type (String: "appstore" or "app")
     */
    public static final Integer          browserTypeKey     = ValueCache.boxInt(25001);

    /**
     * The value 25002 also serves as the browser template id in the controller's action table and
     * in the view.
     */
    public static final Integer          browserCallbackKey = ValueCache.boxInt(25002);

	/**
	 * URL to open in the browser (String)
	 */
	public static final Integer          browserUrlKey     = ValueCache.boxInt(25003);
	
	/**
	 * Whether the browser starts in app store mode (boolean)
	 */
	public static final Integer          browserLoadedKey = ValueCache.boxInt(25004);

}
