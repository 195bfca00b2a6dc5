/*
 * One row of AddressSearchList: type picks the icons in getItemView, text is matched and shown,
 * and address stays null for rows made from saved names.
 */
package com.fenvovel.module.address;

import com.fenvovel.data.datatypes.address.Address;

class AddressSearchItem {
    public int type;

    public String text;

    public String displayText;

    public Address address;

    public int sortOrder;

    public AddressSearchItem(int type, String text, String displayText,
            Address address, int sortOrder) {
        this.type = type;
        this.text = text;
        this.address = address;
        this.sortOrder = sortOrder;
        this.displayText = displayText;
    }
}
