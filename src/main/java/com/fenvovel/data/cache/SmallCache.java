/*
 * BasicCache subclass adding nothing; the size goes straight to BasicCache.
 */
package com.fenvovel.data.cache;

import com.fenvovel.cache.BasicCache;

class SmallCache extends BasicCache {
    public SmallCache(int size) {
        super(size);
    }
}
