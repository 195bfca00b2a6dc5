/*
 * Declares a package-private class whose only member is an empty constructor.
 */
package com.fenvovel.j2me.framework.protocol;

class TokenPlaceholder {

    TokenPlaceholder() {
    }
}
