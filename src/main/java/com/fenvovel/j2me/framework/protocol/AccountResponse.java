/*
 * Holds an immutable account reply of eight optional fields, each kept with a flag that says
 * whether it was set. Bytes come in through parseFrom(byte[]), which wraps them in a reader that
 * uses the static tag handler. It then reads tags in a loop and hands each one to parseField,
 * which routes field numbers 1 to 8 to AccountResponseBuilder setters before build() copies the
 * builder into this class. The way back, a(output) and b(), visits only flagged fields, so an
 * unset field is neither written nor counted.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class AccountResponse extends net.jarlehansen.protobuf.javame.a {
    /**
     * Created once per class and shared by every reader this class creates: the top-level one in
     * parseFrom(byte[]) and each nested one for field 6.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    /**
     * Each value is paired with a flag copied from the builder. When the flag is false the value
     * keeps its Java default (0 for status, null for the strings and accountInfo), and a(), b()
     * and toString() skip it.
     */
    private final int status;
    private final boolean hasStatus;

    private final String errorMessage;
    private final boolean hasErrorMessage;

    private final String userId;
    private final boolean hasUserId;

    private final String pin;
    private final boolean hasPin;

    private final String eqPin;
    private final boolean hasEqPin;

    private final AccountInfo accountInfo;
    private final boolean hasAccountInfo;

    private final String ptn;
    private final boolean hasPtn;

    private final String socCodeOfCurrentProduct;
    private final boolean hasSocCodeOfCurrentProduct;

    /**
     * Every value and flag is copied here at construction, so later setter calls on the same
     * builder do not change this object.
     */
    AccountResponse(AccountResponseBuilder builder) {
        this.status = builder.status;
        this.hasStatus = builder.hasStatus;

        this.errorMessage = builder.errorMessage;
        this.hasErrorMessage = builder.hasErrorMessage;

        this.userId = builder.userId;
        this.hasUserId = builder.hasUserId;

        this.pin = builder.pin;
        this.hasPin = builder.hasPin;

        this.eqPin = builder.eqPin;
        this.hasEqPin = builder.hasEqPin;

        this.accountInfo = builder.accountInfo;
        this.hasAccountInfo = builder.hasAccountInfo;

        this.ptn = builder.ptn;
        this.hasPtn = builder.hasPtn;

        this.socCodeOfCurrentProduct = builder.socCodeOfCurrentProduct;
        this.hasSocCodeOfCurrentProduct = builder.hasSocCodeOfCurrentProduct;
    }

    /**
     * Parse an instance of the message from the provided InputData
     *
     * @param input Instance of the InputData implementation
     */
    static AccountResponse parseFrom(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        // The first tag is read before the loop. If it is 0 or less the loop never runs, and the
        // result has every flag false.
        int tag = readTag(input);
        AccountResponseBuilder builder = newBuilder();

        while (tag > 0) {
            // A number parseField does not handle, such as 9, makes it return false. input.b() is
            // then called before the next tag is read, and nothing is stored for that field.
            if (!parseField(input, builder, tag)) {
                input.b();
            }

            tag = readTag(input);
        }

        // The setters overwrite, so a field number seen twice keeps its last value.
        return builder.build();
    }

    /**
     * Parse an instance of the message from the byte array
     *
     * @param data byte array
     */
    public static AccountResponse parseFrom(byte[] data) throws IOException {
        // Each call makes a new reader over the array with the shared tagHandler and then
        // delegates to the reader-based parseFrom.
        net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
        return parseFrom(input);
    }

    /**
     * Get an instance of the builder for this message type.
     */
    public static AccountResponseBuilder newBuilder() {
        return new AccountResponseBuilder();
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
                              AccountResponseBuilder builder,
                              int fieldNumber) throws IOException {
        // These numbers must match the ones a() and b() use: 1 status, 2 errorMessage, 3 userId, 4
        // pin, 5 eqPin, 6 accountInfo, 7 ptn and 8 socCodeOfCurrentProduct. If only one side
        // changes, a value written under one number is read back into another field or ignored.
        switch (fieldNumber) {
            case 1: {
                builder.setStatus(input.a(fieldNumber));
                return true;
            }
            case 2: {
                builder.setErrorMessage(input.b(fieldNumber));
                return true;
            }
            case 3: {
                builder.setUserId(input.b(fieldNumber));
                return true;
            }
            case 4: {
                builder.setPin(input.b(fieldNumber));
                return true;
            }
            case 5: {
                builder.setEqPin(input.b(fieldNumber));
                return true;
            }
            case 6: {
                // Each element of the Vector is cast to byte[] and decoded with its own reader.
                // setAccountInfo replaces the field, so if the Vector holds two elements only the
                // second AccountInfo is kept.
                Vector includedAccountInfoVector = input.g(fieldNumber);
                for (int i = 0; i < includedAccountInfoVector.size(); i++) {
                    byte[] fieldData = (byte[]) includedAccountInfoVector.elementAt(i);
                    AccountInfoBuilder accountInfoBuilder = AccountInfo.newBuilder();

                    net.jarlehansen.protobuf.javame.input.a inputData = new net.jarlehansen.protobuf.javame.input.a(fieldData, tagHandler);
                    boolean notDone = true;
                    // This loop ends only when AccountInfo.parseField returns false. Unlike the
                    // outer loop, it has no tag > 0 test and makes no input.b() call.
                    while (notDone) {
                        int subtag = readTag(inputData);
                        notDone = AccountInfo.parseField(inputData, accountInfoBuilder, subtag);
                    }

                    builder.setAccountInfo(accountInfoBuilder.build());
                }

                // Returns true even for an empty Vector, in which case no setter runs and
                // hasAccountInfo keeps its previous value.
                return true;
            }
            case 7: {
                builder.setPtn(input.b(fieldNumber));
                return true;
            }
            case 8: {
                builder.setSocCodeOfCurrentProduct(input.b(fieldNumber));
                return true;
            }
        }

        return false;
    }

    /**
     * Get the next field number in the input source
     *
     * @param input Instance of the InputData implementation.
     */
    static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
        return input.a();
    }

    /**
     * Get the size in bytes of the included message AccountInfo with the field name
     */
    private int accountInfoSize() {
        int size = 0;

        // With hasAccountInfo false this adds 0. Otherwise it passes field number 6 and
        // AccountInfo.b(), the nested message's own size, to c.b.
        if (this.hasAccountInfo) {
            int incMessageSize = this.accountInfo.b();
            size += net.jarlehansen.protobuf.javame.c.b(6, incMessageSize);
        }

        return size;
    }

    /**
     * Write the serialized message to the OutputData implementation.
     *
     * @param output Instance of the OutputData implementation.
     */
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        // Fields are visited in number order 1 to 8, each guarded by its flag, so a message from
        // an untouched builder makes no calls on output.
        if (this.hasStatus) {
            output.a(1, this.status);
        }

        if (this.hasErrorMessage) {
            output.a(2, this.errorMessage);
        }

        if (this.hasUserId) {
            output.a(3, this.userId);
        }

        if (this.hasPin) {
            output.a(4, this.pin);
        }

        if (this.hasEqPin) {
            output.a(5, this.eqPin);
        }

        if (this.hasAccountInfo) {
            // The nested size from accountInfo.b() goes to output.b before accountInfo writes its
            // own fields into the same output; keep this order.
            output.b(6, this.accountInfo.b());
            this.accountInfo.a(output);
        }

        if (this.hasPtn) {
            output.a(7, this.ptn);
        }

        if (this.hasSocCodeOfCurrentProduct) {
            output.a(8, this.socCodeOfCurrentProduct);
        }
    }

    /**
     * Get the binary size of the message.
     */
    public int b() {
        // Sums the same flagged fields that a() writes, with field 6 added last through
        // accountInfoSize(). The order does not change the total, but any field added to a() must
        // also be added here.
        int size = 0;

        if (this.hasStatus) {
            size += net.jarlehansen.protobuf.javame.c.a(1, this.status);
        }

        if (this.hasErrorMessage) {
            size += net.jarlehansen.protobuf.javame.c.a(2, this.errorMessage);
        }

        if (this.hasUserId) {
            size += net.jarlehansen.protobuf.javame.c.a(3, this.userId);
        }

        if (this.hasPin) {
            size += net.jarlehansen.protobuf.javame.c.a(4, this.pin);
        }

        if (this.hasEqPin) {
            size += net.jarlehansen.protobuf.javame.c.a(5, this.eqPin);
        }

        if (this.hasPtn) {
            size += net.jarlehansen.protobuf.javame.c.a(7, this.ptn);
        }

        if (this.hasSocCodeOfCurrentProduct) {
            size += net.jarlehansen.protobuf.javame.c.a(8, this.socCodeOfCurrentProduct);
        }

        size += accountInfoSize();

        return size;
    }

    /**
     * There is no hasStatus() accessor, so an absent status and a status of 0 both return 0.
     */
    public int getStatus() {
        return this.status;
    }

    /**
     * Returns null when field 2 was absent.
     */
    public String getErrorMessage() {
        return this.errorMessage;
    }

    public String getUserId() {
        return this.userId;
    }

    public boolean hasUserId() {
        return this.hasUserId;
    }

    public String getPin() {
        return this.pin;
    }

    public boolean hasPin() {
        return this.hasPin;
    }

    public String getEqPin() {
        return this.eqPin;
    }

    public boolean hasEqPin() {
        return this.hasEqPin;
    }

    /**
     * Null whenever hasAccountInfo() is false.
     */
    public AccountInfo getAccountInfo() {
        return this.accountInfo;
    }

    public boolean hasAccountInfo() {
        return this.hasAccountInfo;
    }

    public String getPtn() {
        return this.ptn;
    }

    public boolean hasPtn() {
        return this.hasPtn;
    }

    public String getSocCodeOfCurrentProduct() {
        return this.socCodeOfCurrentProduct;
    }

    public boolean hasSocCodeOfCurrentProduct() {
        return this.hasSocCodeOfCurrentProduct;
    }

    /**
     * Only fields with their flag set are printed, each followed by three spaces, e.g.
     * "com.fenvovel.j2me.framework.protocol.AccountResponse(status = 0   )" when only status 0 is
     * set.
     */
    public String toString() {
        String output = getClass().getName() + "(";
        if (this.hasStatus) {
            output += "status = " + this.status + "   ";
        }
        if (this.hasErrorMessage) {
            output += "errorMessage = " + this.errorMessage + "   ";
        }
        if (this.hasUserId) {
            output += "userId = " + this.userId + "   ";
        }
        if (this.hasPin) {
            output += "pin = " + this.pin + "   ";
        }
        if (this.hasEqPin) {
            output += "eqPin = " + this.eqPin + "   ";
        }
        if (this.hasAccountInfo) {
            output += "accountInfo = " + this.accountInfo + "   ";
        }
        if (this.hasPtn) {
            output += "ptn = " + this.ptn + "   ";
        }
        if (this.hasSocCodeOfCurrentProduct) {
            output += "socCodeOfCurrentProduct = " + this.socCodeOfCurrentProduct + "   ";
        }

        return output + ")";
    }
}
