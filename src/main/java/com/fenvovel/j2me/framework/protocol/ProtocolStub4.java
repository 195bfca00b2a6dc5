/*
 * Declares an empty package-private class with no fields or methods, reachable only from this
 * package.
 */
package com.fenvovel.j2me.framework.protocol;

class ProtocolStub4 {
}
