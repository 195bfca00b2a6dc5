/*
 * Collects a version and two lists for CommonMessage. setVersion overwrites the version and raises
 * its flag, the add methods append in call order, and build() hands over the builder, so the
 * message shares both Vectors.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class CommonMessageBuilder 
    {

    String version;
    
    boolean hasVersion = false;
    
    Vector commonKeyValues = new Vector();
    
    private boolean commonKeyValuesSet = false;
    
    Vector otherItems = new Vector();
    
    private boolean otherItemsSet = false;

	
    
    CommonMessageBuilder()
        {
        
        }
    
    /**
     * Later addCommonKeyValue or addOtherItem calls also change every message already built from
     * this builder.
     */
    public CommonMessage build()
        {
        return new CommonMessage(this);
        }
    
    public CommonMessageBuilder addOtherItem(ItemKeyValues ipt)
        {
        if(!otherItemsSet)
            {
            otherItemsSet = true;
            }
        otherItems.addElement(ipt);
        return this;
        }

    public CommonMessageBuilder setVersion(String vs)
        {
        this.version = vs;
        hasVersion = true;
        return this;
        }
   
    /**
     * Duplicates are kept, and nothing here checks the form of the string.
     */
    public CommonMessageBuilder addCommonKeyValue(String kv)
        {
        if(!commonKeyValuesSet)
            {
            commonKeyValuesSet = true;
            }
        commonKeyValues.addElement(kv);
        return this;
        }
		
    
    
    }
