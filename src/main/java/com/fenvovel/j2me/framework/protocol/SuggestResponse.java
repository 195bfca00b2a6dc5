/*
 * Holds an immutable reply with an optional status, an optional error message and a list of
 * LocationSearchQuery items, read from bytes and written through the protobuf Java ME types.
 * parseFrom feeds each tag to parseField, which fills a SuggestResponseBuilder; each nested item
 * is parsed into its own LocationSearchQuery builder, and build copies the result in. The methods
 * a and b test the same has-flags and field numbers, so a field left unset while parsing is
 * neither written nor counted.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.c;

public final class SuggestResponse extends net.jarlehansen.protobuf.javame.a {
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    /**
     * Shared with the builder, not copied, and returned as is by getSuggestItem, so changes made
     * to it through either one reach this message.
     */
    private final Vector suggestItem;

    SuggestResponse(SuggestResponseBuilder b) {
        this.status = b.status;
        this.hasStatus = b.hasStatus;
        this.errorMessage = b.errorMessage;
        this.hasErrorMessage = b.hasErrorMessage;
        this.suggestItem = b.suggestItem;
    }

    static SuggestResponse parseFrom(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        int tag = readTag(input);
        SuggestResponseBuilder newBuilder = newBuilder();
        // The loop ends only on a tag of zero or below; a tag that parseField rejects is passed to
        // input.b() and parsing goes on.
        while (tag > 0) {
            if (!parseField(input, newBuilder, tag)) {
                input.b();
            }
            tag = readTag(input);
        }
        return newBuilder.build();
    }

    public static SuggestResponse parseFrom(byte[] data) throws IOException {
        // Wraps the bytes in an input bound to the class-wide tagHandler.
        return parseFrom(new net.jarlehansen.protobuf.javame.input.a(data, tagHandler));
    }

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    public static SuggestResponseBuilder newBuilder() {
        return new SuggestResponseBuilder();
    }

    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, SuggestResponseBuilder builder, int tag) throws IOException {
        int fieldTag;
        switch (tag) {
            case 1:
                builder.setStatus(input.a(tag));
                return true;
            case 2:
                builder.setErrorMessage(input.b(tag));
                return true;
            case 3:
                // Each Vector element is cast to byte[] and read on its own input. Tags go to
                // LocationSearchQuery.mergeField until it returns false, then one item is
                // appended, so the list keeps the element order.
                Vector data = input.g(3);
                for (int index = 0; index < data.size(); index++) {
                    byte[] bytes = (byte[]) data.elementAt(index);
                    LocationSearchQueryBuilder subBuilder = LocationSearchQuery.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    do {
                        fieldTag = readTag(subInput);
                    } while (LocationSearchQuery.mergeField(subInput, subBuilder, fieldTag));
                    builder.addSuggestItem(subBuilder.build());
                }
                return true;
            default:
                return false;
        }
    }

    static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        return input.a();
    }

    private int suggestItemSize() {
        // Field number 3 and the constant 8 must match the write in a.
        return 0 + c.a(3, 8, this.suggestItem);
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasStatus) {
            output.a(1, this.status);
        }
        if (this.hasErrorMessage) {
            output.a(2, this.errorMessage);
        }
        // Written with no has-flag test, so the list is handed to output.a even when it is empty.
        output.a(3, 8, this.suggestItem);
    }

    @Override
    public int b() {
        int size = 0;
        // Example: with status set and no error message, the total is c.a(1, status) plus
        // suggestItemSize().
        if (this.hasStatus) {
            size = 0 + c.a(1, this.status);
        }
        if (this.hasErrorMessage) {
            size += c.a(2, this.errorMessage);
        }
        return size + suggestItemSize();
    }

    public int getStatus() {
        return this.status;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public Vector getSuggestItem() {
        return this.suggestItem;
    }

    @Override
    public String toString() {
        // status and errorMessage appear only when set; suggestItem is always printed through
        // Vector.toString.
        String output = new StringBuffer().append(getClass().getName()).append("(").toString();
        if (this.hasStatus) {
            output = new StringBuffer().append(output).append("status = ").append(this.status).append("   ").toString();
        }
        if (this.hasErrorMessage) {
            output = new StringBuffer().append(output).append("errorMessage = ").append(this.errorMessage).append("   ").toString();
        }
        return new StringBuffer().append(new StringBuffer().append(output).append("suggestItem = ").append(this.suggestItem).append("   ").toString()).append(")").toString();
    }
}
