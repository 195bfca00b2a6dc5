package com.fenvovel.j2me.framework.protocol;

/**
 * Package-private with no members, so only this package can refer to it.
 * Package-private and empty: no fields, no methods, only the default constructor.
 */
class ReservedStub1 {
}
