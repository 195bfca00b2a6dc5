/*
 * Growable, ordered list of strings over a Vector; add appends, and get throws for an index
 * outside 0 to count() - 1.
 */
package com.fenvovel.data.datatypes.primitive;

import java.util.Vector;

public class StringList {
    private Vector items = new Vector();

    public StringList() {
    }

    public int count() {
        return this.items.size();
    }

    public String get(int index) {
        return (String) this.items.elementAt(index);
    }

    public void add(String value) {
        this.items.addElement(value);
    }
}
