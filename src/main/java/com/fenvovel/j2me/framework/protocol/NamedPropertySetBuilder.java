package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class NamedPropertySetBuilder {
    String name;
    
    boolean hasName = false;
    
    /**
     * Passed to NamedPropertySet by reference, so props added after build() also show up in the
     * built set.
     */
    Vector props = new Vector();
    
    private boolean hasProps = false;
    
    NamedPropertySetBuilder() {
        
    }
    
    /**
     * build with the properties of the builder object
     */
    public NamedPropertySet build() {
        return new NamedPropertySet(this);
    }
    
    /**
     * add a prop to the builder
     */
    public NamedPropertySetBuilder addProp(KeyValuePair aProp) {
        if (hasProps == false) {
            hasProps = true;
        }
        
        props.addElement(aProp);
        return this;
    }
    
    /**
     * set name of the named property set
     */
    public NamedPropertySetBuilder setName(String aName) {
        // The last call wins, and hasName stays true even when null is passed.
        name = aName;
        hasName = true;
        return this;
    }
    
}
