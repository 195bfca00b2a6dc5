package com.fenvovel.j2me.framework.protocol;

/**
 * Values are primitives copied at build(), so setters called after build() leave an already built
 * LaneInfo unchanged.
 */
public class LaneInfoBuilder {
    
    boolean inRoute;
    
    int laneType;
    
    boolean hasInRoute = false;
    
    boolean hasLaneType = false;
    
    LaneInfoBuilder() {
        
    }
    
    /**
     * build with the properties of the builder object
     */
    public LaneInfo build() {
        return new LaneInfo(this);
    }
    
    /**
     * set lane type of the lane info
     */
    public LaneInfoBuilder setLaneType(int aLaneType) {
        laneType = aLaneType;
        hasLaneType = true;
        return this;
    }
    
    /**
     * set if the lane is in route
     */
    public LaneInfoBuilder setInRoute(boolean aInRoute) {
        inRoute = aInRoute;
        hasInRoute = true;
        return this;
    }
    
}
