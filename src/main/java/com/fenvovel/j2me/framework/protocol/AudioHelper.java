/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.fenvovel.j2me.framework.protocol;

class AudioHelper {


}
