/*
 * BasicCache subclass adding nothing; the size goes straight to BasicCache.
 */
package com.fenvovel.data.cache;

import com.fenvovel.cache.BasicCache;

class MediumCache extends BasicCache {
    public MediumCache(int size) {
        super(size);
    }
}
