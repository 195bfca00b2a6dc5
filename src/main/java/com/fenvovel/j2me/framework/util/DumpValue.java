/*
 * Wraps exactly one DumpNode and prints only its value, or "null".
 */
package com.fenvovel.j2me.framework.util;

class DumpValue extends DumpObject {

    @Override
    public String toString() {
        // Checked only when assertions are enabled; with no fields, get(0) throws instead.
        assert (getFields().size() == 1);

        Object value = ((DumpNode) getFields().get(0)).getValue();

        return value == null ? "null" : value.toString();
    }
}
