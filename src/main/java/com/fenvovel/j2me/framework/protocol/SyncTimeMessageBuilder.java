/*
 * Collects sharedTime and the embedded request for SyncTimeMessage. Each setter stores its value,
 * marks it present and returns the builder.
 */
package com.fenvovel.j2me.framework.protocol;

public class SyncTimeMessageBuilder {

	/**
	 * Stays 0 until set. setSharedTime(0) still counts as present, because the flag is raised by
	 * the call and not derived from the value.
	 */
	long sharedTime;
	ServiceVersionsRequest syncResourceReq;
	boolean hasSharedTime = false;
	boolean hasSyncResourceReq = false;

	SyncTimeMessageBuilder() {
	}

	public SyncTimeMessage build() {
		return new SyncTimeMessage(this);
	}

	public SyncTimeMessageBuilder setSharedTime(long sharedTime) {
		this.sharedTime = sharedTime;
		this.hasSharedTime = true;
		return this;
	}

	public SyncTimeMessageBuilder setSyncResourceReq(
			ServiceVersionsRequest syncResourceReq) {
		this.syncResourceReq = syncResourceReq;
		this.hasSyncResourceReq = true;
		return this;
	}
}
