/*
 * Wraps a single optional long under field number 1, which a(output) writes and b() counts only
 * when it is set; no parsing method is defined in this class.
 */
package com.fenvovel.j2me.framework.protocol;

public final class RouteId extends net.jarlehansen.protobuf.javame.a {

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

	private final long routeId; 
	private final boolean hasRouteId;  

	RouteId(RouteIdBuilder builder) {
		routeId = builder.routeId;
		hasRouteId = builder.hasRouteId;		
	}

	public static RouteIdBuilder newBuilder() {
		return new RouteIdBuilder();
	}

	
	/**
	 * Always returns 0, so b() equals the routeId contribution alone, or 0 when routeId is unset.
	 */
	private int extraSerializedSize() {
		int offset = 0;
		return offset;
	}

	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a output) {
		if (hasRouteId) {
			output.a(1, routeId);
		}
	}

	@Override
	public int b() {
		int offset = 0;
		if (hasRouteId) {
			offset += net.jarlehansen.protobuf.javame.c.a(1, routeId);
		}
		offset += extraSerializedSize();
		return offset;
	}

	@Override
	public String toString() {
		String x = getClass().getName() + "(";
		if (hasRouteId) {
			x += "routeId = " + routeId + "   ";
		}
		x += ")";
		return x;
	}
}
