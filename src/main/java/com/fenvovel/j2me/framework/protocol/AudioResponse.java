/*
 * Holds an immutable reply with an optional status, an optional error message and a list of Header
 * entries, and writes it through the protobuf Java ME output type. The byte-array parseFrom walks
 * the tags and hands each one to parseField, which fills an AudioResponseBuilder; build then
 * copies the builder's values in. The methods a and b test the same has-flags, so a field that was
 * never set while parsing is neither written nor counted.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.c;

public final class AudioResponse extends net.jarlehansen.protobuf.javame.a {
    /**
     * Meaningful only when hasStatus is true; otherwise it keeps the builder's default of 0.
     */
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    /**
     * This is the same Vector object the builder filled, not a copy, so Header elements added to
     * the builder after build also appear here.
     */
    private final Vector audioData;

    AudioResponse(AudioResponseBuilder b) {
        this.status = b.status;
        this.hasStatus = b.hasStatus;
        this.errorMessage = b.errorMessage;
        this.hasErrorMessage = b.hasErrorMessage;
        this.audioData = b.audioData;
    }

    static AudioResponse parseFrom(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        int tag = readTag(input);
        AudioResponseBuilder newBuilder = newBuilder();
        // The loop ends only on a tag of zero or below. A tag that parseField does not recognise
        // is passed to input.b() and parsing goes on, so an unknown field does not stop the loop.
        while (tag > 0) {
            if (!parseField(input, newBuilder, tag)) {
                input.b();
            }
            tag = readTag(input);
        }
        return newBuilder.build();
    }

    public static AudioResponse parseFrom(byte[] data) throws IOException {
        return parseFrom(new net.jarlehansen.protobuf.javame.input.a(data, tagHandler));
    }

    /**
     * Created once when the class initialises and shared by the top-level input and every nested
     * Header input.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    public static AudioResponseBuilder newBuilder() {
        return new AudioResponseBuilder();
    }

    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, AudioResponseBuilder builder, int tag) throws IOException {
        int fieldTag;
        switch (tag) {
            case 1:
                builder.setStatus(input.a(tag));
                return true;
            case 2:
                builder.setErrorMessage(input.b(tag));
                return true;
            case 3:
                // Each element of the returned Vector is cast to byte[] and read on its own input
                // with tagHandler. The inner loop keeps reading tags while Header.parseField
                // accepts them and stops at the first tag it rejects. One built Header is appended
                // per element, in Vector order.
                Vector data = input.g(3);
                for (int index = 0; index < data.size(); index++) {
                    byte[] bytes = (byte[]) data.elementAt(index);
                    HeaderBuilder subBuilder = Header.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    do {
                        fieldTag = readTag(subInput);
                    } while (Header.parseField(subInput, subBuilder, fieldTag));
                    builder.addAudioData(subBuilder.build());
                }
                return true;
            default:
                return false;
        }
    }

    static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        return input.a();
    }

    private int audioDataSize() {
        // Uses the same field number and constant 8 as the write in a; change them together.
        return 0 + c.a(3, 8, this.audioData);
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasStatus) {
            output.a(1, this.status);
        }
        if (this.hasErrorMessage) {
            output.a(2, this.errorMessage);
        }
        // Written with no has-flag test, unlike fields 1 and 2, so even an empty list is handed to
        // output.a.
        output.a(3, 8, this.audioData);
    }

    @Override
    public int b() {
        int size = 0;
        if (this.hasStatus) {
            size = 0 + c.a(1, this.status);
        }
        if (this.hasErrorMessage) {
            size += c.a(2, this.errorMessage);
        }
        return size + audioDataSize();
    }

    public int getStatus() {
        return this.status;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public Vector getAudioData() {
        return this.audioData;
    }

    @Override
    public String toString() {
        // Lists only the optional fields that are set, each as name = value followed by three
        // spaces, while audioData is always printed through the Vector's own toString.
        String output = new StringBuffer().append(getClass().getName()).append("(").toString();
        if (this.hasStatus) {
            output = new StringBuffer().append(output).append("status = ").append(this.status).append("   ").toString();
        }
        if (this.hasErrorMessage) {
            output = new StringBuffer().append(output).append("errorMessage = ").append(this.errorMessage).append("   ").toString();
        }
        return new StringBuffer().append(new StringBuffer().append(output).append("audioData = ").append(this.audioData).append("   ").toString()).append(")").toString();
    }
}
