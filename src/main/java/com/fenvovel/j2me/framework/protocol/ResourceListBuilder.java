/*
 * Collects KeyValuePair items in a Vector and passes itself to the DetailListResponse constructor
 * on build().
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class ResourceListBuilder {
    Vector items = new Vector();

    ResourceListBuilder() {
    }

    public DetailListResponse build() {
        return new DetailListResponse(this);
    }

    public ResourceListBuilder addItem(KeyValuePair item) {
        if (!this.hasItems) {
            this.hasItems = true;
        }
        this.items.addElement(item);
        return this;
    }

    /**
     * Replaces the current vector with the caller's own object, so earlier addItem calls are
     * dropped and later ones add to the caller's vector.
     */
    public ResourceListBuilder setItems(Vector items) {
        if (!this.hasItems) {
            this.hasItems = true;
        }
        this.items = items;
        return this;
    }

    private boolean hasItems = false;

}
