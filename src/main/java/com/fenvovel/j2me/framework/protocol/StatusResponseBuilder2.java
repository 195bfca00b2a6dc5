/*
 * Collects status and errorMessage for StatusResponse2. Both flags start false, and each setter
 * turns its flag on and returns this for chaining. build reads the current values.
 */
package com.fenvovel.j2me.framework.protocol;

public class StatusResponseBuilder2 {
	
	int status;
	
	String errorMessage;

	boolean hasStatus = false;
	
	boolean hasErrorMessage = false;

	StatusResponseBuilder2() {
	}
	
	public StatusResponse2 build() {
		return new StatusResponse2(this);
	}
	
	public StatusResponseBuilder2 setStatus(final int status) {
		this.status = status;
		hasStatus = true;
		return this;
	}
	
	public StatusResponseBuilder2 setErrorMessage(final String errorMessage) {
		this.errorMessage = errorMessage;
		hasErrorMessage = true;
		return this;
	}
}
