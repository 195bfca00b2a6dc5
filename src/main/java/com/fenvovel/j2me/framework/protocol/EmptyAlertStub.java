/*
 * Declares a package-private class with no fields and only a no-argument constructor.
 */
package com.fenvovel.j2me.framework.protocol;

class EmptyAlertStub {
   EmptyAlertStub() {
   }
}
