/*
 * Collects BinaryPayload entries in insertion order for a ResourceBars built from them.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class ResourceBarsBuilder {
    Vector resourceBars;
    private boolean hasResourceBars;

    ResourceBarsBuilder() {
        this.resourceBars = new Vector();
        this.hasResourceBars = false;
    }
    public ResourceBars build() {
        return new ResourceBars(this);
    }
    /**
     * Appends in call order; build() hands over this same Vector.
     */
    public ResourceBarsBuilder addResourceBar(BinaryPayload resourceBar) {
        if(!this.hasResourceBars) {
            this.hasResourceBars = true;
        }
        this.resourceBars.addElement(resourceBar);
        return this;
    }    
}
