/*
 * Immutable button message with optional buttonType, buttonText and targetPageId strings, each
 * with a has-flag, plus a repeated list of KeyValuePair parameters. It is built from a
 * NamedItemListBuilder, whose name, label, items and note map onto these fields. mergeFrom fills
 * that builder by tag, a() writes fields in tag order 1 to 4, and b() adds per-field amounts under
 * the same flags.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ButtonMessage extends net.jarlehansen.protobuf.javame.a {

    /**
     * Shared by each nested input created for KeyValuePair entries.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a
            .a();

    // string buttonType = 1
    private final String buttonType;
    private final boolean hasButtonType;

    // string buttonText = 2
    private final String buttonText;
    private final boolean hasButtonText;

    // repeated KeyValuePair buttonSubmitParameterInfo = 3
    private final Vector submitParameterInfo;

    // string targetPageID = 4
    private final String targetPageId;
    private final boolean hasTargetPageId;

    /**
     * Maps name to field 1, label to field 2, items to field 3 and note to field 4; the items
     * Vector is shared with the builder, not copied.
     */
    ButtonMessage(final NamedItemListBuilder builder) {
        buttonType = builder.name;
        hasButtonType = builder.hasName;

        buttonText = builder.label;
        hasButtonText = builder.hasLabel;

        submitParameterInfo = builder.items;

        targetPageId = builder.note;
        hasTargetPageId = builder.hasNote;

    }

    static int readTag(final net.jarlehansen.protobuf.javame.input.a in) throws IOException {
        return in.a();
    }

    public static NamedItemListBuilder newBuilder() {
        return new NamedItemListBuilder();
    }

    /**
     * Returns true after applying tags 1 to 4 and false otherwise; tag 3 may carry several nested
     * entries, each decoded and appended in order.
     */
    static boolean mergeFrom(final net.jarlehansen.protobuf.javame.input.a in, final NamedItemListBuilder builder, final int tag)
            throws IOException {
        switch (tag) {
            case 1:
                builder.setName(in.b(tag));
                return true;
            case 2:
                builder.setLabel(in.b(tag));
                return true;
            case 3: {

                final Vector innerMessages = in.g(tag);
                for (int i = 0; i < innerMessages.size(); i++) {
                    final byte[] innerBytes = (byte[]) ((byte[]) innerMessages.elementAt(i));
                    boolean readInnerBuffer = true;
                    final KeyValuePairBuilder keyValuePairBuilder = KeyValuePair.newBuilder();
                    final net.jarlehansen.protobuf.javame.input.a innerIn = new net.jarlehansen.protobuf.javame.input.a(
                            innerBytes, tagHandler);
                    // Decodes one KeyValuePair until parseField rejects a tag, then builds it and
                    // appends it to the builder's items.
                    while (readInnerBuffer) {
                        final int innerTag = readTag(innerIn);

                        readInnerBuffer = KeyValuePair.parseField(innerIn, keyValuePairBuilder, innerTag);
                    }
                    // append this to the submitParameterInfo
                    builder.addItem(keyValuePairBuilder.build());

                }
                return true;
            }
            case 4:
                builder.setNote(in.b(tag));
                return true;

            // Any other tag is left unapplied and reported with false.
            default:
                return false;
        }
    }

    private int sizeOfSubmitParams() {
        int size = 0;
        final int items_size = net.jarlehansen.protobuf.javame.c.a(3, 8, submitParameterInfo);
        size += items_size;
        return size;
    }

    @Override
    public void a(final net.jarlehansen.protobuf.javame.output.a out) throws UnsupportedEncodingException {
        if (hasButtonType) {
            out.a(1, buttonType);
        }
        if (hasButtonText) {
            out.a(2, buttonText);
        }
        // Written between fields 2 and 4 with no flag check, which keeps tag order even when the
        // list is empty.
        out.a(3, 8, submitParameterInfo);
        if (hasTargetPageId) {
            out.a(4, targetPageId);
        }
    }

    @Override
    public int b() {
        int size = 0;
        if (hasButtonType) {
            size += net.jarlehansen.protobuf.javame.c.a(1, buttonType);
        }
        if (hasButtonText) {
            size += net.jarlehansen.protobuf.javame.c.a(2, buttonText);
        }
        // Adds field 4 before the list; the order differs from a(), but only the total matters
        // here.
        if (hasTargetPageId) {
            size += net.jarlehansen.protobuf.javame.c.a(4, targetPageId);
        }
        size += sizeOfSubmitParams();
        return size;
    }

    @Override
    public String toString() {
        String s = getClass().getName() + "(";
        if (hasButtonType) {
            s += "buttonType = " + buttonType + "   ";
        }
        if (hasButtonText) {
            s += "buttonText = " + buttonText + "   ";
        }
        // The list is printed through Vector.toString, which shows each element's own toString.
        s += "buttonSubmitParameterInfo = " + submitParameterInfo + "   ";
        if (hasTargetPageId) {
            s += "targetPageID = " + targetPageId + "   ";
        }
        return s + ")";
    }
}
