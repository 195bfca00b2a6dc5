/*
 * Collects an item number and string entries for ItemKeyValues. Each method returns the builder so
 * calls can be chained, and build passes the builder itself to the new object.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class ItemKeyValuesBuilder {

    int itemId;
    /**
     * ItemKeyValues uses this flag to leave field 1 out when no item number was set.
     */
    boolean hasItemId = false;
    Vector keyValues = new Vector();
    private boolean hasKeyValues = false;
    
    // ------------------------------------------
    // Constructors
    ItemKeyValuesBuilder() {
    }

    public ItemKeyValues build() {
        return new ItemKeyValues(this);
    }

    public ItemKeyValuesBuilder setItemId(int itemId) {
        this.itemId = itemId;
        this.hasItemId = true;
        return this;
    }

    public ItemKeyValuesBuilder addKeyValue(String keyValue) {
        if (!hasKeyValues) {
            hasKeyValues = true;
        }
        // Entries keep their call order, and repeated or null entries are stored as given.
        keyValues.addElement(keyValue);
        return this;
    }
}
