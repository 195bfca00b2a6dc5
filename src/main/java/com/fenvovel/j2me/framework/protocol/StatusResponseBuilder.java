/*
 * Collects StatusResponse values. Each setter stores its value, sets the has flag and returns
 * this, and build() copies the current values into a new StatusResponse.
 */
package com.fenvovel.j2me.framework.protocol;

public class StatusResponseBuilder {
	int status;
	boolean hasStatus = false;
	String errorMessage;
	boolean hasErrorMessage = false;

	StatusResponseBuilder() {
	}


	public StatusResponse build() {
		return new StatusResponse(this);
	}


	public StatusResponseBuilder setStatus(int value) {
		this.status = value;
		this.hasStatus = true;
		return this;
	}


	public StatusResponseBuilder setErrorMessage(String value) {
		this.errorMessage = value;
		this.hasErrorMessage = true;
		return this;
	}
}
