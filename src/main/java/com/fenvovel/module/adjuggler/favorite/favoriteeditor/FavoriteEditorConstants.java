package com.fenvovel.module.adjuggler.favorite.favoriteeditor;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

/**
 * Keys into the model's store, written and read by the handler through put and get.
 */
interface FavoriteEditorConstants extends NavMessageIds
{
	public static final Integer selectedItemsKey = ValueCache.boxInt(17001);
	public static final Integer nameKey = ValueCache.boxInt(17002);
	public static final Integer selectionKey = ValueCache.boxInt(17003);
	public static final Integer itemsKey =  ValueCache.boxInt(17004);
	// set by Navigator under KEY_MODIFY_MODE: true for a place to add, false for a favorite to edit
	public static final Integer mark = KEY_MODIFY_MODE;
}
