/*
 * Collects TypeVersionMessage items in a Vector and passes itself to the SyncResourceInfo
 * constructor on build().
 */
package com.fenvovel.j2me.framework.protocol;

public class SyncResourceInfoBuilder {

    /**
     * Starts empty, and addItem appends in call order, so the built message keeps the items in the
     * order added.
     */
    java.util.Vector items = new java.util.Vector();


    SyncResourceInfoBuilder(){
    }


    public com.fenvovel.j2me.framework.protocol.SyncResourceInfo build() {
        return new com.fenvovel.j2me.framework.protocol.SyncResourceInfo(this);
    }


    public com.fenvovel.j2me.framework.protocol.SyncResourceInfoBuilder addItem(final com.fenvovel.j2me.framework.protocol.TypeVersionMessage item) {
        if (!hasItems)  {
            hasItems = true;
        }
        items.addElement(item);
        return this;
    }


    private boolean hasItems = false;


}
