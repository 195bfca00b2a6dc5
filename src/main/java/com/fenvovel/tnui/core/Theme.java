/*
 * Keeps DimensionSpecs in one Hashtable under boxed int keys. Every set-style alias goes through
 * put, every get-style alias through getSpec, and every remove-style alias (applyStyle included)
 * through remove, so the three core methods hold all the rules. putAll and inherit merge another
 * theme's table into this one, with its values winning.
 */
package com.fenvovel.tnui.core;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A component's style table: DimensionSpecs under int keys (sizes, position, background images
 * for the focused and unfocused state, borders...). The callers use several names for the same
 * three operations, store, read and remove.
 */
public class Theme {
    /**
     * Keys are Integer objects boxed from the int keys, and Hashtable matches them by equals, so a
     * fresh Integer finds an entry stored earlier under the same number.
     */
    private final Hashtable entries = new Hashtable();

    public void put(int key, DimensionSpec spec) {
        // A null spec clears the key instead of being stored, because Hashtable rejects null
        // values. As a result, getSpec returning null always means there is no entry.
        if (spec == null) {
            entries.remove(new Integer(key));
        } else {
            entries.put(new Integer(key), spec);
        }
    }

    /**
     * Like every alias below, this goes through put, so passing null removes the key here too.
     */
    public void set(int key, DimensionSpec spec) {
        put(key, spec);
    }

    public void setDimension(int key, DimensionSpec spec) {
        put(key, spec);
    }

    public void setStyle(int key, DimensionSpec spec) {
        put(key, spec);
    }

    public void setCachedX(int key, DimensionSpec spec) {
        put(key, spec);
    }

    public void setImage(int key, DimensionSpec spec) {
        put(key, spec);
    }

    public void setSoftKey(int key, DimensionSpec spec) {
        put(key, spec);
    }

    public void setValue(int key, DimensionSpec spec) {
        put(key, spec);
    }

    public void setColor(int key, DimensionSpec spec) {
        put(key, spec);
    }

    public void setAttribute(int key, DimensionSpec spec) {
        put(key, spec);
    }

    public void putValue(int key, DimensionSpec spec) {
        put(key, spec);
    }

    public void setAction(int key, DimensionSpec spec) {
        put(key, spec);
    }

    public void setResource(int key, DimensionSpec spec) {
        put(key, spec);
    }

    public void setOverride(int key, DimensionSpec spec) {
        put(key, spec);
    }

    public void bindProperty(int key, DimensionSpec spec) {
        put(key, spec);
    }

    public void setSpec(int key, DimensionSpec spec) {
        put(key, spec);
    }

    public void setProperty(int key, DimensionSpec spec) {
        put(key, spec);
    }

    public void bind(int key, DimensionSpec spec) {
        put(key, spec);
    }

    public void bindAction(int key, DimensionSpec spec) {
        put(key, spec);
    }

    public void setIcon(int key, DimensionSpec spec) {
        put(key, spec);
    }

    public DimensionSpec getSpec(int key) {
        // Gives null for an absent key. The cast holds because only put and putAll write this
        // private table, and both store DimensionSpecs.
        return (DimensionSpec) entries.get(new Integer(key));
    }

    public DimensionSpec get(int key) {
        return getSpec(key);
    }

    public DimensionSpec getEntry(int key) {
        return getSpec(key);
    }

    public DimensionSpec getAttribute(int key) {
        return getSpec(key);
    }

    public DimensionSpec getResource(int key) {
        return getSpec(key);
    }

    public DimensionSpec getProperty(int key) {
        return getSpec(key);
    }

    public DimensionSpec getDimension(int key) {
        return getSpec(key);
    }

    public void remove(int key) {
        entries.remove(new Integer(key));
    }

    public void removeObject(int key) {
        remove(key);
    }

    public void removeCachedX(int key) {
        remove(key);
    }

    public void applyStyle(int key) {
        remove(key);
    }

    public void removeIcon(int key) {
        remove(key);
    }

    public void removeStyle(int key) {
        remove(key);
    }

    /** Copies every entry of the other theme into this one, replacing equal keys. */
    public void putAll(Theme other) {
        // A null theme leaves this one unchanged.
        if (other == null) {
            return;
        }
        // Keys only in this theme are kept, and the other theme's value wins on an equal key:
        // {1:A, 2:B} merged with {2:C, 3:D} gives {1:A, 2:C, 3:D}.
        for (Enumeration keys = other.entries.keys(); keys.hasMoreElements();) {
            Object key = keys.nextElement();
            entries.put(key, other.entries.get(key));
        }
    }

    public void inherit(Theme other) {
        putAll(other);
    }
}
