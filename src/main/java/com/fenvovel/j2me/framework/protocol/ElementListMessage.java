/*
 * Immutable list message with an optional RecordMessage info and a repeated list of Envelope
 * elements. mergeFrom decodes both from nested byte arrays into an ElementListMessageBuilder. a()
 * writes a prefix for info from info.b(), then info's own fields, then the elements. sizeOfFields
 * mirrors this by passing the same info.b() value to c.b.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ElementListMessage extends net.jarlehansen.protobuf.javame.a {

    /**
     * Shared by the nested inputs for both RecordMessage and Envelope entries.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    // RecordMessage info = 1
    private final RecordMessage info;
    private final boolean hasInfo;

    // repeated Envelope elements = 2
    private final Vector elements;

    ElementListMessage(final ElementListMessageBuilder builder) {
        info = builder.info;
        hasInfo = builder.hasInfo;
        // The elements Vector is the builder's own instance, so later addElement calls on that
        // builder show up here.
        elements = builder.elements;
    }

    static int readTag(final net.jarlehansen.protobuf.javame.input.a in) throws IOException {
        return in.a();
    }

    public static ElementListMessageBuilder newBuilder() {
        return new ElementListMessageBuilder();
    }

    static boolean mergeFrom(final net.jarlehansen.protobuf.javame.input.a in, final ElementListMessageBuilder builder,
            final int tag) throws IOException {
        switch (tag) {
            // Every nested entry is decoded, but each one calls setInfo, so with several entries
            // the last RecordMessage wins.
            case 1: {
                final Vector innerMessages = in.g(tag);
                for (int i = 0; i < innerMessages.size(); i++) {
                    final byte[] innerBytes = (byte[]) innerMessages.elementAt(i);
                    boolean readInnerBuffer = true;
                    final RecordMessageBuilder recordMessageBuilder = RecordMessage.newBuilder();
                    final net.jarlehansen.protobuf.javame.input.a innerIn = new net.jarlehansen.protobuf.javame.input.a(
                            innerBytes, tagHandler);
                    while (readInnerBuffer) {
                        final int innerTag = readTag(innerIn);
                        readInnerBuffer = RecordMessage.parseField(innerIn, recordMessageBuilder, innerTag);
                    }
                    builder.setInfo(recordMessageBuilder.build());
                }
                return true;
            }
            // Unlike tag 1, every Envelope decoded here is appended, so repeated entries
            // accumulate in order.
            case 2: {
                final Vector innerMessages = in.g(tag);
                for (int i = 0; i < innerMessages.size(); i++) {
                    final byte[] innerBytes = (byte[]) innerMessages.elementAt(i);
                    boolean readInnerBuffer = true;
                    final ElementBuilder elementBuilder = Envelope.newBuilder();
                    final net.jarlehansen.protobuf.javame.input.a innerIn = new net.jarlehansen.protobuf.javame.input.a(
                            innerBytes, ElementListMessage.tagHandler);
                    // Stops at the first tag that Envelope.parseField does not apply.
                    while (readInnerBuffer) {
                        final int innerTag = ElementListMessage.readTag(innerIn);
                        readInnerBuffer = Envelope.parseField(innerIn, elementBuilder, innerTag);
                    }
                    // append this to the elements
                    builder.addElement(elementBuilder.build());
                }
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Only info depends on a flag; the elements list is always counted, just as a() always writes
     * it.
     */
    private int sizeOfFields() {
        int size = 0;
        if (hasInfo) {
            final int infoMessageSize = info.b();
            size += net.jarlehansen.protobuf.javame.c.b(1, infoMessageSize);
        }

        final int items_size = net.jarlehansen.protobuf.javame.c.a(2, 8, elements);
        size += items_size;

        return size;
    }

    @Override
    public void a(final net.jarlehansen.protobuf.javame.output.a out) throws UnsupportedEncodingException {
        // Writes info's prefix from info.b() before calling info.a(out), so the nested body
        // follows it directly.
        if (hasInfo) {
            out.b(1, info.b());
            info.a(out);
        }
        out.a(2, 8, elements);
    }

    /**
     * Delegates entirely to sizeOfFields, which keeps the same field checks as a().
     */
    @Override
    public int b() {
        return sizeOfFields();
    }

    @Override
    public String toString() {
        String s = getClass().getName() + "(";
        if (hasInfo) {
            s += "info = " + info + "   ";
        }

        s += "elements = " + elements + "   ";
        return s + ")";
    }
}
