/*
 * Holds a status code, an error text, a path and a list of MailMessage entries taken from an
 * AddressResponseBuilder. parseFrom(byte[]) wraps the bytes in an input with the shared
 * tagHandler, then reads tags and routes each through parseField into a new builder until readTag
 * gives zero or less. Field 4 carries nested byte arrays that are parsed one by one into
 * MailMessage objects. Method a passes the flagged scalar fields and always the list to the
 * stream, and b sums c.a over the same numbers, which must match the case numbers in parseField.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class AddressResponse extends net.jarlehansen.protobuf.javame.a {
    /**
     * Shared by every parse call, including the inputs opened for nested address entries.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final String path;
    private final boolean hasPath;


    /**
     * Vector, getter : getAddressList, add : addAddress
     */
    private final Vector addressList;

    /**
     * The list is taken by reference, not copied, so adding to the builder after build() also
     * changes this response's list.
     */
    AddressResponse(AddressResponseBuilder addressResponseBuilder) {
        status = addressResponseBuilder.status;
        hasStatus = addressResponseBuilder.hasStatus;
        errorMessage = addressResponseBuilder.errorMessage;
        hasErrorMessage = addressResponseBuilder.hasErrorMessage;
        path = addressResponseBuilder.path;
        hasPath = addressResponseBuilder.hasPath;
        addressList = addressResponseBuilder.addressList;
    }

    static AddressResponse parseFrom(net.jarlehansen.protobuf.javame.input.a in) throws IOException {
        int tag = readTag(in);
        AddressResponseBuilder addressResponseBuilder = newBuilder();
        // A tag of zero or less ends the loop; when parseField does not know a tag, in.b() is
        // called and the loop goes on to the next tag.
        while (tag > 0) {
            if (!parseField(in, addressResponseBuilder, tag)) {
                in.b();
            }
            tag = readTag(in);
        }
        AddressResponse addressResponse = addressResponseBuilder.build();
        return addressResponse;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a outStream) throws UnsupportedEncodingException {
        if (hasStatus) {
            outStream.a(1, status);
        }
        if (hasErrorMessage) {
            outStream.a(2, errorMessage);
        }
        if (hasPath) {
            outStream.a(3, path);
        }
        outStream.a(4, 8, addressList);
    }

    public static AddressResponse parseFrom(byte[] bytes) throws IOException {
        return AddressResponse.parseFrom(new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler));
    }

    public static AddressResponseBuilder newBuilder() {
        return new AddressResponseBuilder();
    }

    /**
     * Returns true when the tag is one of 1 to 4 and its value was stored in the builder, and
     * false for any other tag, which it leaves unread for the caller.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a in, AddressResponseBuilder builder, int tag) throws IOException {
        boolean retV = true;
        switch (tag) {
            case 1:  {
                builder.setStatus(in.a(tag));
                break;
            }
            case 2:  {
                builder.setErrorMessage(in.b(tag));
                break;
            }
            case 3:  {
                builder.setPath(in.b(tag));
                break;
            }
            case 4: {
                // Each element is cast to byte[], so an element of any other type throws
                // ClassCastException; entries are appended in vector order, and a second field 4
                // adds more entries rather than replacing them.
                Vector vector = in.g(tag);
                for (int i = 0; i < vector.size(); ++i) {
                    byte[] bytes = (byte[]) vector.elementAt(i);
                    MailMessageBuilder subBuilder = MailMessage.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subIn = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    // reads fields until the end or the first tag the nested message does not know
                    boolean parseField = true;
                    while (parseField) {
                        int subTag = readTag(subIn);
                        parseField = MailMessage.parseField(subIn, subBuilder, subTag);
                    }
                    MailMessage mailMsg = subBuilder.build();
                    builder.addAddress(mailMsg);
                }
                break;
            }
            default:
                retV = false;
        }
        return retV;
    }

    /**
     * Used both by the top-level loop in parseFrom and by the nested MailMessage loop in
     * parseField.
     */
    static int readTag(net.jarlehansen.protobuf.javame.input.a in) throws IOException {
        return in.a();
    }

    @Override
    public int b() {
        int size = 0;
        if (hasStatus) {
            size += net.jarlehansen.protobuf.javame.c.a(1, status);
        }
        if (hasErrorMessage) {
            size += net.jarlehansen.protobuf.javame.c.a(2, errorMessage);
        }
        if (hasPath) {
            size += net.jarlehansen.protobuf.javame.c.a(3, path);
        }
        // The list is counted even when empty, matching a, which always passes it.
        size += net.jarlehansen.protobuf.javame.c.a(4, 8, addressList);
        size += computeExtraSize();
        return size;
    }

    private int computeExtraSize() {
        int extraSize = 0;
        return extraSize;
    }

    public int getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Returns the shared Vector itself, so a caller that changes it changes this response.
     */
    public Vector getAddressList() {
        return addressList;
    }

    /**
     * The error text and the MailMessage list under the names the sent-address query reads.
     */
    public String getMessage() {
        return errorMessage;
    }

    public Vector getAddresses() {
        return addressList;
    }

    @Override
    public String toString() {
        String retStr = getClass().getName() + "(";
        if (hasStatus) {
            retStr += "status = " + status + "   ";
        }
        if (hasErrorMessage) {
            retStr += "errorMessage = " + errorMessage + "   ";
        }
        if (hasPath) {
            retStr += "path = " + path + "   ";
        }

        // The list is always printed, with Vector's own toString, even when no address was added.
        retStr += "addressList = " + addressList + "   ";

        retStr += ")";
        return retStr;
    }
}
