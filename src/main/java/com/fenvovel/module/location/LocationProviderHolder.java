/*
 * Holds the one LocationProvider3 instance that getInstance returns.
 */
package com.fenvovel.module.location;

/** Global instance. */
class LocationProviderHolder {
	static LocationProvider3 instance = new LocationProvider3();

	private LocationProviderHolder() {
	}
}
