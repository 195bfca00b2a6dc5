/*
 * Collects AdsInfo values through chained setters, each of which stores its value and marks the
 * matching has-flag, so build() can tell a set zero or null from an unset field.
 */
package com.fenvovel.j2me.framework.protocol;

public class AdsInfoBuilder {

	long adsId;

	long initialViewTime;

	long detailViewTime;

	long poiViewTime;

	long expirationTime;

	DistanceResult geoFence;

	String adsUrl;

	String adsSource;

	/**
	 * All flags start false, so a builder with no setter called produces an AdsInfo that writes
	 * and prints no fields.
	 */
	boolean hasAdsId = false;
	boolean hasInitialViewTime = false;
	boolean hasDetailViewTime = false;
	boolean hasPoiViewTime = false;
	
	boolean hasExpirationTime = false;
	boolean hasGeoFence = false;
	boolean hasAdsUrl = false;
	boolean hasAdsSource = false;

	AdsInfoBuilder() {
	}

	/**
	 * Each call makes a new AdsInfo from the current values, which it copies into final fields;
	 * later setter calls do not alter an AdsInfo already built.
	 */
	public AdsInfo build() {
		return new AdsInfo(this);
	}

	public AdsInfoBuilder setAdsId(long adsId) {
		this.adsId = adsId;
		hasAdsId = true;
		return this;
	}


	public AdsInfoBuilder setGeoFence(DistanceResult geoFence) {
		this.geoFence = geoFence;
		hasGeoFence = true;
		return this;
	}


	public AdsInfoBuilder setAdsUrl(String adsUrl) {
		this.adsUrl = adsUrl;
		hasAdsUrl = true;
		return this;
	}

	public AdsInfoBuilder setInitialViewTime(long initialViewTime) {
		this.initialViewTime = initialViewTime;
		hasInitialViewTime = true;
		return this;
	}

	public AdsInfoBuilder setAdsSource(String adsSource) {
		this.adsSource = adsSource;
		hasAdsSource = true;
		return this;
	}

	public AdsInfoBuilder setDetailViewTime(long detailViewTime) {
		this.detailViewTime = detailViewTime;
		hasDetailViewTime = true;
		return this;
	}
	
	public AdsInfoBuilder setPoiViewTime(long poiViewTime) {
		this.poiViewTime = poiViewTime;
		hasPoiViewTime = true;
		return this;
	}

	public AdsInfoBuilder setExpirationTime(long expirationTime) {
		this.expirationTime = expirationTime;
		hasExpirationTime = true;
		return this;
	}	
}
