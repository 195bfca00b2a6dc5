/*
 * Growable, ordered list of byte arrays over a Vector; get returns the stored array itself, not a
 * copy.
 */
package com.fenvovel.data.datatypes.primitive;

import java.util.Vector;

public class ByteArrayList {
    private Vector items = new Vector();

    public int count() {
        return this.items.size();
    }

    public void add(byte[] value) {
        this.items.addElement(value);
    }

    public byte[] get(int index) {
        return (byte[]) ((byte[]) this.items.elementAt(index));
    }
}
