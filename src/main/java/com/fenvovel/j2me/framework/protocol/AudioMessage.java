/*
 * Immutable message holding optional type, clean and version fields, each with a has-flag, plus a
 * repeated list of Header messages. Instances come from AudioMessageBuilder.build, and mergeFrom
 * fills such a builder one tag at a time. a() writes the fields, and b() adds per-field amounts
 * under the same flags so the two stay in step.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class AudioMessage extends net.jarlehansen.protobuf.javame.a {

    /**
     * Shared by every nested input that mergeFrom creates for Header entries.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a
            .a();

    private final int type;

    /**
     * True only when the builder's setter ran, so an unset field is skipped rather than written as
     * its default.
     */
    private final boolean hasType;

    private final boolean clean;

    private final boolean hasClean;

    private final String version;

    private final boolean hasVersion;

    private final Vector audioData;

    AudioMessage(final AudioMessageBuilder builder) {
        type = builder.type;
        hasType = builder.hasType;
        clean = builder.clean;
        hasClean = builder.hasClean;
        version = builder.version;
        hasVersion = builder.hasVersion;
        // Takes the builder's Vector reference, so Headers added to that builder after build also
        // appear in this message.
        audioData = builder.audioData;
    }

    static int readTag(final net.jarlehansen.protobuf.javame.input.a in) throws IOException {
        return in.a();
    }

    public static AudioMessageBuilder newBuilder() {
        return new AudioMessageBuilder();
    }

    /**
     * Applies one field for the given tag and returns true; returns false for any tag other than 1
     * to 4.
     */
    static boolean mergeFrom(final net.jarlehansen.protobuf.javame.input.a in, final AudioMessageBuilder builder, final int tag)
            throws IOException {
        switch (tag) {
            case 1:
                builder.setType(in.a(tag));
                return true;
            case 2:
                builder.setClean(in.c(tag));
                return true;
            case 3:
                builder.setVersion(in.b(tag));
                return true;
            // Each element is a separate byte array parsed into its own Header, and every one is
            // appended, so repeated occurrences accumulate in order.
            case 4: {
                final Vector innerMessages = in.g(tag);
                for (int i = 0; i < innerMessages.size(); i++) {
                    final byte[] innerBytes = (byte[]) ((byte[]) innerMessages.elementAt(i));
                    boolean readInnerBuffer = true;
                    final HeaderBuilder headerBuilder = Header.newBuilder();
                    final net.jarlehansen.protobuf.javame.input.a innerIn = new net.jarlehansen.protobuf.javame.input.a(
                            innerBytes, tagHandler);
                    // Keeps reading tags until Header.parseField returns false for one it does not
                    // apply.
                    while (readInnerBuffer) {
                        final int innerTag = readTag(innerIn);
                        readInnerBuffer = Header.parseField(innerIn, headerBuilder, innerTag);
                    }
                    // append this to the audioData
                    builder.addAudioData(headerBuilder.build());

                }
                return true;
            }
            default:
                return false;
        }
    }

    private int sizeOfAudioData() {
        int size = 0;
        final int items_size = net.jarlehansen.protobuf.javame.c.a(4, 8, audioData);
        size += items_size;
        return size;
    }

    @Override
    public void a(final net.jarlehansen.protobuf.javame.output.a out) throws UnsupportedEncodingException {
        if (hasType) {
            out.a(1, type);
        }
        if (hasClean) {
            out.a(2, clean);
        }
        if (hasVersion) {
            out.a(3, version);
        }
        // The repeated list is written with no has-flag check, so an empty Vector still goes
        // through this call.
        out.a(4, 8, audioData);
    }

    @Override
    public int b() {
        int size = 0;
        if (hasType) {
            size += net.jarlehansen.protobuf.javame.c.a(1, type);
        }
        if (hasClean) {
            size += net.jarlehansen.protobuf.javame.c.a(2, clean);
        }
        if (hasVersion) {
            size += net.jarlehansen.protobuf.javame.c.a(3, version);
        }
        // Counted unconditionally, matching a(), which writes audioData whatever the flags say.
        size += sizeOfAudioData();
        return size;
    }

    public int getType() {
        return type;
    }

    public boolean isClean() {
        return clean;
    }

    public String getVersion() {
        return version;
    }

    public Vector getAudioData() {
        return audioData;
    }

    @Override
    public String toString() {
        String s = getClass().getName() + "(";
        if (hasType) {
            s += "type = " + type + "   ";
        }
        if (hasClean) {
            s += "isClean = " + clean + "   ";
        }
        if (hasVersion) {
            s += "version = " + version + "   ";
        }
        s += "audioData = " + audioData + "   ";
        return s + ")";
    }
}
