package com.fenvovel.j2me.framework.protocol;

/**
 * Holds the field values and has-flags that the AccountResponse constructor copies; fields are
 * package-private so that constructor can read them directly.
 */
public class AccountResponseBuilder {

    int status;

    String errorMessage;

    String userId;

    String pin;

    String eqPin;

    AccountInfo accountInfo;

    String ptn;

    String socCodeOfCurrentProduct;

    boolean hasStatus;

    boolean hasErrorMessage;

    boolean hasUserId;

    boolean hasPin;

    boolean hasEqPin;

    boolean hasAccountInfo;

    boolean hasPtn;

    boolean hasSocCodeOfCurrentProduct;

    /**
     * Only flags are reset; value fields keep Java defaults, 0 or null, until a setter runs.
     */
    AccountResponseBuilder() {
        this.hasStatus = false;

        this.hasErrorMessage = false;

        this.hasUserId = false;

        this.hasPin = false;

        this.hasEqPin = false;

        this.hasAccountInfo = false;

        this.hasPtn = false;

        this.hasSocCodeOfCurrentProduct = false;

    }

    /**
     * @return the built message
     */
    public AccountResponse build() {

        // A new message per call; later setter calls reassign builder fields and do not change
        // messages already built.
        AccountResponse msg = new AccountResponse(this);
        return msg;
    }

    /**
     * @return builder instance
     * @param value value of the field
     */
    public AccountResponseBuilder setStatus(int value) {
        // parseField calls this for field 1; a repeated field simply overwrites.
        this.status = value;
        this.hasStatus = true;
        return this;
    }

    /**
     * @return builder instance
     * @param value message value
     */
    public AccountResponseBuilder setAccountInfo(AccountInfo value) {
        // Null still sets hasAccountInfo, so a later a() or b() will call methods on null.
        this.accountInfo = value;
        this.hasAccountInfo = true;
        return this;
    }

    /**
     * @return builder instance
     * @param value value of the field
     */
    public AccountResponseBuilder setErrorMessage(String value) {
        this.errorMessage = value;
        this.hasErrorMessage = true;
        return this;
    }

    /**
     * @return builder instance
     * @param value value of the field
     */
    public AccountResponseBuilder setUserId(String value) {
        this.userId = value;
        this.hasUserId = true;
        return this;
    }

    /**
     * @return builder instance
     * @param value value of the field
     */
    public AccountResponseBuilder setPin(String value) {
        this.pin = value;
        this.hasPin = true;
        return this;
    }

    /**
     * @return builder instance
     * @param value value of the field
     */
    public AccountResponseBuilder setEqPin(String value) {
        this.eqPin = value;
        this.hasEqPin = true;
        return this;
    }

    /**
     * @return builder instance
     * @param value value of the field
     */
    public AccountResponseBuilder setPtn(String value) {
        this.ptn = value;
        this.hasPtn = true;
        return this;
    }

    /**
     * @return builder instance
     * @param value value of the field
     */
    public AccountResponseBuilder setSocCodeOfCurrentProduct(String value) {
        this.socCodeOfCurrentProduct = value;
        this.hasSocCodeOfCurrentProduct = true;
        return this;
    }

}
