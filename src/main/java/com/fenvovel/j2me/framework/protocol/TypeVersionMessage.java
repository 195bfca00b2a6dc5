/*
 * Holds an optional type string and a list of version strings taken from a
 * TypeVersionMessageBuilder, and serializes them as tag 1 and repeated tag 2. The write method a
 * and the size method b use the same hasType check and the same list arguments, so the computed
 * size matches the bytes written. The versions Vector is the builder's own object, so strings
 * added to it after build appear here too.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class TypeVersionMessage extends net.jarlehansen.protobuf.javame.a
{
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a
            .a();

    private final String type;
    private final boolean hasType;
    private final Vector versions;

    TypeVersionMessage(final TypeVersionMessageBuilder builder)
    {
        type = builder.type;
        hasType = builder.typeSet;
        versions = builder.versions;
    }

    public static TypeVersionMessageBuilder builder()
    {
        return new TypeVersionMessageBuilder();
    }

    private int computeExtraSize()
    {
        int size = 0;
        // This message has no extra field to size, so b always gets 0 from here.
        return size;
    }

    @Override
    public void a(final net.jarlehansen.protobuf.javame.output.a aOutput) throws UnsupportedEncodingException
    {
        if (hasType)
        {
            aOutput.a(1, type);
        }
        // The list is written on every call, whether or not any version was added.
        aOutput.a(2, 1, versions);
    }

    @Override
    public int b()
    {
        int serializedSize = 0;
        if (hasType)
        {
            serializedSize += net.jarlehansen.protobuf.javame.c.a(1, type);
        }
        serializedSize += net.jarlehansen.protobuf.javame.c.a(2, 1, versions);

        serializedSize += computeExtraSize();
        return serializedSize;
    }

    @Override
    public String toString()
    {
        String _str_ = getClass().getName() + "(";

        if (hasType)
        {
            _str_ += "type = " + type + "   ";
        }
        _str_ += "version = " + versions + "   ";
        return _str_ + ")";
    } // toString()

}
