/*
 * Builder for EtaReqItem whose setters use longer names than the fields they fill:
 * setOriginLatitude fills originLat (tag 1), setOriginLongitude fills originLon (tag 2),
 * setDestLatitude fills destLat (tag 3) and setDestLongitude fills destLon (tag 4). Each setter
 * marks the field's has flag and returns this.
 */
package com.fenvovel.j2me.framework.protocol;

public class EtaReqItemBuilder {
	int originLat;
	boolean hasOriginLat = false;
	int originLon;
	boolean hasOriginLon = false;
	int destLat;
	boolean hasDestLat = false;
	int destLon;
	boolean hasDestLon = false;
	int routeStyle;
	boolean hasRouteStyle = false;

	EtaReqItemBuilder() {
	}


	public EtaReqItem build() {
		return new EtaReqItem(this);
	}


	public EtaReqItemBuilder setOriginLatitude(int value) {
		this.originLat = value;
		this.hasOriginLat = true;
		return this;
	}


	public EtaReqItemBuilder setOriginLongitude(int value) {
		this.originLon = value;
		this.hasOriginLon = true;
		return this;
	}


	public EtaReqItemBuilder setDestLatitude(int value) {
		this.destLat = value;
		this.hasDestLat = true;
		return this;
	}


	public EtaReqItemBuilder setDestLongitude(int value) {
		this.destLon = value;
		this.hasDestLon = true;
		return this;
	}


	public EtaReqItemBuilder setRouteStyle(int value) {
		this.routeStyle = value;
		this.hasRouteStyle = true;
		return this;
	}
}
