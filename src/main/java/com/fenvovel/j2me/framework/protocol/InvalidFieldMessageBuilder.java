/*
 * Collects the single invalid-field string for InvalidFieldMessage; its setter raises the flag
 * even for null and returns this builder.
 */
package com.fenvovel.j2me.framework.protocol;

public class InvalidFieldMessageBuilder {
    String inValidField;

    boolean hasInValidField = false;

    public InvalidFieldMessage build() {
        return new InvalidFieldMessage(this);
    }

    InvalidFieldMessageBuilder() {
    }


    public InvalidFieldMessageBuilder setInValidField(String inValidField) {
        this.inValidField = inValidField;
        hasInValidField = true;
        return this;
    }
}
