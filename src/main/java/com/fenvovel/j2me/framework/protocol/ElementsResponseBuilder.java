/*
 * Gathers the id, int arguments and Envelope entries for an ElementsResponse. Its constructor
 * reads these package-private fields directly and keeps the same Vector instances.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class ElementsResponseBuilder {
    int id;
    boolean hasId = false;
    Vector intArgs = new Vector();
    private boolean hasIntArgs = false;
    Vector elements = new Vector();
    private boolean hasElements = false;

    ElementsResponseBuilder() {
    }

    public ElementsResponse build() {
        return new ElementsResponse(this);
    }

    public ElementsResponseBuilder setId(int id) {
        this.id = id;
        this.hasId = true;
        return this;
    }

    public ElementsResponseBuilder addElements(Envelope Element) {
        if (!this.hasElements) {
            this.hasElements = true;
        }
        this.elements.addElement(Element);
        return this;
    }

    public ElementsResponseBuilder addIntArgs(int intArg) {
        if (!this.hasIntArgs) {
            this.hasIntArgs = true;
        }
        // Vector stores only objects, so each int is wrapped in an Integer, and readers must cast
        // the elements back to Integer.
        this.intArgs.addElement(new Integer(intArg));
        return this;
    }
}
