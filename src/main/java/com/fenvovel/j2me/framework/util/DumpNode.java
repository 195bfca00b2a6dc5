/*
 * Pairs a field name with its dumped value and prints it as "name: value". The layout depends on
 * the kind of value.
 */
package com.fenvovel.j2me.framework.util;

class DumpNode {
    private String name;
    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object obj) {
        value = obj;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A DumpList stays on the name's line, while any other DumpObject, a DumpValue included,
     * starts on the next line. A null value prints as "null".
     */
    @Override
    public String toString() {
        if (value == null) {
            return name + ": null";
        } else if (value instanceof DumpList) {
            return name + ": " + value.toString();
        } else if (value instanceof DumpObject) {
            return name + ": \n" + value.toString();
        } else {
            return name + ": " + value;
        }
    }
}
