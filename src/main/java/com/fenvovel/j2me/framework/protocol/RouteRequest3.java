/*
 * Turns RouteRequestBuilder3 values into a request with six scalar fields under tags 1 to 6 and a
 * nested RoutePoint dest under tag 7, each gated by a has flag. a(output) passes the fields in tag
 * order. b() sums the scalar terms and adds the dest term through extraSerializedSize(). dest goes
 * out in two steps, its own b() value first and then its fields, so the result depends on
 * RoutePoint's a and b agreeing with each other.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

/**
 * Route request with optional fields under tags 1 to 7. dest, under tag 7, is a nested RoutePoint.
 */
public final class RouteRequest3 extends net.jarlehansen.protobuf.javame.a {
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
	private final String lastKnownHeading;
	private final boolean hasLastKnownHeading;
	private final int routeStyle;
	private final boolean hasRouteStyle;
	private final int avoidSetting;
	private final boolean hasAvoidSetting;
	private final boolean reCalculateRoute;
	private final boolean hasReCalculateRoute;
	private final boolean sptRequested;
	private final boolean hasSptRequested;
	private final int numberOfSPTEdges;
	private final boolean hasNumberOfSPTEdges;
	private final RoutePoint dest;
	private final boolean hasDest;

	RouteRequest3(RouteRequestBuilder3 builder) {
		this.lastKnownHeading = builder.lastKnownHeading;
		this.hasLastKnownHeading = builder.hasLastKnownHeading;

		this.routeStyle = builder.routeStyle;
		this.hasRouteStyle = builder.hasRouteStyle;

		this.avoidSetting = builder.avoidSetting;
		this.hasAvoidSetting = builder.hasAvoidSetting;

		this.reCalculateRoute = builder.reCalculateRoute;
		this.hasReCalculateRoute = builder.hasReCalculateRoute;

		this.sptRequested = builder.sptRequested;
		this.hasSptRequested = builder.hasSptRequested;

		this.numberOfSPTEdges = builder.numberOfSPTEdges;
		this.hasNumberOfSPTEdges = builder.hasNumberOfSPTEdges;

		this.dest = builder.dest;
		this.hasDest = builder.hasDest;
	}


	public static RouteRequestBuilder3 newBuilder() {
		return new RouteRequestBuilder3();
	}


	/**
	 * Only dest is counted here. c.b(7, dest.b()) matches the output.b(7, dest.b()) call in
	 * a(output), so both paths take tag 7 from the same number.
	 */
	private int extraSerializedSize() {
		int size = 0;
		if (this.hasDest) {
			size += net.jarlehansen.protobuf.javame.c.b(7, this.dest.b());
		}

		return size;
	}


	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		if (this.hasLastKnownHeading) {
			output.a(1, this.lastKnownHeading);
		}

		if (this.hasRouteStyle) {
			output.a(2, this.routeStyle);
		}

		if (this.hasAvoidSetting) {
			output.a(3, this.avoidSetting);
		}

		// The flag, not the value, decides: an explicitly set false is still passed under tag 4,
		// while an unset one is left out.
		if (this.hasReCalculateRoute) {
			output.a(4, this.reCalculateRoute);
		}

		if (this.hasSptRequested) {
			output.a(5, this.sptRequested);
		}

		if (this.hasNumberOfSPTEdges) {
			output.a(6, this.numberOfSPTEdges);
		}

		// Order matters here. dest.b() goes out with tag 7 first, and then dest.a(output) adds the
		// nested fields right after it. Reversing the two calls would place dest's fields ahead of
		// its tag 7 entry.
		if (this.hasDest) {
			output.b(7, this.dest.b());
			this.dest.a(output);
		}

	}


	/**
	 * With routeStyle and dest set, the result is c.a(2, routeStyle) plus c.b(7, dest.b()) from
	 * extraSerializedSize(). Unset fields add nothing.
	 */
	@Override
	public int b() {
		int size = 0;
		if (this.hasLastKnownHeading) {
			size += net.jarlehansen.protobuf.javame.c.a(1, this.lastKnownHeading);
		}

		if (this.hasRouteStyle) {
			size += net.jarlehansen.protobuf.javame.c.a(2, this.routeStyle);
		}

		if (this.hasAvoidSetting) {
			size += net.jarlehansen.protobuf.javame.c.a(3, this.avoidSetting);
		}

		if (this.hasReCalculateRoute) {
			size += net.jarlehansen.protobuf.javame.c.a(4, this.reCalculateRoute);
		}

		if (this.hasSptRequested) {
			size += net.jarlehansen.protobuf.javame.c.a(5, this.sptRequested);
		}

		if (this.hasNumberOfSPTEdges) {
			size += net.jarlehansen.protobuf.javame.c.a(6, this.numberOfSPTEdges);
		}

		size += extraSerializedSize();
		return size;
	}


	@Override
	public String toString() {
		String s = getClass().getName() + "(";
		if (this.hasLastKnownHeading) {
			s = s + "lastKnownHeading = " + this.lastKnownHeading + "   ";
		}

		if (this.hasRouteStyle) {
			s = s + "routeStyle = " + this.routeStyle + "   ";
		}

		if (this.hasAvoidSetting) {
			s = s + "avoidSetting = " + this.avoidSetting + "   ";
		}

		// Two labels differ from their field names: reCalculateRoute prints as
		// "isReCalculateRoute" and sptRequested prints as "getSPT".
		if (this.hasReCalculateRoute) {
			s = s + "isReCalculateRoute = " + this.reCalculateRoute + "   ";
		}

		if (this.hasSptRequested) {
			s = s + "getSPT = " + this.sptRequested + "   ";
		}

		if (this.hasNumberOfSPTEdges) {
			s = s + "numberOfSPTEdges = " + this.numberOfSPTEdges + "   ";
		}

		if (this.hasDest) {
			s = s + "dest = " + this.dest + "   ";
		}

		s += ")";
		return s;
	}
}
