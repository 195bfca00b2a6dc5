/*
 * Declares no members of its own; implementers get only what NavMessageIds defines.
 */
package com.fenvovel.module.entry;

import com.fenvovel.mvc.NavMessageIds;

public interface EntryListener extends NavMessageIds {
	
}
