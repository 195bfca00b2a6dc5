/*
 * Collects boxed Integer keys for model values and route-cache entries. The interface extends
 * NavMessageIds, so any code that implements it also sees the inherited keys, including KEY_FROM.
 * MiniMapCache uses KEY_WEB_X, KEY_WEB_Y and KEY_WEB_DATA as route-cache keys for the web-service
 * image and its center.
 */
package com.fenvovel.module.adjuggler;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

/**
 * Boxed message keys from 4001 to 4037; each value must stay unique.
 */
interface MiniMapKeys
  extends NavMessageIds
{
  public static final Integer KEY_CURRENT_LOCATION = ValueCache.boxInt(4001);
  public static final Integer KEY_ETA_REQUESTING = ValueCache.boxInt(4002);
  public static final Integer KEY_ETA_FAILED = ValueCache.boxInt(4003);
  public static final Integer KEY_4004 = ValueCache.boxInt(4004);
  
  /**
   * The center of the web-service image, stored as Integer values. These keys share the route
   * cache with Long tile ids, and an Integer never equals a Long, so the two sets of keys cannot
   * clash.
   */
  public static final Integer KEY_WEB_X = ValueCache.boxInt(4005);
  public static final Integer KEY_WEB_Y = ValueCache.boxInt(4006);
  
  public static final Integer KEY_ETA_1 = ValueCache.boxInt(4007);
  public static final Integer KEY_DISTANCE_1 = ValueCache.boxInt(4008);
  public static final Integer KEY_ETA_2 = ValueCache.boxInt(4009);
  public static final Integer KEY_DISTANCE_2 = ValueCache.boxInt(4010);
  public static final Integer KEY_NEAR_FIRST_ADDRESS = ValueCache.boxInt(4011);
  public static final Integer KEY_NEAR_SECOND_ADDRESS = ValueCache.boxInt(4012);
  public static final Integer KEY_OVERLAY_IMAGE = ValueCache.boxInt(4013);
  public static final Integer KEY_ZOOM_LEVEL = ValueCache.boxInt(4014);
  public static final Integer KEY_TILE_SIZE = ValueCache.boxInt(4015);
  public static final Integer KEY_TRAFFIC_TILES = ValueCache.boxInt(4016);
  public static final Integer KEY_TRAFFIC_ACTIVE = ValueCache.boxInt(4017);
  public static final Integer KEY_TTX_MODE = ValueCache.boxInt(4018);
  public static final Integer KEY_LOCATION_REQUESTED = ValueCache.boxInt(4019);
  /** Where the page was opened from: the KEY_FROM that Navigator.openAddFavorite hands it. */
  public static final Integer KEY_PLACE_STATUS = KEY_FROM;
  /**
   * The values continue at 4021; this interface has no boxed key for 4020.
   */
  public static final Integer KEY_STYLE_CHANGED = ValueCache.boxInt(4021);
  public static final Integer KEY_NEED_RESUME = ValueCache.boxInt(4022);
  public static final Integer ad_active_model = ValueCache.boxInt(4023);
  public static final Integer ad_bottom_slot_model = ValueCache.boxInt(4024);
  public static final Integer ad_buttons_1row_model = ValueCache.boxInt(4025);
  public static final Integer ad_buttons_2row_model = ValueCache.boxInt(4026);
  public static final Integer ad_model = ValueCache.boxInt(4027);
  public static final Integer ad_top_slot_model = ValueCache.boxInt(4028);
  public static final Integer ad_web_container_model = ValueCache.boxInt(4029);
  public static final Integer display_mode_model = ValueCache.boxInt(4030);
  
  /**
   * Holds the web-service image bytes as a byte array in the same route cache as KEY_WEB_X and
   * KEY_WEB_Y; saveTiles persists them only when they are non-empty.
   */
  public static final Integer KEY_WEB_DATA = ValueCache.boxInt(4031);
  
  public static final Integer height_model = ValueCache.boxInt(4032);
  public static final Integer is_model_ad_layout = ValueCache.boxInt(4033);
  public static final Integer is_model_recent_dest = ValueCache.boxInt(4034);

  /** Address-menu page values: the anchor and the route-map flag. */
  public static final Integer anchorKey = ValueCache.boxInt(4035);
  public static final Integer flagKey = ValueCache.boxInt(4036);
  public static final Integer search_text_model = ValueCache.boxInt(4037);
}
