package com.fenvovel.module.nav.movingmap;

import com.fenvovel.map.MapConstants;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

/**
 * Shared boxed ids for the moving-map module: command item ids in the 19001–19014 range, integers
 * derived from the map engine's default eviction policy, and model data keys in the 20101–20123
 * range. As an interface extending NavMessageIds it also exposes the inherited ids, which
 * KEY_ROUTE_ID draws on.
 */
interface MovingMapConstants extends NavMessageIds
{
    // commands
    Integer ITEM_ID_01 = ValueCache.boxInt(19001);
    Integer ITEM_ID_02 = ValueCache.boxInt(19002);
    Integer ITEM_ID_03 = ValueCache.boxInt(19003);
    /**
     * Numbering skips 19004 here, so the item ids are not one apart throughout and cannot be
     * reached by arithmetic from ITEM_ID_01.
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
     * MAP_CONST_A and MAP_CONST_B hold the same value; MAP_CONST_C is one above it, so the two
     * zoom levels below differ by exactly one.
     */
    int MAP_CONST_B = MapConstants.defaultEvictionPolicy;

    int MAP_CONST_C = MapConstants.defaultEvictionPolicy + 1;

    /** Zoom levels of the moving map: the default one, and the one used with navigation type 2. */
    int DEFAULT_ZOOM_LEVEL = MAP_CONST_B;
    int ALTERNATE_ZOOM_LEVEL = MAP_CONST_C;

    // model data keys
    Integer KEY_AD_DETAIL_URL = ValueCache.boxInt(20101);
    Integer KEY_ARRIVED = ValueCache.boxInt(20102);
    Integer KEY_BILLBOARD_URL = ValueCache.boxInt(20103);
    Integer KEY_CACHED_FIX = ValueCache.boxInt(20104);
    Integer KEY_CANCELABLE = ValueCache.boxInt(20105);
    Integer KEY_CURRENT_AD = ValueCache.boxInt(20106);
    Integer KEY_CURRENT_BILLBOARD = ValueCache.boxInt(20107);
    Integer KEY_DYNAMIC_RECOMPUTE = ValueCache.boxInt(20108);
    Integer KEY_END_TRIP = ValueCache.boxInt(20109);
    Integer KEY_ERROR_MESSAGE = ValueCache.boxInt(20110);
    Integer KEY_LAST_NAV_EVENT = ValueCache.boxInt(20111);
    /**
     * Reuses ITEM_ID_02 (19002) rather than a 201xx value, so this key and that command id are
     * equal Integers.
     */
    Integer KEY_NAV_DATA = ITEM_ID_02;
    Integer KEY_POPUP_DISMISSED = ValueCache.boxInt(20113);
    Integer KEY_POPUP_MESSAGE = ValueCache.boxInt(20114);
    Integer KEY_POPUP_PENDING = ValueCache.boxInt(20115);
    /** The route driven: the id of the route picked when planning, as openMovingMap hands it on (-1 for none). */
    Integer KEY_ROUTE_ID = KEY_NAV_ENTRY;
    Integer KEY_ROUTE_REQUEST_TYPE = ValueCache.boxInt(20117);
    Integer KEY_SELECTED_ADDRESS = ValueCache.boxInt(20118);
    Integer KEY_SHOW_REROUTE_OPTIONS = ValueCache.boxInt(20119);
    /**
     * Shares the value 19014 with ITEM_ID_13.
     */
    Integer KEY_TRAFFIC_ALERT = ITEM_ID_13;
    Integer data_ORIGIN = ValueCache.boxInt(20121);
    Integer data_RESPONSE_STATUS = ValueCache.boxInt(20122);
    Integer data_ROUTE_INFO_FLAG = ValueCache.boxInt(20123);
}
