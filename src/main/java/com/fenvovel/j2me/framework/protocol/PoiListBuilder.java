/*
 * Collects Envelope elements in order for PoiList. build() passes the same Vector instance to the
 * new list, so later additions are seen by it too.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class PoiListBuilder {
    Vector elements = new Vector();
    private boolean hasElements = false;

    PoiListBuilder() {
    }

    public PoiList build() {
        return new PoiList(this);
    }

    public PoiListBuilder addElements(Envelope envelope) {
        if(!this.hasElements) {
            this.hasElements = true;
        }

        // Appends without checks, keeping duplicates and call order.
        this.elements.addElement(envelope);
        return this;
    }
}
