/*
 * Collects the one String for InvalidFieldResponse; hasInValidField stays false until
 * setInValidField is called, and that call sets it even when given null.
 */
package com.fenvovel.j2me.framework.protocol;

public class InvalidFieldResponseBuilder {
	
	String inValidField;
	
	boolean hasInValidField = false;
	
	InvalidFieldResponseBuilder() {
	}
	
	public InvalidFieldResponse build() {
		return new InvalidFieldResponse(this);
	}
	
	public InvalidFieldResponseBuilder setInValidField(final String inValidField) {
		this.inValidField = inValidField;
		hasInValidField = true;
		return this;
	}
	
}
