/*
 * Holds an ordered Vector of Envelope elements under tag 1. parseField takes the list of byte
 * arrays read for tag 1 and parses each one with its own reader, which shares the class-wide
 * tagHandler. It feeds each element to Envelope.parseField and appends the result. a(output) and
 * b() pass the whole Vector with tag 1 and the argument 8.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.a;
import net.jarlehansen.protobuf.javame.c;
import net.jarlehansen.protobuf.javame.input.taghandler.b;

public final class PoiList extends a {
    private static b tagHandler;
    private final Vector elements;

    PoiList(PoiListBuilder builder) {
        this.elements = builder.elements;
    }

    /**
     * Returns input.a(). parseField uses it to drive each nested element reader.
     */
    static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        int tag = input.a();
        return tag;
    }

    public static PoiListBuilder newBuilder() {
        return new PoiListBuilder();
    }

    /**
     * Only tag 1 is handled. Every byte array in the list read by input.g(tag) becomes one
     * Envelope, in list order.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, PoiListBuilder builder, int tag) throws IOException {
        boolean eof = true;
        Vector elementsIntoList;
        ElementBuilder elementsBuilder;
        net.jarlehansen.protobuf.javame.input.a elementsInput;
        byte[] latLongBytes;
        int i;
        switch(tag) {
            case 1:
                elementsIntoList = input.g(tag);

                for(i = 0; i < elementsIntoList.size(); ++i) {
                    latLongBytes = (byte[])((byte[])elementsIntoList.elementAt(i));
                    elementsBuilder = Envelope.newBuilder();
                    // A fresh reader over just this element's bytes keeps Envelope.parseField from
                    // reading past the element.
                    elementsInput = new net.jarlehansen.protobuf.javame.input.a(latLongBytes, tagHandler);

                    // Stops at the first tag that Envelope.parseField returns false for. Fields
                    // after that tag in the same element are not read.
                    while(Envelope.parseField(elementsInput, elementsBuilder, readTag(elementsInput))) {
                        ;
                    }

                    // Appended even if the loop read no fields, so the element count always equals
                    // the number of byte arrays in the list.
                    builder.addElements(elementsBuilder.build());
                }
                break;
            default:
                eof = false;
        }

        return eof;
    }

    /**
     * Uses the same arguments (1, 8, elements) as a(), so the counted fields match what a() passes
     * on.
     */
    private int computeElementsSize() {
        int size = 0;
        size += c.a(1, 8, this.elements);
        return size;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        output.a(1, 8, this.elements);
    }

    @Override
    public int b() {
        int size = 0;
        size += this.computeElementsSize();
        return size;
    }

    @Override
    public String toString() {
        String result = this.getClass().getName() + "(";
        result = result + "elements = " + this.elements + "   ";
        result = result + ")";
        return result;
    }

    static {
        // Runs at class load, so tagHandler is set before parseField can build any nested reader.
        tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    }
}
