/*
 * Declares an empty package-private class with no members.
 */
package com.fenvovel.ui.citizen.android;

class Placeholder {
}
