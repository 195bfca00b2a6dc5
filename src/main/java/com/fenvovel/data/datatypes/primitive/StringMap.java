/*
 * String-to-string map over a Hashtable: put replaces an existing key's value and rejects null
 * keys or values with NullPointerException, and get returns null when the key is absent.
 */
package com.fenvovel.data.datatypes.primitive;

import java.util.Enumeration;
import java.util.Hashtable;

public class StringMap {
    private Hashtable entries = new Hashtable();

    public StringMap() {
    }

    public String get(String key) {
        return (String) this.entries.get(key);
    }

    public Enumeration keys() {
        return this.entries.keys();
    }

    public void put(String key, String value) {
        this.entries.put(key, value);
    }

    public int size() {
        return this.entries.size();
    }
}
