/*
 * Gathers request settings through chained setters, each storing its value and setting the
 * matching has-flag, plus a list of KeyValuePair items, and passes itself to the PoiExtraInfo
 * constructor in build(). The fields are package-private so that constructor can read them
 * directly.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class RequestBuilder {

	int type;  

	net.jarlehansen.protobuf.javame.b wireFormat; 

	String userId; 

	String sessionToken; 

	String deviceId; 

	String locale;

	boolean compressed;  

	String clientVersion;

	String region; 

	int pageSize; 

	/**
	 * Allocated in the constructor, so addItem never meets a null list; items are kept in the
	 * order added.
	 */
	Vector items;

	/**
	 * All flags start false, leaving an unset int at 0, a boolean at false and a String or
	 * wireFormat at null.
	 */
	boolean hasType = false;
	boolean hasWireFormat = false;
	boolean hasUserId = false;
	boolean hasSessionToken = false;
	boolean hasDeviceId = false;
	boolean hasLocale = false;
	boolean hasCompressed = false;
	boolean hasClientVersion = false;
	boolean hasRegion = false;
	boolean hasPageSize = false;

	RequestBuilder() {
		items = new Vector();
	}

	/**
	 * Returns a PoiExtraInfo built from this builder's current values; each call constructs a new
	 * object.
	 */
	public PoiExtraInfo build() {
		return new PoiExtraInfo(this);
	}

	public RequestBuilder setType(int type) {
		this.type = type;
		hasType = true;
		return this;
	}


	private boolean hasItems = false;

	public RequestBuilder addItem(KeyValuePair item) {
		if (!hasItems) {
			hasItems = true;
		}

		items.addElement(item);
		return this;
	}


	public RequestBuilder setUserId(String userId) {
		this.userId = userId;
		hasUserId = true;
		return this;
	}


	public RequestBuilder setWireFormat(net.jarlehansen.protobuf.javame.b wireFormat) {
		this.wireFormat = wireFormat;
		hasWireFormat = true;
		return this;
	}


	public RequestBuilder setCompressed(boolean compressed) {
		this.compressed = compressed;
		hasCompressed = true;
		return this;
	}

	public RequestBuilder setPageSize(int pageSize) {
		this.pageSize = pageSize;
		hasPageSize = true;
		return this;
	}

	public RequestBuilder setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
		hasSessionToken = true;
		return this;
	}


	public RequestBuilder setDeviceId(String deviceId) {
		this.deviceId = deviceId;
		hasDeviceId = true;
		return this;
	}


	public RequestBuilder setLocale(String locale) {
		this.locale = locale;
		hasLocale = true;
		return this;
	}


	public RequestBuilder setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
		hasClientVersion = true;
		return this;
	}

	
	public RequestBuilder setRegion(String region) {
		this.region = region;
		hasRegion = true;
		return this;
	}
}
