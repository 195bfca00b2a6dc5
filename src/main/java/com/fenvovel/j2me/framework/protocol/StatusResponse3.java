package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Response carrying an optional status and error message as fields 1 and 2; these numbers must
 * agree across parseField, a() and b().
 */
public final class StatusResponse3 extends net.jarlehansen.protobuf.javame.a {

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    private final int status;
    private final boolean hasStatus;

    private final String errorMessage;
    private final boolean hasErrorMessage;

    StatusResponse3(StatusResponseBuilder3 builder) {

        this.status = builder.status;
        this.hasStatus = builder.hasStatus;

        this.errorMessage = builder.errorMessage;
        this.hasErrorMessage = builder.hasErrorMessage;
    }

    /**
     * Parse an instance of the message from the provided InputData
     *
     * @param input Instance of the InputData implementation
     */
    static StatusResponse3 parseFrom(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        // The first tag is read before the builder exists; a tag of zero or less right away yields
        // a message with both flags false.
        int tag = readTag(input);
        StatusResponseBuilder3 builder = newBuilder();

        while (tag > 0) {
            // Unhandled field numbers lead to input.b() and the loop goes on; a repeated field 1
            // or 2 overwrites the earlier value.
            if (!parseField(input, builder, tag)) {
                input.b();
            }

            tag = readTag(input);
        }

        return builder.build();
    }

    /**
     * Parse an instance of the message from the byte array
     *
     * @param data byte array
     */
    public static StatusResponse3 parseFrom(byte[] data) throws IOException {
        net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
        return parseFrom(input);
    }

    /**
     * Get an instance of the builder for this message type.
     */
    public static StatusResponseBuilder3 newBuilder() {
        return new StatusResponseBuilder3();
    }

    /**
     * Check and set the field with the specific number from the input source.
     *
     * @param input       Instance of the InputData implementation.
     * @param builder     the builder
     * @param fieldNumber number of the field
     *
     * @return boolean value that indicate whether the field can be parsed
     *
     * @throws IOException
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input,
                              StatusResponseBuilder3 builder,
                              int fieldNumber) throws IOException {
        switch (fieldNumber) {
            case 1: {
                builder.setStatus(input.a(fieldNumber));
                return true;
            }
            case 2: {
                builder.setErrorMessage(input.b(fieldNumber));
                return true;
            }

        }

        // Any field number other than 1 or 2 ends up here.
        return false;
    }

    static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        final int tag = input.a();
        return tag;
    }

    /**
     * Get the size in bytes of unknownFields
     */
    private int unknownFieldsSize() {
        // Always returns 0, so it adds nothing to b().
        int size = 0;

        return size;
    }

    /**
     * Write the serialized message to the OutputData implementation.
     *
     * @param output Instance of the OutputData implementation.
     */
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasStatus) {
            output.a(1, this.status);
        }

        if (this.hasErrorMessage) {
            output.a(2, this.errorMessage);
        }

    }

    /**
     * Get the binary size of the message.
     */
    public int b() {
        int size = 0;

        if (this.hasStatus) {
            size += net.jarlehansen.protobuf.javame.c.a(1, this.status);
        }

        if (this.hasErrorMessage) {
            size += net.jarlehansen.protobuf.javame.c.a(2, this.errorMessage);
        }

        size += this.unknownFieldsSize();

        return size;
    }

    /**
     * Returns 0 when status was absent; this class has no hasStatus() to tell that apart.
     */
    public int getStatus() {
        return this.status;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public String getMessage() {
        return getErrorMessage();
    }

    /**
     * Example: only status 2 set gives "com.fenvovel.j2me.framework.protocol.StatusResponse3(status
     * = 2   )".
     */
    public String toString() {
        String output = getClass().getName() + "(";
        if (this.hasStatus) {
            output += "status = " + this.status + "   ";
        }
        if (this.hasErrorMessage) {
            output += "errorMessage = " + this.errorMessage + "   ";
        }

        return output + ")";
    }

}
