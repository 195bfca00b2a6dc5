/*
 * Holds the package-visible value and flag that EmptyResponse copies on build; hasEmpty starts
 * false.
 */
package com.fenvovel.j2me.framework.protocol;

public class EmptyResponseBuilder {
	
	int empty;

	boolean hasEmpty = false;

	EmptyResponseBuilder() {
	}
	
	public EmptyResponse build() {
		return new EmptyResponse(this);
	}

}
