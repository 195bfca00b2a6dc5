/*
 * Holds an immutable message with an optional int id, a list of int arguments and a list of
 * entries built through Envelope, and writes it through the protobuf Java ME output type.
 * parseField fills an ElementsResponseBuilder one tag at a time. The methods a and b cover the
 * same fields with the same numbers and constants, so they must change together.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.c;

public final class ElementsResponse extends net.jarlehansen.protobuf.javame.a {
    private final int id;
    private final boolean hasId;
    /**
     * Vector of Integer objects; it is the same instance the builder filled.
     */
    private final Vector intArgs;
    private final Vector elements;

    ElementsResponse(ElementsResponseBuilder b) {
        this.id = b.id;
        this.hasId = b.hasId;
        this.intArgs = b.intArgs;
        this.elements = b.elements;
    }

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    public static ElementsResponseBuilder newBuilder() {
        return new ElementsResponseBuilder();
    }

    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, ElementsResponseBuilder builder, int tag) throws IOException {
        int fieldTag;
        switch (tag) {
            case 1:
                builder.setId(input.a(tag));
                return true;
            case 2:
                // Each occurrence of tag 2 appends one more value, so repeated tags build up the
                // list in the order they are read.
                builder.addIntArgs(input.a(tag));
                return true;
            case 3:
                // Each element becomes its own input on the shared tagHandler. Tags are read into
                // an ElementBuilder while Envelope.parseField accepts them, and one built result
                // is appended per element.
                Vector data = input.g(3);
                for (int index = 0; index < data.size(); index++) {
                    byte[] bytes = (byte[]) data.elementAt(index);
                    ElementBuilder subBuilder = Envelope.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    do {
                        fieldTag = readTag(subInput);
                    } while (Envelope.parseField(subInput, subBuilder, fieldTag));
                    builder.addElements(subBuilder.build());
                }
                return true;
            default:
                return false;
        }
    }

    static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        return input.a();
    }

    private int elementsSize() {
        return 0 + c.a(3, 8, this.elements);
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasId) {
            output.a(1, this.id);
        }

        // Fields 2 and 3 are written without a has-flag test; the constants 2 and 8 match the ones
        // used in b.
        output.a(2, 2, this.intArgs);
        output.a(3, 8, this.elements);
    }

    @Override
    public int b() {
        int size = 0;
        if (this.hasId) {
            size = 0 + c.a(1, this.id);
        }
        // Same fields, numbers and constants as a, so a list that is written is also counted.
        return size + c.a(2, 2, this.intArgs) + elementsSize();
    }

    @Override
    public String toString() {
        // id appears only when set; intArgs and elements are always printed through
        // Vector.toString.
        String output = new StringBuffer().append(getClass().getName()).append("(").toString();
        if (this.hasId) {
            output = new StringBuffer().append(output).append("id = ").append(this.id).append("   ").toString();
        }
        return new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(output).append("intArgs = ").append(this.intArgs).append("   ").toString()).append("elements = ").append(this.elements).append("   ").toString()).append(")").toString();
    }
}
