/*
 * Declares a package-private class that holds no state and has only a no-argument constructor.
 */
package com.fenvovel.j2me.framework.protocol;

class EmptyAudioStub {
   EmptyAudioStub() {
   }
}
