/*
 * Subclasses supply lookupString, and the final getString sends every lookup through that
 * override.
 */
package com.fenvovel.tnui.core;

public abstract class TextProvider {
    protected abstract String lookupString(int id, String defaultValue);

    public final String getString(int id, String defaultValue) {
        return lookupString(id, defaultValue);
    }

    public abstract String getLanguage();
}
