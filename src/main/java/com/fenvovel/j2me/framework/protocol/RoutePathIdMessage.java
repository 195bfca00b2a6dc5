/*
 * Carries one optional int, routePathId, under tag 1. When hasRoutePathId is false, a(output)
 * passes nothing, b() sums to 0 and toString prints the class name followed by "()". An explicit 0
 * set through the builder is still written, because the flag decides, not the value.
 */
package com.fenvovel.j2me.framework.protocol;

public final class RoutePathIdMessage extends net.jarlehansen.protobuf.javame.a {
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
	private final int routePathId;
	private final boolean hasRoutePathId;

	RoutePathIdMessage(RoutePathIdMessageBuilder builder) {
		this.routePathId = builder.routePathId;
		this.hasRoutePathId = builder.hasRoutePathId;
	}


	public static RoutePathIdMessageBuilder newBuilder() {
		return new RoutePathIdMessageBuilder();
	}


	private int extraSerializedSize() {
		int size = 0;

		return size;
	}


	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a output) {
		if (this.hasRoutePathId) {
			output.a(1, this.routePathId);
		}

	}


	@Override
	public int b() {
		int size = 0;
		if (this.hasRoutePathId) {
			size += net.jarlehansen.protobuf.javame.c.a(1, this.routePathId);
		}

		size += extraSerializedSize();
		return size;
	}


	@Override
	public String toString() {
		String s = getClass().getName() + "(";
		if (this.hasRoutePathId) {
			s = s + "routePathId = " + this.routePathId + "   ";
		}

		s += ")";
		return s;
	}
}
