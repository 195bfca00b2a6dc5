/*
 * Chainable builder that gathers name, label and note strings, each with a set flag, plus a Vector
 * of KeyValuePair items; build() passes the builder itself to the ButtonMessage constructor.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class NamedItemListBuilder {

    String name;

    String label;

    String note;

    boolean hasName = false;

    boolean hasLabel = false;

    Vector items = new Vector();

    private boolean hasItems = false;

    boolean hasNote = false;

    NamedItemListBuilder() {
    }

    public ButtonMessage build() {
        return new ButtonMessage(this);
    }

    /**
     * Appends in call order and keeps duplicates; items starts as an empty Vector, so a builder
     * with no addItem calls still holds a non-null, empty list.
     */
    public NamedItemListBuilder addItem(KeyValuePair element) {
        if (!hasItems) {
            hasItems = true;
        }
        this.items.addElement(element);
        return this;
    }

    public NamedItemListBuilder setName(String name) {
        this.name = name;
        this.hasName = true;
        return this;
    }

    public NamedItemListBuilder setLabel(String label) {
        this.label = label;
        this.hasLabel = true;
        return this;
    }

    public NamedItemListBuilder setNote(String note) {
        this.note = note;
        this.hasNote = true;
        return this;
    }
}
