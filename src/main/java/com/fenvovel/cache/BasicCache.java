/*
 * Keeps objects in a Hashtable and the same keys in a Vector ordered by use, least recent at index
 * 0, and the synchronized methods change both together. get and put move a key to the end, lookup
 * leaves the order alone, and put drops keys from the front once the count passes capacity.
 */
package com.fenvovel.cache;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A cache that drops its least recently used entry when a put goes beyond its capacity.
 */
public class BasicCache implements Cache {

    private final int capacity;
    private final Hashtable values = new Hashtable();
    /** The keys, least recently used first. */
    private final Vector order = new Vector();

    public BasicCache(int capacity) {
        this.capacity = capacity;
    }

    public synchronized Object get(Object key) {
        Object value = values.get(key);
        if (value != null) {
            order.removeElement(key);
            order.addElement(key);
        }
        return value;
    }

    public synchronized Object lookup(Object key) {
        return values.get(key);
    }

    /** A null value removes the entry. */
    public synchronized void put(Object key, Object value) {
        // Taking the key out first keeps each key in the order only once, whether it is being
        // replaced or removed.
        order.removeElement(key);
        if (value == null) {
            values.remove(key);
            return;
        }
        values.put(key, value);
        order.addElement(key);
        // With capacity 2, order A,B and a put of C, the order becomes A,B,C and A is dropped; a
        // capacity of 0 drops each new key at once.
        while (order.size() > capacity) {
            values.remove(order.elementAt(0));
            order.removeElementAt(0);
        }
    }

    public void putAll(Cache other) {
        Vector keys = other.keys();
        for (int i = 0; i < keys.size(); i++) {
            Object key = keys.elementAt(i);
            put(key, other.lookup(key));
        }
    }

    public synchronized boolean containsKey(Object key) {
        return values.containsKey(key);
    }

    public synchronized Vector keys() {
        return (Vector) order.clone();
    }

    public synchronized int size() {
        return values.size();
    }

    public int getCapacity() {
        return capacity;
    }

    public synchronized void clear() {
        values.clear();
        order.removeAllElements();
    }
}
