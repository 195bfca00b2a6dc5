package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class LanePatternsBuilder {
    
    /**
     * Handed to LanePatterns by reference, so entries added after build() also appear in the built
     * object.
     */
    Vector lanePatterns = new Vector();
    
    private boolean hasLanePatterns = false;
    
    LanePatternsBuilder() {
        
    }
    
    /**
     * build with the properties of the builder object
     */
    public LanePatterns build() {
        return new LanePatterns(this);
    }
    
    /**
     * add a lane pattern to the builder object
     */
    public LanePatternsBuilder addLanePattern(LaneInfo aLaneInfo) {
        if (hasLanePatterns == false) {
            hasLanePatterns = true;
        }
        
        lanePatterns.addElement(aLaneInfo);
        return this;
    }
    
}
