/*
 * Gathers the status and error text for StatusResponse5. Each setter stores its value, raises its
 * has-flag and returns the builder, and build() hands the builder to the response constructor,
 * which copies the fields.
 */
package com.fenvovel.j2me.framework.protocol;

public class StatusResponseBuilder5 {

	/**
	 * Stays 0 until setStatus runs. The has-flag, not the value, marks it present.
	 */
	int status;
	String errorMessage;
	boolean hasStatus = false;
	boolean hasErrorMessage = false;

	StatusResponseBuilder5() {
	}

	public StatusResponse5 build() {
		return new StatusResponse5(this);
	}

	public StatusResponseBuilder5 setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
		this.hasErrorMessage = true;
		return this;
	}

	public StatusResponseBuilder5 setStatus(int status) {
		this.status = status;
		this.hasStatus = true;
		return this;
	}
}
