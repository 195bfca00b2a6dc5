/*
 * Holds five optional int fields under tags 1 to 5: originLat, originLon, destLat, destLon and
 * routeStyle, each with a has flag copied from EtaReqItemBuilder. a(output), b() and toString
 * check the flags in the same tag order, so an unset field is left out rather than sent as 0. A
 * field set to 0 through the builder is still included, because the flag decides, not the value.
 */
package com.fenvovel.j2me.framework.protocol;

public final class EtaReqItem extends net.jarlehansen.protobuf.javame.a {
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
	private final int originLat;
	private final boolean hasOriginLat;
	private final int originLon;
	private final boolean hasOriginLon;
	private final int destLat;
	private final boolean hasDestLat;
	private final int destLon;
	private final boolean hasDestLon;
	private final int routeStyle;
	private final boolean hasRouteStyle;

	EtaReqItem(EtaReqItemBuilder builder) {
		this.originLat = builder.originLat;
		this.hasOriginLat = builder.hasOriginLat;

		this.originLon = builder.originLon;
		this.hasOriginLon = builder.hasOriginLon;

		this.destLat = builder.destLat;
		this.hasDestLat = builder.hasDestLat;

		this.destLon = builder.destLon;
		this.hasDestLon = builder.hasDestLon;

		this.routeStyle = builder.routeStyle;
		this.hasRouteStyle = builder.hasRouteStyle;
	}


	public static EtaReqItemBuilder newBuilder() {
		return new EtaReqItemBuilder();
	}


	private int extraSerializedSize() {
		int size = 0;

		return size;
	}


	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a output) {
		if (this.hasOriginLat) {
			output.a(1, this.originLat);
		}

		if (this.hasOriginLon) {
			output.a(2, this.originLon);
		}

		if (this.hasDestLat) {
			output.a(3, this.destLat);
		}

		if (this.hasDestLon) {
			output.a(4, this.destLon);
		}

		if (this.hasRouteStyle) {
			output.a(5, this.routeStyle);
		}

	}


	@Override
	public int b() {
		// Adds one c.a(tag, value) term per set field. With only originLat and destLat set, the
		// sum covers tags 1 and 3, and extraSerializedSize() adds 0.
		int size = 0;
		if (this.hasOriginLat) {
			size += net.jarlehansen.protobuf.javame.c.a(1, this.originLat);
		}

		if (this.hasOriginLon) {
			size += net.jarlehansen.protobuf.javame.c.a(2, this.originLon);
		}

		if (this.hasDestLat) {
			size += net.jarlehansen.protobuf.javame.c.a(3, this.destLat);
		}

		if (this.hasDestLon) {
			size += net.jarlehansen.protobuf.javame.c.a(4, this.destLon);
		}

		if (this.hasRouteStyle) {
			size += net.jarlehansen.protobuf.javame.c.a(5, this.routeStyle);
		}

		size += extraSerializedSize();
		return size;
	}


	@Override
	public String toString() {
		// With originLat 5 and routeStyle 2 set, the result ends in "EtaReqItem(originLat = 5
		// routeStyle = 2   )".
		String s = getClass().getName() + "(";
		if (this.hasOriginLat) {
			s = s + "originLat = " + this.originLat + "   ";
		}

		if (this.hasOriginLon) {
			s = s + "originLon = " + this.originLon + "   ";
		}

		if (this.hasDestLat) {
			s = s + "destLat = " + this.destLat + "   ";
		}

		if (this.hasDestLon) {
			s = s + "destLon = " + this.destLon + "   ";
		}

		if (this.hasRouteStyle) {
			s = s + "routeStyle = " + this.routeStyle + "   ";
		}

		s += ")";
		return s;
	}
}
