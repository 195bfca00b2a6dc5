/*
 * Lets through only log calls of category "process_mis_log" whose single parameter is a LogEntry
 * with a registered type and a true isEligible; add and addAll register types as Hashtable keys
 * and clear removes them. The level, component and error arguments of log are not consulted.
 */
package com.fenvovel.log.mis;

import com.fenvovel.log.mis.log.LogEntry;
import com.fenvovel.logger.LogFilter;
import com.fenvovel.util.ValueCache;
import java.util.Hashtable;

public class MisLogFilter 
extends LogFilter
{

	/**
	 * Shared placeholder value; contains checks only whether the key is present.
	 */
	private static Integer PRESENT       = ValueCache.boxInt(-1);
	private static String  TAG           = "*";
	
	
	private Hashtable codes;
	
	public MisLogFilter(){
		this(0, TAG);
	}

	public MisLogFilter(int level, String component){
		super(level, component);
		codes = new Hashtable();
	}

	public void clear(){
		codes.clear();
	}

	public void addAll(int[] types){
		// A null or empty array registers nothing.
		if(types != null && types.length != 0){
			for(int i = 0; i < types.length; i++){
				add(types[i]);
			}
		}
	}

	public boolean contains(int type){
		return codes.containsKey(ValueCache.boxInt(type));
	}

	@Override
	public boolean log(int level, String component, String category, 
		Throwable error, Object[] params){

		boolean log = false;
		if("process_mis_log".equals(category) && 
			params.length == 1 && params[0] instanceof LogEntry){

			LogEntry entry = (LogEntry)params[0];
			log = contains(entry.getType()) && entry.isEligible();
			
		}
		
		return log;
		
	}

	public void add(int type){
		codes.put(ValueCache.boxInt(type), PRESENT);
	}

	
}
