/*
 * Pairs an optional name under tag 1 with a Vector of KeyValuePair objects under tag 2. readField
 * sets the name directly. For tag 2 it gets a Vector of byte arrays from input.g(2), parses each
 * array into its own KeyValuePairBuilder by calling KeyValuePair.parseField until that returns
 * false, and adds the built pair. a() writes the name only when it is set, but always writes the
 * props Vector. b() sums the name size and, through unknownFieldsSize, the props size.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.a;
import net.jarlehansen.protobuf.javame.c;

public final class NamedPropertySet extends a {
    
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    
    private final String name;
    
    private final boolean hasName;
    
    private final Vector props;
    
    NamedPropertySet(NamedPropertySetBuilder builder) {
        name = builder.name;
        hasName = builder.hasName;
        // Shares the builder's Vector rather than copying it, so props added to that builder later
        // show up in getProps().
        props = builder.props;
    }
    
    /**
     * parse stream to find field tag
     */
    static int readTag(net.jarlehansen.protobuf.javame.input.a input)
            throws IOException {
        return input.a();
    }
    
    /**
     * create builder for building a NamedPropertySet
     */
    public static NamedPropertySetBuilder newBuilder() {
        return new NamedPropertySetBuilder();
    }
    
    /**
     * parse a field of the builder for a NamedPropertySet
     */
    static boolean readField(net.jarlehansen.protobuf.javame.input.a input,
            NamedPropertySetBuilder builder, int tag_) throws IOException {
        
        Vector subBuf_ = null;
        
        switch (tag_) {
            case 1:
                // A repeated tag 1 calls setName again, so the last name read wins.
                builder.setName(input.b(tag_));
                
                return true;
            case 2:
                subBuf_ = input.g(2);
                
                for (int index = 0; index < subBuf_.size(); index++) {
                    byte[] buf_ = (byte[]) subBuf_.elementAt(index);
                    KeyValuePairBuilder subBuilder_ = KeyValuePair.newBuilder();
                    // Each byte array gets its own input object, built with the static tagHandler.
                    net.jarlehansen.protobuf.javame.input.a subIn_ = new net.jarlehansen.protobuf.javame.input.a(
                            buf_, tagHandler);
                    boolean parseMore = true;
                    
                    // readTag runs before parseField on every pass, and a false return ends the
                    // current property.
                    while (parseMore) {
                        parseMore = KeyValuePair.parseField(subIn_, subBuilder_,
                                readTag(subIn_));
                    }
                    
                    builder.addProp(subBuilder_.build());
                }
                
                return true;
            default:
                return false;
                
        }
    }
    
    private int unknownFieldsSize() {
        int size_ = 0;
        // Uses the same tag and arguments as the props write in a(), keeping b() and a() in step.
        size_ += c.a(2, 8, this.props);
        
        return size_;
    }
    
    /**
     * write NamedPropertySet data to OutputStream
     */
    public void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException {
        
        if (hasName) {
            output.a(1, this.name);
        }
        
        output.a(2, 8, this.props);
        
    }
    
    /**
     * calculate the NamedPropertySet data size
     */
    public int b() {
        int size_ = 0;
        
        if (hasName) {
            size_ += c.a(1, this.name);
        }
        size_ += unknownFieldsSize();
        
        return size_;
    }
    
    /**
     * @return the name
     */
    public String getName() {
        // Returns null if no name was set, and hasName is not exposed.
        return name;
    }
    
    /**
     * @return the props
     */
    public Vector getProps() {
        return props;
    }
    
    /**
     * @return String object for debug
     */
    public String toString() {
        String str = "";
        str += getClass().getName() + "(";
        
        if (this.hasName) {
            str += "name = " + this.name + "   ";
        }
        
        str += "props = " + this.props + "   ";
        
        str += ")";
        return str;
    }
    
}
