/*
 * Empty package-private class declaring no fields or methods.
 */
package com.fenvovel.j2me.framework.protocol;

class ProtocolPlaceholder {
}
