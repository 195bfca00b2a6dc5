package com.fenvovel.module.entry;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

/**
 * Boxed keys for the model's boolean store. The value 2006 of eventBack also appears as a sender
 * id in resolveAction.
 */
interface EntryConstants extends NavMessageIds {
	
	 /**
	   * <b>Constant</b> <code>eventOpen</code>
	   */
	  public static final Integer eventOpen= ValueCache.boxInt(2002);
	  
	  /**
	   * <b>Constant</b> <code>eventClose</code>
	   */
	  public static final Integer eventClose= ValueCache.boxInt(2003);

	  /**
	   * <b>Constant</b> <code>eventTouch</code>
	   */
	  public static final Integer eventTouch= ValueCache.boxInt(2004);

	  /**
	   * <b>Constant</b> <code>eventMap</code>
	   */
	  public static final Integer eventMap = ValueCache.boxInt(2005);
	  
	  /**
	   * <b>Constant</b> <code>eventBack</code>
	   */
	  public static final Integer eventBack = ValueCache.boxInt(2006);

	  /** Sync mode (int) kept for the sync that follows the login. */
	  public static final Integer syncModeKey = ValueCache.boxInt(2007);

	  /**
	   * Assist state (int); 0 means the assist screen is not shown. The same value as the sync
	   * mode: the login's mode 0 is what sends 4003003 on to the sync (2003007), as 4003013's 0 does.
	   */
	  public static final Integer keyAssistState = syncModeKey;

	  /** Error text (String) shown with 2003005. */
	  public static final Integer keyErrorMessage = ValueCache.boxInt(2009);

}
