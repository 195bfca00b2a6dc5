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
}
