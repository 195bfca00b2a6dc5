/*
 * Holds an id and an action string, each paired with a flag telling whether the builder set it;
 * all four are copied once from an ActionMessageBuilder and never change afterwards. Method a
 * passes only the flagged fields to the stream as numbers 1 and 2, and b sums c.a over the same
 * fields and numbers, so the two must test the same flags.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class ActionMessage extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    private final String id;
    private final boolean hasId;
    private final String action;
    private final boolean hasAction;

    ActionMessage(ActionMessageBuilder actionMessageBuilder) {
        id = actionMessageBuilder.id;
        hasId = actionMessageBuilder.hasId;
        action = actionMessageBuilder.action;
        hasAction = actionMessageBuilder.hasAction;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a outStream) throws UnsupportedEncodingException {
        if (hasId) {
            outStream.a(1, id);
        }
        if (hasAction) {
            outStream.a(2, action);
        }
    }

    public static ActionMessageBuilder newBuilder() {
        return new ActionMessageBuilder();
    }

    @Override
    public int b() {
        int size = 0;
        if (hasId) {
            size += net.jarlehansen.protobuf.javame.c.a(1, id);
        }
        if (hasAction) {
            size += net.jarlehansen.protobuf.javame.c.a(2, action);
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
        // With only id set to "7", the result is the class name followed by "(id = 7   )"; an
        // unset field adds nothing, not even its label.
        String retStr = getClass().getName() + "(";
        if (hasId) {
            retStr += "id = " + id + "   ";
        }
        if (hasAction) {
            retStr += "action = " + action + "   ";
        }
        retStr += ")";
        return retStr;
    }
}
