/*
 * Holds an item number and an ordered list of string entries, copied from an ItemKeyValuesBuilder
 * when the object is built. parseField sends field number 1 to setItemId and field number 2 to
 * addKeyValue. It returns false for any other number so the caller can decide what to do with that
 * field. The method a passes each field with its field number to the given output object. b adds
 * up what c.a returns for the same fields, and both apply the same presence rule.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ItemKeyValues extends net.jarlehansen.protobuf.javame.a {
	
    // ------------------------------------------
    // Fields
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    
    private final int itemId;
    /**
     * This flag is true only after setItemId was called, because itemId alone cannot tell an
     * explicit 0 from an unset value.
     */
    private final boolean hasItemId;
    private final Vector keyValues;
    

    // ------------------------------------------
    // Constructors
    ItemKeyValues(ItemKeyValuesBuilder builder) {
        this.itemId = builder.itemId;
        this.hasItemId = builder.hasItemId;
        // The builder's Vector is kept, not copied, so entries added to the builder after build
        // also appear here.
        this.keyValues = builder.keyValues;
    }

    // ------------------------------------------
    // Static parse methods
    public static ItemKeyValuesBuilder newBuilder() {
        return new ItemKeyValuesBuilder();
    }

    /**
     * Any tag other than 1 or 2 leaves the builder untouched and makes this return false.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, ItemKeyValuesBuilder builder, int tag)
            throws IOException {
        boolean isKnown = true;
        switch (tag) {
            case 1:
                builder.setItemId(input.a(tag));
                break;
                
            case 2:
				builder.addKeyValue(input.b(tag));
                break;
                
            default:
                isKnown = false;
        }
        return isKnown;
    }

    private int computeSerializedSize() {
        return 0;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (hasItemId) {
            output.a(1, itemId);
        }
        
        // The list goes out on every call, even when it is empty, while the item number is skipped
        // unless it was set.
        output.a(2, 1, keyValues);
    }

    @Override
    public int b() {
        int totalSize = 0;
        if (hasItemId) {
            totalSize += net.jarlehansen.protobuf.javame.c.a(1, itemId);
        }
        
        totalSize += net.jarlehansen.protobuf.javame.c.a(2, 1, keyValues);
        
        return totalSize + computeSerializedSize();
    }


  
    @Override
    public String toString() {
        String result = getClass().getName() + "(";
        
        if (hasItemId) {
            result += "itemId = " + itemId + "   ";
        }
        
        result += "keyValue = " + keyValues + "   ";
          
        result += ")";
        return result;
    }
    
}
