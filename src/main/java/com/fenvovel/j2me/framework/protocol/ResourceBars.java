/*
 * Holds an immutable Vector of BinaryPayload objects with no presence flag. parseField turns tag 1
 * into nested BinaryPayload objects through BinaryPayload.parseField, a(output) passes the Vector
 * to output.a under number 1, and b() returns the matching c.a term.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ResourceBars extends net.jarlehansen.protobuf.javame.a {
    /**
     * The same Vector the builder filled.
     */
    private final Vector resourceBars;
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    ResourceBars(ResourceBarsBuilder builder) {
        this.resourceBars = builder.resourceBars;
    }

    static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        return input.a();
    }

    public static ResourceBarsBuilder newBuilder() {
        return new ResourceBarsBuilder();
    }
    /**
     * Tag 1 yields a Vector of byte arrays, and each one becomes one BinaryPayload read through
     * its own input.a over the shared tagHandler and appended in order. Any other tag returns
     * false, and an empty Vector adds nothing.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, ResourceBarsBuilder builder, int tag) throws IOException {
        switch (tag) {
            case 1:
                Vector bytes = input.g(tag);
                for(int i=0; i<bytes.size();i++){
                    byte[] bP = (byte[])bytes.elementAt(i);
                    BinaryPayloadBuilder binaryPayloadBuilder = com.fenvovel.j2me.framework.protocol.BinaryPayload.newBuilder() ;
                    net.jarlehansen.protobuf.javame.input.a inputResourceBar = new net.jarlehansen.protobuf.javame.input.a(bP, tagHandler);
                    // read fields of the embedded message until no further field is accepted
                    boolean parsed = true;                    
                    while(parsed){
                      parsed = BinaryPayload.parseField(inputResourceBar, binaryPayloadBuilder, readTag(inputResourceBar));
                    }
                    builder.addResourceBar(binaryPayloadBuilder.build());
                }
                return true;
            default:
                return false;
        }
    }
    /**
     * Uses the same (1, 8, resourceBars) arguments as a(), keeping size and output aligned.
     */
    private int getResourceBarsSize() {
        return 0 + net.jarlehansen.protobuf.javame.c.a(1, 8, this.resourceBars);
    }
    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        output.a(1, 8, this.resourceBars);
    }

    @Override
    public int b() {
        int size = 0;
        size += this.getResourceBarsSize();
        return size;
    }

    /**
     * Prints the Vector unconditionally, even when it is empty.
     */
    @Override
    public String toString() {
        String ret = this.getClass().getName() + "(";
        ret += "resourceBars = " + this.resourceBars + "   ";
        ret = ret + ")";
        return ret;
    }
}
