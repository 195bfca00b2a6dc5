/*
 * Holds mutable static defaults for the cache eviction policy and the cache capacity.
 */
package com.fenvovel.map;

public class MapConstants{
	
    public static int defaultEvictionPolicy = 0;
    
    public static int defaultCacheCapacity = 16;
}
