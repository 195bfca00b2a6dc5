/*
 * Gathers the two inventory strings and the two list fields for a ResourceInventory; each string
 * setter stores its value, sets its flag and returns this, and build() passes the builder to the
 * ResourceInventory constructor.
 */
package com.fenvovel.j2me.framework.protocol;

public class ResourceInventoryBuilder {

    java.lang.String audioInventory;
    boolean hasAudioInventory = false;
    java.lang.String audioRuleInventory;
    boolean hasAudioRuleInventory = false;
    /**
     * Created empty with the builder, so a message built without touching them gets empty,
     * non-null vectors to pass to the output.
     */
    java.util.Vector commonBarCollection = new java.util.Vector();
    java.util.Vector localeBarCollection = new java.util.Vector();


    ResourceInventoryBuilder(){
    }


    public com.fenvovel.j2me.framework.protocol.ResourceInventory build() {
        return new com.fenvovel.j2me.framework.protocol.ResourceInventory(this);
    }


    public com.fenvovel.j2me.framework.protocol.ResourceInventoryBuilder setAudioInventory(final java.lang.String audioInventory) {
        this.audioInventory = audioInventory;
        hasAudioInventory = true;
        return this;
    }


    public com.fenvovel.j2me.framework.protocol.ResourceInventoryBuilder setAudioRuleInventory(final java.lang.String audioRuleInventory) {
        this.audioRuleInventory = audioRuleInventory;
        hasAudioRuleInventory = true;
        return this;
    }


    private boolean commonBarCollectionSet = false;


    private boolean localeBarCollectionSet = false;


}
