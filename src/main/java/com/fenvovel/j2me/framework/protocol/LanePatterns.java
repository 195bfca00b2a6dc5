/*
 * Holds a Vector of LaneInfo objects stored under tag 1. For tag 1, readField gets a Vector of
 * byte arrays from input.g(1) and opens a separate input over each array. It fills a fresh
 * LaneInfoBuilder by calling LaneInfo.readField until that returns false, then adds the built
 * lane. a() writes the whole Vector under tag 1, and b() sizes it through unknownFieldsSize.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.a;
import net.jarlehansen.protobuf.javame.c;

public final class LanePatterns extends a {
    
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    
    private final Vector lanePatterns;
    
    LanePatterns(LanePatternsBuilder builder) {
        // Stores the builder's own Vector, not a copy, so lanes added to that builder after
        // build() also appear here and in getLanes().
        lanePatterns = builder.lanePatterns;
    }
    
    /**
     * parse stream to find field tag
     */
    static int readTag(net.jarlehansen.protobuf.javame.input.a input)
            throws IOException {
        return input.a();
    }
    
    /**
     * create builder for building a LanePatterns
     */
    public static LanePatternsBuilder newBuilder() {
        return new LanePatternsBuilder();
    }
    
    /**
     * parse a field of the builder for a LanePatterns
     */
    static boolean readField(net.jarlehansen.protobuf.javame.input.a input,
            LanePatternsBuilder builder, int tag_) throws IOException {
        
        Vector subBuf_ = null;
        
        switch (tag_) {
            case 1:
                subBuf_ = input.g(1);
                
                for (int index = 0; index < subBuf_.size(); index++) {
                    byte[] buf_ = (byte[]) subBuf_.elementAt(index);
                    LaneInfoBuilder subBuilder_ = LaneInfo.newBuilder();
                    // Each byte array gets its own input object, built with the static tagHandler.
                    net.jarlehansen.protobuf.javame.input.a subIn_ = new net.jarlehansen.protobuf.javame.input.a(
                            buf_, tagHandler);
                    boolean parseMore = true;
                    
                    // readTag runs before each call, and parsing of a lane ends at the first tag
                    // other than 1 or 2.
                    while (parseMore) {
                        parseMore = LaneInfo.readField(subIn_, subBuilder_,
                                readTag(subIn_));
                    }
                    
                    builder.addLanePattern(subBuilder_.build());
                }
                
                return true;
            default:
                return false;
                
        }
    }
    
    private int unknownFieldsSize() {
        int size_ = 0;
        // Counts the Vector under tag 1 with the same arguments as the write in a(), so b()
        // returns exactly this value.
        size_ += c.a(1, 8, this.lanePatterns);
        
        return size_;
    }
    
    /**
     * write LanePatterns data to OutputStream
     */
    public void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException {
        
        // The Vector is written even when it is empty.
        output.a(1, 8, this.lanePatterns);
        
    }
    
    /**
     * calculate the LanePatterns data size
     */
    public int b() {
        int size_ = 0;
        size_ += unknownFieldsSize();
        
        return size_;
    }
    
    /**
     * @return the lanePatterns
     */
    public Vector getLanes() {
        return lanePatterns;
    }
    
    /**
     * @return String object for debug
     */
    public String toString() {
        String str = "";
        str += getClass().getName() + "(";
        
        str += "lanePattens = " + this.lanePatterns + "   ";
        
        str += ")";
        return str;
    }
    
}
