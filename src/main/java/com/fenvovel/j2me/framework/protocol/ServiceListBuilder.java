/*
 * Accumulates a version string and ServiceDescriptor items for a ServiceList. setServiceVersion
 * overwrites the version, addServiceItem appends, and both return the builder for chaining.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class ServiceListBuilder {

	String serviceVersion;
	boolean hasServiceVersion = false;
	Vector serviceItems = new Vector();
	private boolean hasServiceItems = false;

	ServiceListBuilder() {
	}

	public ServiceList build() {
		return new ServiceList(this);
	}

	/**
	 * build() hands over this same Vector, so items added after build() also show up in lists
	 * already built.
	 */
	public ServiceListBuilder addServiceItem(ServiceDescriptor serviceItem) {
		if (!this.hasServiceItems) {
			this.hasServiceItems = true;
		}

		this.serviceItems.addElement(serviceItem);
		return this;
	}

	public ServiceListBuilder setServiceVersion(String serviceVersion) {
		this.serviceVersion = serviceVersion;
		this.hasServiceVersion = true;
		return this;
	}
}
