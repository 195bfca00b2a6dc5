/*
 * Plain mutable holder for a resource path and two data base URLs.
 */
package com.fenvovel.map;

public class MapDataConfig{

    public String resourcePath;
	public String vectorDataBaseUrl;
	public String trafficDataBaseUrl;
}
