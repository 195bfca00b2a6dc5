/*
 * LogFilter subclass; the no-argument constructor passes level 0 and component "*".
 */
package com.fenvovel.log;

import com.fenvovel.logger.LogFilter;

public class DefaultLogger
extends LogFilter{

	private static String DEFAULT_NAME = "*"; 
	
	public DefaultLogger(){
		this(0, DEFAULT_NAME);
	}

	public DefaultLogger(int level, String component){
		super(level, component);
	}
	
}
