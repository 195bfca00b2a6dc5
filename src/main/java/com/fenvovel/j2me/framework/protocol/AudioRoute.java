/*
 * Holds two lists of nested messages, SegmentAudiosMessage elements under tag 1 and Header
 * elements under tag 2, and converts them from and to bytes. parseFrom(byte[]) wraps the bytes in
 * a reader with the shared tagHandler and keeps reading tags while readTag gives a value above 0.
 * It hands each tag to parseField, which gives every element its own sub-reader and child builder
 * before appending the built element to AudioRouteBuilder. Both lists are always written and
 * sized, with no has-flags.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class AudioRoute extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    public final static int DYNAMICAUDIOS = 1;
    public final static int DESTAUDIO = 2;

    /**
     * Both Vectors are the builder's own objects, not copies, so elements added to that builder
     * after build() also appear here.
     */
    private final Vector dynamicAudios;
    private final Vector destAudio;

    AudioRoute(AudioRouteBuilder builder) {
        dynamicAudios = builder.dynamicAudios;
        destAudio = builder.destAudio;
    }


    /**
     * A tag of 0 or less ends the loop, and a tag parseField rejects leads to reader.b() before
     * the next readTag. Example: for tags 1, 9, 2, segment audios are added for 1, reader.b() runs
     * for 9, headers are added for 2, and the loop ends at the next non-positive tag.
     */
    static AudioRoute parseFrom(net.jarlehansen.protobuf.javame.input.a reader) throws IOException {
        int tag = 0;

        AudioRouteBuilder builder = AudioRoute.newBuilder();
        tag = AudioRoute.readTag(reader);
        while (tag > 0) {
            if (!AudioRoute.parseField(reader, builder, tag)) {
                reader.b();
            }

            tag = AudioRoute.readTag(reader);
        }

        return builder.build();
    }


    public static AudioRoute parseFrom(byte[] bytes) throws IOException {
        return parseFrom(new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler));
    }


    public static AudioRouteBuilder newBuilder() {
        return new AudioRouteBuilder();
    }

    static boolean parseField(net.jarlehansen.protobuf.javame.input.a reader, AudioRouteBuilder builder, int tag) throws IOException {
        boolean result = true;
        switch (tag) {
            case DYNAMICAUDIOS: {
                // Each element of the returned Vector is cast to byte[] and parsed as one
                // SegmentAudiosMessage, so one call can add several elements.
                Vector dataVector = reader.g(tag);
                for (int i = 0; i < dataVector.size(); i++) {
                    byte[] data = (byte[]) dataVector.elementAt(i);
                    SegmentAudiosMessageBuilder os = SegmentAudiosMessage.newBuilder();
                    boolean again = true;
                    net.jarlehansen.protobuf.javame.input.a subReader = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);

                    // Unlike parseFrom, this loop has no tag > 0 check; it ends only when
                    // SegmentAudiosMessage.parseField returns false.
                    while (again) {
                        again = SegmentAudiosMessage.parseField(subReader, os, AudioRoute.readTag(subReader));
                    }

                    builder.addDynamicAudios(os.build());
                }
                break;
            }
            case DESTAUDIO: {
                // Same scheme for Header elements. Each one is appended, so repeated DESTAUDIO
                // tags accumulate.
                Vector dataVector = reader.g(tag);
                for (int i = 0; i < dataVector.size(); i++) {
                    byte[] data = (byte[]) dataVector.elementAt(i);
                    HeaderBuilder os = Header.newBuilder();
                    boolean again = true;
                    net.jarlehansen.protobuf.javame.input.a subReader = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);

                    while (again) {
                        again = Header.parseField(subReader, os, AudioRoute.readTag(subReader));
                    }

                    builder.addDestAudio(os.build());
                }
                break;
            }
            default:
                result = false;
                break;
        }

        return result;
    }


    static int readTag(net.jarlehansen.protobuf.javame.input.a reader) throws IOException {
        return reader.a();
    }


    /**
     * Both lists are counted with no flag check, so an empty list is still passed to c.a. The 8
     * matches the value passed with each list in a(writer).
     */
    private int computeSize() {
        int size = 0;

        size += net.jarlehansen.protobuf.javame.c.a(DYNAMICAUDIOS, 8, dynamicAudios);

        size += net.jarlehansen.protobuf.javame.c.a(DESTAUDIO, 8, destAudio);

        return size;
    }


    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a writer) throws UnsupportedEncodingException {
        writer.a(DYNAMICAUDIOS, 8, dynamicAudios);

        writer.a(DESTAUDIO, 8, destAudio);
    }

    @Override
    public int b() {
        int size = 0;


        size += computeSize();
        return size;
    }

    /**
     * Returns the dynamicAudios Vector itself, and getHeaders returns destAudio itself, so changes
     * made through either alter this instance.
     */
    public Vector getSegmentAudios() {
        return dynamicAudios;
    }

    public Vector getHeaders() {
        return destAudio;
    }


    public String toString() {
        String str = getClass().getName() + "(";

        str = str + "dynamicAudios = " + dynamicAudios + "   ";
        str = str + "destAudio = " + destAudio + "   ";

        str = str + ")";
        return str;
    }


}
