package com.fenvovel.module.oneboxsearch;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

/**
 * Onebox parameters
 * 
 */
public interface OneboxParams extends NavMessageIds{
	/**
	 * The keys run from 0x7d01 to 0x7d0c, which is 32001 to 32012 in decimal, matching the names.
	 * Since this interface extends NavMessageIds, implementors see both sets of ids.
	 */
	public static final Integer paramKey32001 = ValueCache.boxInt((int)0x7d01);
	public static final Integer paramKey32002 = ValueCache.boxInt((int)0x7d02);
	public static final Integer paramKey32003 = ValueCache.boxInt((int)0x7d03);
	public static final Integer paramKey32004 = ValueCache.boxInt((int)0x7d04);
	public static final Integer paramKey32005 = ValueCache.boxInt((int)0x7d05);
	public static final Integer paramKey32006 = ValueCache.boxInt((int)0x7d06);
	public static final Integer paramKey32007 = ValueCache.boxInt((int)0x7d07);
	public static final Integer paramKey32008 = ValueCache.boxInt((int)0x7d08);
	public static final Integer paramKey32009 = ValueCache.boxInt((int)0x7d09);
	public static final Integer paramKey32010 = ValueCache.boxInt((int)0x7d0a);
	public static final Integer paramKey32011 = ValueCache.boxInt((int)0x7d0b);
	public static final Integer paramKey32012 = ValueCache.boxInt((int)0x7d0c);
}
