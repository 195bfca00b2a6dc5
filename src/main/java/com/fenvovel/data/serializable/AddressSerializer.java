/*
 * Contract for converting the three address types, Address, AddressExtra and PostalAddress, to
 * byte arrays and back, with one serialize and one deserialize method for each.
 */
package com.fenvovel.data.serializable;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.AddressExtra;
import com.fenvovel.data.datatypes.address.PostalAddress;

public interface AddressSerializer {
    Address deserializeAddress(byte[] data);

    AddressExtra deserializeAddressDetail(byte[] data);

    PostalAddress deserializeStop(byte[] data);

    byte[] serializeAddress(Address address);

    byte[] serializeAddressDetail(AddressExtra addressExtra);

    byte[] serializeStop(PostalAddress stop);
}
