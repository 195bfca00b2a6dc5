/*
 * Holds one optional string naming an invalid field, with a flag copied from
 * InvalidFieldMessageBuilder that says whether it was set. Method a passes the string to the
 * stream as field 1 only when flagged, b returns c.a for that field or 0 otherwise, and toString
 * shows the field under the same flag test.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class InvalidFieldMessage extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    private final String inValidField;
    private final boolean hasInValidField;

    InvalidFieldMessage(InvalidFieldMessageBuilder invalidFieldMessageBuilder) {
        inValidField = invalidFieldMessageBuilder.inValidField;
        hasInValidField = invalidFieldMessageBuilder.hasInValidField;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a outStream) throws UnsupportedEncodingException {
        if (hasInValidField) {
            outStream.a(1, inValidField);
        }
    }

    public static InvalidFieldMessageBuilder newBuilder() {
        return new InvalidFieldMessageBuilder();
    }

    @Override
    public int b() {
        int size = 0;
        if (hasInValidField) {
            size += net.jarlehansen.protobuf.javame.c.a(1, inValidField);
        }
        size += computeExtraSize();
        return size;
    }

    private int computeExtraSize() {
        int extraSize = 0;
        return extraSize;
    }

    @Override
    public String toString() {
        // With nothing set, the result is just the class name followed by "()".
        String retStr = getClass().getName() + "(";
        if (hasInValidField) {
            retStr += "inValidField = " + inValidField + "   ";
        }
        retStr += ")";
        return retStr;
    }
}
