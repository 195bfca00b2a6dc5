/*
 * Eagerly built singleton holding four caches, three medium and one small, sized 200, 200, 20 and
 * 20 entries.
 */
package com.fenvovel.data.cache;

import com.fenvovel.cache.Cache;

public class CacheManager {

    private static CacheManager instance = new CacheManager();

    private Cache primaryCache;

    private Cache secondaryCache;

    private Cache smallCache;

    private Cache routeCache;

    private CacheManager() {
        primaryCache = new MediumCache(200);
        secondaryCache = new MediumCache(200);
        smallCache = new SmallCache(20);
        routeCache = new MediumCache(20);
    }

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * Copies the old route cache into a new one of the given size, then clears the old one, so
     * copying must come first. Callers still holding the old reference see an empty cache.
     */
    public Cache replaceRouteCache(int size) {
        Cache old = routeCache;

        routeCache = new MediumCache(size);
        routeCache.putAll(old);
        old.clear();

        return routeCache;
    }

    public Cache getPrimaryCache() {
        return primaryCache;
    }

    public Cache getSecondaryCache() {
        return secondaryCache;
    }

    public Cache getSmallCache() {
        return smallCache;
    }

    public Cache getRouteCache() {
        return routeCache;
    }

    /**
     * The small cache is left untouched.
     */
    public void clearAll() {
        primaryCache.clear();
        secondaryCache.clear();
        routeCache.clear();
    }
}
