package com.fenvovel.j2me.framework.protocol;

public class StatusResponseBuilder3 {

    int status;

    String errorMessage;

    boolean hasStatus;

    boolean hasErrorMessage;

    /**
     * Only flags are reset; status stays 0 and errorMessage null until set.
     */
    StatusResponseBuilder3() {

        this.hasStatus = false;

        this.hasErrorMessage = false;

    }

    /**
     * @return the built message
     */
    public StatusResponse3 build() {

        // A new message per call; later setter calls do not change messages already built.
        StatusResponse3 msg = new StatusResponse3(this);
        return msg;
    }

    /**
     * @return builder instance
     * @param value value of the field
     */
    public StatusResponseBuilder3 setStatus(int value) {
        this.status = value;
        this.hasStatus = true;
        return this;
    }

    /**
     * @return builder instance
     * @param value value of the field
     */
    public StatusResponseBuilder3 setErrorMessage(String value) {
        this.errorMessage = value;
        this.hasErrorMessage = true;
        return this;
    }

}
