/*
 * Declares a package-private class with no fields and only its no-argument constructor.
 */
package com.fenvovel.j2me.framework.protocol;

class EmptyTrafficStub {
   EmptyTrafficStub() {
   }
}
