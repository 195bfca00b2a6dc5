package com.fenvovel.module.ac.favorite.editcategory;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

/**
 * Model keys, boxed once through ValueCache so every lookup shares one Integer.
 */
interface EditCategoryKeys extends NavMessageIds {

	public static final Integer itemNameFieldId = ValueCache.boxInt(16001);
	public static final Integer addressFieldId = ValueCache.boxInt(16002);
	public static final Integer categoryNameFieldId = ValueCache.boxInt(16003);
	/** The refusal's text, which the message popup of event 2001002 shows. */
	public static final Integer errorMessageKey = messageId32;
}
