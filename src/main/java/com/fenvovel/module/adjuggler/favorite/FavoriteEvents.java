/*
 * Holds the event codes 8001 to 8011 of the favourites module and the model keys read under other
 * names. Each key alias points to the same Integer object as an event constant, or as
 * KEY_CATEGORY, KEY_ADDRESS or KEY_SELECTED_INDEX.
 */
package com.fenvovel.module.adjuggler.favorite;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

/**
 * KEY_ADDRESS and KEY_SELECTED_INDEX are not declared here; they come from NavMessageIds.
 */
interface FavoriteEvents extends NavMessageIds {
    public static final Integer eventCategoryAdd = ValueCache.boxInt(8001);
    public static final Integer eventCategoryRename = ValueCache.boxInt(8002);
    public static final Integer eventCategoryDelete = ValueCache.boxInt(8003);
    public static final Integer eventCategoryMove = ValueCache.boxInt(8004);
    public static final Integer eventCategorySelect = ValueCache.boxInt(8005);
    public static final Integer eventFavoriteAdd = ValueCache.boxInt(8006);
    public static final Integer eventFavoriteRemove = ValueCache.boxInt(8007);
    public static final Integer eventFavoriteMove = ValueCache.boxInt(8008);
    public static final Integer eventFavoriteOpen = ValueCache.boxInt(8009);
    public static final Integer eventFavoriteRefresh = ValueCache.boxInt(8010);
    public static final Integer eventFavoriteSync = ValueCache.boxInt(8011);

    // Model keys of the favourites page under the names FavoritePage reads them by.
    public static final Integer KEY_CATEGORY = ValueCache.boxInt(8012);
    /**
     * A key and the event it aliases are equal Integers, so a map keyed by these values can't tell
     * queryKey and eventCategoryAdd apart.
     */
    public static final Integer queryKey = eventCategoryAdd;
    public static final Integer searchAddressKey = eventCategoryRename;
    public static final Integer searchCategoryKey = eventCategoryDelete;
    public static final Integer syncFlagKey = eventFavoriteAdd;
    public static final Integer addressListKey = eventFavoriteOpen;
    public static final Integer categoryListKey = eventFavoriteRefresh;
    public static final Integer categoryFavoritesKey = eventFavoriteSync;
    public static final Integer selectedNameKey = eventCategorySelect;
    /**
     * selectedCategoryKey alone takes 8012, a value not shared with any event here.
     */
    public static final Integer selectedCategoryKey = KEY_CATEGORY;
    public static final Integer selectedFavoriteKey = KEY_ADDRESS;
    /**
     * Events 8004 (eventCategoryMove) and 8007 (eventFavoriteRemove) have no key alias.
     */
    public static final Integer selectedPoiKey = eventFavoriteMove;
    public static final Integer selectedIndexKey = KEY_SELECTED_INDEX;
}
