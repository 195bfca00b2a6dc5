/*
 * Holds a long sharedTime (number 1) and an embedded ServiceVersionsRequest (number 2), and writes
 * or measures them through the protobuf-javame base class. Only fields marked present by
 * SyncTimeMessageBuilder are written and counted. The embedded request's own b() result is passed
 * ahead of its contents, so its size and what it writes must agree.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class SyncTimeMessage extends net.jarlehansen.protobuf.javame.a {

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

	/**
	 * Counts the embedded request through c.b with the request's own b(), the same pair that a()
	 * passes to output.b. Returns zero when the request is unset.
	 */
	private int computeSyncResourceSize() {
		int i = 0;

		if (this.hasSyncResourceReq) {
			i += net.jarlehansen.protobuf.javame.c.b(2, this.syncResourceReq.b());
		}

		return i;
	}

	private final long sharedTime;
	private final boolean hasSharedTime;
	private final ServiceVersionsRequest syncResourceReq;
	private final boolean hasSyncResourceReq;

	SyncTimeMessage(SyncTimeMessageBuilder builder) {
		this.sharedTime = builder.sharedTime;
		this.hasSharedTime = builder.hasSharedTime;
		this.syncResourceReq = builder.syncResourceReq;
		this.hasSyncResourceReq = builder.hasSyncResourceReq;
	}

	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a output)
			throws UnsupportedEncodingException {
		if (this.hasSharedTime) {
			output.a(1, this.sharedTime);
		}

		// The size goes first, then the embedded fields through the request's own a().
		if (this.hasSyncResourceReq) {
			output.b(2, this.syncResourceReq.b());
			this.syncResourceReq.a(output);
		}
	}

	@Override
	public int b() {
		int i = 0;
		if (this.hasSharedTime) {
			i += net.jarlehansen.protobuf.javame.c.a(1, this.sharedTime);
		}

		i += computeSyncResourceSize();
		return i;
	}

	public static SyncTimeMessageBuilder newBuilder() {
		return new SyncTimeMessageBuilder();
	}

	/**
	 * With sharedTime 1000 only, it prints the class name followed by "(sharedTime = 1000   )".
	 */
	public String toString() {
		String str = getClass().getName() + "(";
		if (this.hasSharedTime) {
			str = str + "sharedTime = " + this.sharedTime + "   ";
		}

		if (this.hasSyncResourceReq) {
			str = str + "syncResourceReq = " + this.syncResourceReq + "   ";
		}

		str = str + ")";
		return str;
	}
}
