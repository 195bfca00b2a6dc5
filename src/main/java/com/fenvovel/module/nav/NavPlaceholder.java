package com.fenvovel.module.nav;

/**
 * Declares no members or behaviour of its own.
 */
class NavPlaceholder{
}
