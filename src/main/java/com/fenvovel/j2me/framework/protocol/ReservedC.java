/*
 * Empty package-private class with nothing inside it: no members, no behavior.
 */
package com.fenvovel.j2me.framework.protocol;

class ReservedC {
}
