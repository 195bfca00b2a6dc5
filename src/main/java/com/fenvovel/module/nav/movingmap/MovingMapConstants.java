package com.fenvovel.module.nav.movingmap;

import com.fenvovel.map.MapConstants;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

interface MovingMapConstants extends NavMessageIds
{
    // commands
    Integer ITEM_ID_01 = ValueCache.boxInt(19001);
    Integer ITEM_ID_02 = ValueCache.boxInt(19002);
    Integer ITEM_ID_03 = ValueCache.boxInt(19003);
    /**
     * The ids jump from 19003 to 19005. From ITEM_ID_04 on, each id is 19001 plus its suffix.
     */
    Integer ITEM_ID_04 = ValueCache.boxInt(19005);
    Integer ITEM_ID_05 = ValueCache.boxInt(19006);
    Integer ITEM_ID_06 = ValueCache.boxInt(19007);
    Integer ITEM_ID_07 = ValueCache.boxInt(19008);
    Integer ITEM_ID_08 = ValueCache.boxInt(19009);
    Integer ITEM_ID_09 = ValueCache.boxInt(19010);
    Integer ITEM_ID_10 = ValueCache.boxInt(19011);
    Integer ITEM_ID_11 = ValueCache.boxInt(19012);
    Integer ITEM_ID_12 = ValueCache.boxInt(19013);
    Integer ITEM_ID_13 = ValueCache.boxInt(19014);

    // map constants
    int MAP_CONST_A = MapConstants.defaultEvictionPolicy;

    /**
     * Same value as MAP_CONST_A, so the two cannot be told apart by value.
     */
    int MAP_CONST_B = MapConstants.defaultEvictionPolicy;

    /**
     * Always exactly one above the library's default eviction policy.
     */
    int MAP_CONST_C = MapConstants.defaultEvictionPolicy + 1;
}
