package com.fenvovel.cache;

import java.util.Vector;

/**
 * Objects by key, at most getCapacity() of them.
 */
public interface Cache {

    /** The object, or null; counts as a use of the entry. */
    Object get(Object key);

    /** The object, or null, without counting as a use. */
    Object lookup(Object key);

    void put(Object key, Object value);

    /** Puts every entry of the other cache, keeping their order of use. */
    void putAll(Cache other);

    boolean containsKey(Object key);

    /** The keys, least recently used first. */
    Vector keys();

    int size();

    int getCapacity();

    void clear();
}
