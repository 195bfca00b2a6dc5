/*
 * Holds an optional nested ElementListMessage and an optional ElementsResponse, each paired with a
 * flag that records whether it was set. Instances are made from an ElementBuilder. parseField
 * fills such a builder from tags 1 and 2 by decoding each nested byte array through its own input
 * stream. a writes and b sizes only the flagged fields, in field order 1 then 2.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class Envelope extends net.jarlehansen.protobuf.javame.a {
    /**
     * Shared by every nested input stream that parseField builds, so each nested message is read
     * with the same tag handler.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    private final ElementListMessage message;
    private final boolean hasMessage;
    private final ElementsResponse rule;
    private final boolean hasRule;

    public static ElementBuilder newBuilder() {
        return new ElementBuilder();
    }

    /**
     * The builder's options and hasOptions become rule and hasRule here.
     */
    Envelope(ElementBuilder builder) {
        message = builder.message;
        hasMessage = builder.hasMessage;
        rule = builder.options;
        hasRule = builder.hasOptions;
    }

    static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        return input.a();
    }

    /**
     * Returns true when the tag was handled and false for any other tag, which tells a caller
     * looping over tags that this field was not one of the two known ones.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, ElementBuilder builder, int tag) throws IOException {
        switch (tag) {
        case 1:
            Vector vmessages = input.g(tag);
            for (int i = 0; i < vmessages.size(); i++) {
                byte[] m = (byte[])vmessages.elementAt(i);
                ElementListMessageBuilder mb = ElementListMessage.newBuilder();
                net.jarlehansen.protobuf.javame.input.a mstream = new net.jarlehansen.protobuf.javame.input.a(m, tagHandler);
                boolean mc = true;

                // Keeps feeding tags to the nested parser until it returns false for a tag it does
                // not handle.
                while (mc) {
                    mc = ElementListMessage.mergeFrom(mstream, mb, readTag(mstream));
                }
                // Each vector element replaces the value set by the one before, so when several
                // occurrences arrive the last one is kept.
                builder.setMessage(mb.build());
            }
            return true;
        case 2:
            Vector vrules = input.g(tag);

            for (int i = 0; i < vrules.size(); i++) {
                byte[] m = (byte[])vrules.elementAt(i);
                ElementsResponseBuilder rb = ElementsResponse.newBuilder();
                net.jarlehansen.protobuf.javame.input.a rstream = new net.jarlehansen.protobuf.javame.input.a(m, tagHandler);
                boolean rc = true;

                while (rc) {
                    rc = ElementsResponse.parseField(rstream, rb, readTag(rstream));
                }
                builder.setOptions(rb.build());
            }
            return true;
        default:
            return false; // There was no field to parse: Just return
        }
    }

    /**
     * For each present field, adds what c.b gives for that field's number and the nested message's
     * own b() result; an Envelope with neither field set sizes to 0.
     */
    private int computeSize() {
        int size = 0;
        if (hasMessage) {
            int l = message.b();
            size += net.jarlehansen.protobuf.javame.c.b(1, l);
        }
        if (hasRule) {
            int l = rule.b();
            size += net.jarlehansen.protobuf.javame.c.b(2, l);
        }
        return size;
    }

    /**
     * Per field, the output.b call with the nested size must come before the nested message writes
     * itself, and field 1 goes before field 2.
     */
    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (hasMessage) {
            output.b(1, message.b());
            message.a(output);
        }
        if (hasRule) {
            output.b(2, rule.b());
            rule.a(output);
        }
    }

    @Override
    public int b() {
        return 0 + computeSize();
    }

    /**
     * Lists only the fields that were set, each followed by three spaces, inside the class name's
     * parentheses.
     */
    @Override
    public String toString() {
        String s = getClass().getName() + "(";
        if (hasMessage)
            s += "message = " + message + "   ";
        if (hasRule)
            s += "rule = " + rule + "   ";

        return s + ")";
    }
}
