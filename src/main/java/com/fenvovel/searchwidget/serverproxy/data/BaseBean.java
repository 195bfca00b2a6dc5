package com.fenvovel.searchwidget.serverproxy.data;

/**
 * Bean to save and retrieve related result.
 * 
 */
public abstract class BaseBean {
	/**
	 * code is public and may be set directly, so getCode returns whatever was last stored,
	 * possibly null.
	 */
	public String code;

	
	/**
	 * Gets the code.
	 * @return the code.
	 */
	public String getCode() {
		return code;
	}

	
}
