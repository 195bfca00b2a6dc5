package com.fenvovel.j2me.framework.protocol;

/**
 * Package-private and empty: no fields, no methods, only the default constructor.
 */
class ReservedStub4 {
}
