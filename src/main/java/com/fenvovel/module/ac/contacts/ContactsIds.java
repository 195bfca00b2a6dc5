/*
 * Model keys for the contact picker: the filtered contact vector and the picked row index.
 */
package com.fenvovel.module.ac.contacts;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

interface ContactsIds extends NavMessageIds {

    static final Integer contactsKey = ValueCache.boxInt(33001);
    static final Integer selectedContactKey = ValueCache.boxInt(33002);


}
