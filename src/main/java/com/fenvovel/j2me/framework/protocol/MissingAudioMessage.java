/*
 * Immutable message holding a single repeated list of TypedId entries, filled through
 * MissingAudioMessageBuilder.addMissingAudio. a() writes that list as field 1 and b() counts it
 * the same way. Neither checks a has-flag, so an empty list still passes through both.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class MissingAudioMessage extends net.jarlehansen.protobuf.javame.a {

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a
            .a();

    // repeated TypedId missingAudio = 1
    private final Vector missingAudio;

    MissingAudioMessage(final MissingAudioMessageBuilder builder) {
        // Shares the builder's Vector rather than copying it, so later additions through that
        // builder appear here.
        missingAudio = builder.missingAudio;
    }

    public static MissingAudioMessageBuilder newBuilder() {
        return new MissingAudioMessageBuilder();
    }

    private int sizeOfMissingAudio() {
        int size = 0;
        final int items_size = net.jarlehansen.protobuf.javame.c.a(1, 8, missingAudio);
        size += items_size;
        return size;
    }

    @Override
    public void a(final net.jarlehansen.protobuf.javame.output.a out) throws UnsupportedEncodingException {
        out.a(1, 8, missingAudio);
    }

    @Override
    public int b() {
        int size = 0;
        size += sizeOfMissingAudio();
        return size;
    }

    @Override
    public String toString() {
        String s = getClass().getName() + "(";
        s += "missingAudio = " + missingAudio + "   ";
        return s + ")";
    }

}
