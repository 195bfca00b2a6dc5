/*
 * Collects status, executorType and errorMessage for ExecutorStatusResponse; all three flags start
 * false, and build reads the current values.
 */
package com.fenvovel.j2me.framework.protocol;

public class ExecutorStatusResponseBuilder {
	
	int status;
	
	String executorType;
	
	String errorMessage;

	boolean hasStatus = false;
	
	boolean hasExecutorType = false;
	
	boolean hasErrorMessage = false;

	ExecutorStatusResponseBuilder() {
	}
	
	public ExecutorStatusResponse build() {
		return new ExecutorStatusResponse(this);
	}
	
	/**
	 * Each setter stores its value and sets the matching flag, so the field counts as present even
	 * for 0 or null. It then returns this so calls can be chained.
	 */
	public ExecutorStatusResponseBuilder setStatus(final int status) {
		this.status = status;
		hasStatus = true;
		return this;
	}
	
	public ExecutorStatusResponseBuilder setExecutorType(final String executorType) {
		this.executorType = executorType;
		hasExecutorType = true;
		return this;
	}
	
	public ExecutorStatusResponseBuilder setErrorMessage(final String errorMessage) {
		this.errorMessage = errorMessage;
		hasErrorMessage = true;
		return this;
	}
}
