package com.fenvovel.persistent;

/**
 * This provider provides name.
 */
public interface NamedResource {
    /**
     * FileStore uses this as the first part of every file name prefix.
     */
    String getName();
}
