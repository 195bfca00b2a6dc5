/*
 * Collects values for a LocationShareMessage through chained setters. Each setter stores its
 * value, raises the matching has-flag and returns the same builder. build() passes the builder
 * itself to the message constructor, which reads these package-private fields directly.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class LocationShareMessageBuilder {

	String label;
	String senderPtn;
	RoutePoint stop;
	PoiRatingInfo poi;
	String serverSendMode;
	boolean hasLabel = false;
	boolean hasSenderPtn = false;
	boolean hasStop = false;
	boolean hasPoi = false;
	/**
	 * Starts empty rather than null, so a message built without setContactList still has a list to
	 * write and count.
	 */
	Vector contactList = new Vector();
	private boolean hasContactList = false;
	boolean hasServerSendMode = false;

	LocationShareMessageBuilder() {
	}

	public LocationShareMessage build() {
		return new LocationShareMessage(this);
	}

	/**
	 * The flag is raised even for a null argument, so presence follows the call and not the value.
	 */
	public LocationShareMessageBuilder setPoi(PoiRatingInfo poi) {
		this.poi = poi;
		this.hasPoi = true;
		return this;
	}

	public LocationShareMessageBuilder setStop(RoutePoint stop) {
		this.stop = stop;
		this.hasStop = true;
		return this;
	}

	public LocationShareMessageBuilder setLabel(String label) {
		this.label = label;
		this.hasLabel = true;
		return this;
	}

	/**
	 * Replaces the list as a whole instead of appending to it. Later changes to the passed Vector
	 * show up in any message built from this builder.
	 */
	public LocationShareMessageBuilder setContactList(Vector contactList) {
		if (!this.hasContactList) {
			this.hasContactList = true;
		}

		this.contactList = contactList;
		return this;
	}

	public LocationShareMessageBuilder setSenderPtn(String senderPtn) {
		this.senderPtn = senderPtn;
		this.hasSenderPtn = true;
		return this;
	}

	public LocationShareMessageBuilder setServerSendMode(String serverSendMode) {
		this.serverSendMode = serverSendMode;
		this.hasServerSendMode = true;
		return this;
	}
}
