/*
 * Mutable builder for StatusResponse4. Its setters store a value, raise the matching has-flag and
 * return this, and setting a field again overwrites it. stop stays null unless setStop is called.
 * build() copies the current fields into a new StatusResponse4.
 */
package com.fenvovel.j2me.framework.protocol;

public class StatusResponseBuilder4 {
    boolean hasStatus = false;
    int status;
    boolean hasErrorMessage = false;
    String errorMessage;
    boolean hasStop = false;
    RoutePoint stop;

    StatusResponseBuilder4() {
    }


    public StatusResponse4 build() {
        return new StatusResponse4(this);
    }

    public StatusResponseBuilder4 setStatus(int value) {
        status = value;
        hasStatus = true;
        return this;
    }

    public StatusResponseBuilder4 setStop(RoutePoint value) {
        stop = value;
        hasStop = true;
        return this;
    }

    public StatusResponseBuilder4 setErrorMessage(String value) {
        errorMessage = value;
        hasErrorMessage = true;
        return this;
    }
}
