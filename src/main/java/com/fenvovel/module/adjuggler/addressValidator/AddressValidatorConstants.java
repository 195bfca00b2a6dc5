package com.fenvovel.module.adjuggler.addressValidator;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

/** Data keys of the address validator module */
interface AddressValidatorConstants extends NavMessageIds {
	/** Key of the list of candidate addresses */
	public static final Integer LABEL_ID_START      = ValueCache.boxInt(36003);
    /**
     * The keys take the consecutive values 36003 to 36005; a new key must not reuse any of them.
     */
    public static final Integer LABEL_ID_END        = ValueCache.boxInt(36004);
    /** Key of the single validated address */
	public static final Integer LABEL_ID_ERROR      = ValueCache.boxInt(36005);
    /** The two address lines the opener hands in (Navigator.openAddressValidator) and its node type. */
    public static final Integer cityKey = KEY_ADDRESS_TEXT;
    public static final Integer countyKey = KEY_ONEBOX_TEXT;
    public static final Integer moduleTypeKey = KEY_NODE_TYPE;
    /** Id of the validation conversation; the address that stops selection hands back. */
    public static final Integer conversationIdKey = ValueCache.boxInt(36006);
    public static final Integer originalAddressKey = KEY_POSTAL_ADDRESS;
}
