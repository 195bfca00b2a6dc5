package com.fenvovel.module.adjuggler;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

/**
 * Boxed message keys from 4001 to 4034; each value must stay unique.
 */
interface MiniMapKeys
  extends NavMessageIds
{
  public static final Integer KEY_4001 = ValueCache.boxInt(4001);
  public static final Integer KEY_4002 = ValueCache.boxInt(4002);
  public static final Integer KEY_4003 = ValueCache.boxInt(4003);
  public static final Integer KEY_4004 = ValueCache.boxInt(4004);
  
  /**
   * MiniMapCache stores the web-service map center under KEY_WEB_X and KEY_WEB_Y and the image
   * under KEY_WEB_DATA. These Integer keys never equal the Long tile keys, even at the same
   * number.
   */
  public static final Integer KEY_WEB_X = ValueCache.boxInt(4005);
  public static final Integer KEY_WEB_Y = ValueCache.boxInt(4006);
  
  public static final Integer KEY_4007 = ValueCache.boxInt(4007);
  public static final Integer KEY_4008 = ValueCache.boxInt(4008);
  public static final Integer KEY_4009 = ValueCache.boxInt(4009);
  public static final Integer KEY_4010 = ValueCache.boxInt(4010);
  public static final Integer KEY_4011 = ValueCache.boxInt(4011);
  public static final Integer KEY_4012 = ValueCache.boxInt(4012);
  public static final Integer KEY_4013 = ValueCache.boxInt(4013);
  public static final Integer KEY_4014 = ValueCache.boxInt(4014);
  public static final Integer KEY_4015 = ValueCache.boxInt(4015);
  public static final Integer KEY_4016 = ValueCache.boxInt(4016);
  public static final Integer KEY_4017 = ValueCache.boxInt(4017);
  public static final Integer KEY_4018 = ValueCache.boxInt(4018);
  public static final Integer KEY_4019 = ValueCache.boxInt(4019);
  public static final Integer KEY_4020 = ValueCache.boxInt(4020);
  public static final Integer KEY_4021 = ValueCache.boxInt(4021);
  public static final Integer KEY_4022 = ValueCache.boxInt(4022);
  public static final Integer KEY_4023 = ValueCache.boxInt(4023);
  public static final Integer KEY_4024 = ValueCache.boxInt(4024);
  public static final Integer KEY_4025 = ValueCache.boxInt(4025);
  public static final Integer KEY_4026 = ValueCache.boxInt(4026);
  public static final Integer KEY_4027 = ValueCache.boxInt(4027);
  public static final Integer KEY_4028 = ValueCache.boxInt(4028);
  public static final Integer KEY_4029 = ValueCache.boxInt(4029);
  public static final Integer KEY_4030 = ValueCache.boxInt(4030);
  
  public static final Integer KEY_WEB_DATA = ValueCache.boxInt(4031);
  
  public static final Integer KEY_4032 = ValueCache.boxInt(4032);
  public static final Integer KEY_4033 = ValueCache.boxInt(4033);
  public static final Integer KEY_4034 = ValueCache.boxInt(4034);

  /** Address-menu page values: the anchor, the route-map flag and the ad header/footer height. */
  public static final Integer anchorKey = ValueCache.boxInt(4035);
  public static final Integer flagKey = ValueCache.boxInt(4036);
  public static final Integer heightKey = ValueCache.boxInt(4037);
}
