/*
 * Declares an empty package-private class whose only member is a no-argument constructor.
 */
package com.fenvovel.j2me.framework.protocol;

class ReservedMessageB {
  ReservedMessageB() {
  }
}
