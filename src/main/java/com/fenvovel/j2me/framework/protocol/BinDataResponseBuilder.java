/*
 * Collects field values for BinDataResponse. Each setter stores its value, marks the matching has
 * flag and returns this for chaining, and the BinDataResponse constructor reads these
 * package-private fields directly.
 */
package com.fenvovel.j2me.framework.protocol;

public class BinDataResponseBuilder {
	int status;
	boolean hasStatus = false;
	String errorMessage;
	boolean hasErrorMessage = false;
	net.jarlehansen.protobuf.javame.b binData;
	boolean hasBinData = false;

	BinDataResponseBuilder() {
	}


	public BinDataResponse build() {
		return new BinDataResponse(this);
	}


	public BinDataResponseBuilder setStatus(int value) {
		this.status = value;
		this.hasStatus = true;
		return this;
	}


	public BinDataResponseBuilder setErrorMessage(String value) {
		this.errorMessage = value;
		this.hasErrorMessage = true;
		return this;
	}


	public BinDataResponseBuilder setBinData(net.jarlehansen.protobuf.javame.b value) {
		this.binData = value;
		this.hasBinData = true;
		return this;
	}
}
