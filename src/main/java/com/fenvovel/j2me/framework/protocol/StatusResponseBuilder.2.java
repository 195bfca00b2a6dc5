package com.fenvovel.j2me.framework.protocol;

/**
 * Holds values and presence flags until build. StatusResponse copies them, so later setter calls
 * do not change a message already built.
 */
public class StatusResponseBuilder {
    int status;
    String errorMessage;

    boolean hasStatus = false;
    boolean hasErrorMessage = false;

    public StatusResponse build() {
        return new StatusResponse(this);
    }

    StatusResponseBuilder() {
    }


    public StatusResponseBuilder setStatus(int status) {
        this.status = status;
        hasStatus = true;
        return this;
    }

    public StatusResponseBuilder setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        hasErrorMessage = true;
        return this;
    }
}
