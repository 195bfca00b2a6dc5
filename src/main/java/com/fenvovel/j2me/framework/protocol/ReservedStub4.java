package com.fenvovel.j2me.framework.protocol;

/**
 * Package-private with no members, so only this package can refer to it.
 */
class ReservedStub4 {
}
