package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

/**
 * Collects a name and items for a HotCategoryListResponse; each setter returns this so calls can
 * be chained.
 */
public class NamedListBuilder {
    String name;
    
    boolean hasName = false;
    
    Vector items = new Vector();
    
    private boolean hasItems = false;
    
    NamedListBuilder() {
        
    }
    
    /**
     * build with the properties of the builder object
     */
    public HotCategoryListResponse build() {
        return new HotCategoryListResponse(this);
    }
    
    /**
     * add an item to the builder object
     */
    public NamedListBuilder addItem(HotCategory aItem) {
        if (hasItems == false) {
            hasItems = true;
        }
        
        // Items keep the order of the calls, and null or duplicate items are accepted.
        items.addElement(aItem);
        return this;
    }
    
    /**
     * set name of the named list
     */
    public NamedListBuilder setName(String aName) {
        name = aName;
        hasName = true;
        return this;
    }
    
}
