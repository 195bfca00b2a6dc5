package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Same field layout as KeyDataMessage: repeated key and data, always written and counted, with no
 * has-flag.
 */
public final class KeyDataPayload extends net.jarlehansen.protobuf.javame.a {

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    private final Vector key;

    private final Vector data;

    KeyDataPayload(KeyDataPayloadBuilder builder) {

        this.key = builder.key;
        this.data = builder.data;
    }

    /**
     * Get an instance of the builder for this message type.
     */
    public static KeyDataPayloadBuilder newBuilder() {
        return new KeyDataPayloadBuilder();
    }

    /**
     * Get the size in bytes of unknownFields
     */
    private int unknownFieldsSize() {
        // Always 0; b() gains nothing from it.
        int size = 0;

        return size;
    }

    /**
     * Serialize the message into the provided OutputData.
     *
     * @param out Instance of the OutputData implementation.
     */
    public void a(net.jarlehansen.protobuf.javame.output.a out) throws UnsupportedEncodingException {

        // Field 1 with 3 and field 2 with 1 must match the calls in b().
        out.a(1, 3, this.key);

        out.a(2, 1, this.data);

    }

    /**
     * Get the binary size of the message.
     */
    public int b() {
        int size = 0;

        size += net.jarlehansen.protobuf.javame.c.a(1, 3, this.key);

        size += net.jarlehansen.protobuf.javame.c.a(2, 1, this.data);

        size += this.unknownFieldsSize();

        return size;
    }

    public String toString() {
        String output = this.getClass().getName() + "(";

        // Printed even when empty, as "[]".
        output += "key = " + this.key + "   ";
        output += "data = " + this.data + "   ";

        return output + ")";
    }

}
