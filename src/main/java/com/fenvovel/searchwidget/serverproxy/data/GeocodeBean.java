/*
 * Holds the list of address matches and renders each matched record, numbered from zero, into one
 * diagnostic string.
 */
package com.fenvovel.searchwidget.serverproxy.data;

import java.util.Vector;

/**
 * Bean to save and retrieve geocode result.
 * 
 */
public class GeocodeBean extends BaseBean {
    
	/**
	 * Every element must be a MatchedAddress because toString casts each one; null prints a
	 * no-match notice, and an empty Vector prints only the brackets.
	 */
	public Vector addresses;
    
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("GeocodeBean [");
        
        if (addresses != null) {
            for (int i = 0; i < addresses.size(); i++) {
                MatchedAddress record = (MatchedAddress)addresses.elementAt(i);
                sb.append("Matched address[" + i + "]: \r\n");
                sb.append(record.toString());
            }
        } else {
            sb.append("No matched address!");
        }
        
        sb.append("]");
        
        return sb.toString();
    }
    
}
