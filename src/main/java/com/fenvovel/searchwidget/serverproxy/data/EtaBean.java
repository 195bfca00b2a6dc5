/*
 * Holds a status code plus distance, travel time and traffic time values, and prints them all on
 * one line through toString.
 */
package com.fenvovel.searchwidget.serverproxy.data;

/**
 * Bean to save and retrieve eta result.
 * 
 */
public class EtaBean extends BaseBean {

	
	public float distance;
	public long travelTime;
    public long trafficTime;

    @Override
    public String toString() {
        return "EtaBean [code=" + code + ", distance=" + distance + ", travelTime=" + travelTime
                + ", trafficTime=" + trafficTime + "]";
    }
	
}
