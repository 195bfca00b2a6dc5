package com.fenvovel.j2me.framework.protocol;

/**
 * Declares no fields or methods and holds no state.
 * Declares no members and is visible only inside this package.
 */
class ProtocolStub {
}
