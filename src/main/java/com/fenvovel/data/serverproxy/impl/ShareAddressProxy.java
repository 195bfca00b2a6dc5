package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.data.datatypes.address.Address;
import java.util.Vector;

/**
 * What the modules call on a ShareAddressHandler.
 */
public interface ShareAddressProxy {
    void shareAddress(Address address, Vector contacts, String bodyTxt, String senderPtn);
}
