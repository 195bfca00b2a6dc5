package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import java.util.Vector;

/**
 * What the modules call on a TxNodeProxy. A voice answer (DsrController) reads its command from
 * getResponseMessage, its status from getProtocolVersion (-1 without a header), its words from
 * getProtocolStrings, its audio from getElements and the audio of each candidate address from
 * getRuleResults; setAddress gives the request's location and setResultCode its type.
 */
public interface ServerResponse {
    Vector getElements();

    String getResponseMessage();

    Vector getMissingIds();

    Vector getRuleResults();

    int parse(byte[] data);

    void setResultCode(int code);

    void setAddress(PostalAddress address);

    void reset();

    int getProtocolVersion();

    String[] getProtocolStrings();

    Address[] getAddresses();

    byte[] getHeaderData();

    byte[] getMandatoryData();

    long getRequestTimestamp();

    String getVersion();

    byte[] getAddressData();

    int getResultCode();
}
