/*
 * Holds image data in a StringBuffer; toString requires imageString to be non-null.
 */
package com.fenvovel.searchwidget.serverproxy.data;

public class MapBean extends BaseBean {
	
	
	public StringBuffer imageString;

    @Override
	public String toString() {
		return "MapBean [code=" + code + ", imageString="
				+ imageString.toString() + "]";
	}
    
	
	
}
