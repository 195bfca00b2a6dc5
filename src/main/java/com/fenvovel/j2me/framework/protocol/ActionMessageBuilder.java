/*
 * Holds package-visible values and flags that build() hands to a new ActionMessage.
 */
package com.fenvovel.j2me.framework.protocol;

public class ActionMessageBuilder {
    String id;
    String action;

    boolean hasId = false;
    boolean hasAction = false;

    public ActionMessage build() {
        return new ActionMessage(this);
    }

    ActionMessageBuilder() {
    }
}
