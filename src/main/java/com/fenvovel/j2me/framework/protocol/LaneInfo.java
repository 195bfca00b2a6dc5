/*
 * Represents one lane as an in-route flag and a lane type, each with its own has-flag, built
 * through LaneInfoBuilder. A parent parser calls readField repeatedly, one tag at a time, and tags
 * 1 and 2 are stored into the builder. a() and b() then write and size only the fields whose flags
 * are set.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;

import net.jarlehansen.protobuf.javame.a;
import net.jarlehansen.protobuf.javame.c;

public final class LaneInfo extends a {
    
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    
    private final boolean inRoute;
    
    private final boolean hasInRoute;
    
    private final int laneType;
    
    private final boolean hasLaneType;
    
    LaneInfo(LaneInfoBuilder builder) {
        inRoute = builder.inRoute;
        hasInRoute = builder.hasInRoute;
        laneType = builder.laneType;
        hasLaneType = builder.hasLaneType;
    }
    
    /**
     * create builder for building a LaneInfo
     */
    public static LaneInfoBuilder newBuilder() {
        return new LaneInfoBuilder();
    }
    
    /**
     * parse a field of the builder for a LaneInfo
     */
    static boolean readField(net.jarlehansen.protobuf.javame.input.a input, LaneInfoBuilder builder, int tag_)
            throws IOException {
        
        // Returns true for tags 1 and 2 so the caller keeps reading. Any other tag returns false,
        // which tells the caller to stop filling this builder. A repeated tag calls the setter
        // again and overwrites the earlier value.
        switch (tag_) {
            case 1:
                builder.setInRoute(input.c(tag_));
                return true;
            case 2:
                builder.setLaneType(input.a(tag_));
                return true;
            default:
                return false;
        }
    }
    
    private int unknownFieldsSize() {
        int size_ = 0;
        return size_;
    }
    
    /**
     * write LaneInfo data to OutputStream
     */
    public void a(net.jarlehansen.protobuf.javame.output.a output) {
        
        // a() and b() check the same flags in the same tag order, so the written bytes and the
        // computed size agree.
        if (hasInRoute == true) {
            output.a(1, inRoute);
        }
        
        if (hasLaneType == true) {
            output.a(2, laneType);
        }
        
    }
    
    /**
     * calculate the LaneInfo data size
     */
    public int b() {
        int size_ = 0;
        
        if (hasInRoute == true) {
            size_ += c.a(1, inRoute);
        }
        
        if (hasLaneType == true) {
            size_ += c.a(2, laneType);
        }
        
        size_ += unknownFieldsSize();
        return size_;
    }
    
    /**
     * @return the inRoute
     */
    public boolean isInRoute() {
        // Returns false when the value was never set, and no accessor tells unset apart from
        // false; getLaneType likewise returns 0 when unset.
        return inRoute;
    }
    
    /**
     * @return the laneType
     */
    public int getLaneType() {
        return laneType;
    }
    
    /**
     * @return String object for debug
     */
    public String toString() {
        String str = "";
        str += getClass().getName() + "(";
        
        if (this.hasInRoute) {
            str += "bInRoute = " + this.inRoute + "   ";
        }
                
        if (this.hasLaneType) {
            str += "laneType = " + this.laneType + "   ";
        }
                
        str += ")";
        return str;
    }
    
}
