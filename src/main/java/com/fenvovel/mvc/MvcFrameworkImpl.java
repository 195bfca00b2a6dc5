package com.fenvovel.mvc;

/**
 * Default implementation of MvcFramework.
 */
final class MvcFrameworkImpl extends MvcFramework {

    /**
     * The concrete type created by MvcFramework's static initializer.
     */
    MvcFrameworkImpl() {
        super(null);
    }
}
