/*
 * Collects the status, error text, path and MailMessage list for an AddressResponse; the setters
 * and addAddress return this builder for chaining, and build() hands the builder to the
 * AddressResponse constructor.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class AddressResponseBuilder {
    int status;
    String errorMessage;
    String path;

    boolean hasStatus = false;
    boolean hasErrorMessage = false;
    boolean hasPath = false;

    /**
     * Created along with the builder, so the list is empty, never null, until an address is added.
     */
    Vector addressList = new Vector();
    private boolean hasAddressList = false;
    
    public AddressResponse build() {
        return new AddressResponse(this);
    }

    AddressResponseBuilder() {
    }

    public AddressResponseBuilder setStatus(int status) {
        this.status = status;
        hasStatus = true;
        return this;
    }

    public AddressResponseBuilder setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        hasErrorMessage = true;
        return this;
    }    
    
    public AddressResponseBuilder setPath(String path) {
        this.path = path;
        hasPath = true;
        return this;
    }



    /**
     * Appends in call order and keeps duplicates; a null value is stored as given.
     */
    public AddressResponseBuilder addAddress(MailMessage value) {
        if (!hasAddressList) {
            hasAddressList = true;
        }
        addressList.addElement(value);
        return this;
    }




}
