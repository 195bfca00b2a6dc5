/*
 * Collects the fields of a StopListResponse. Setters replace scalar and RoutePoint values and turn
 * on their package-visible flags, while add methods append to Vectors that start empty. build
 * hands this builder to the StopListResponse constructor, which keeps these same Vector objects.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class StopListResponseBuilder {
	
	int status;
	
	String errorMessage;
	
	long favoriteLastSyncTime;
	
	/**
	 * Both RoutePoint fields start null with their flags false.
	 */
	RoutePoint homeStops;
	
	RoutePoint workStops;

	boolean hasStatus = false;
	
	boolean hasErrorMessage = false;
	
	boolean hasFavoriteLastSyncTime = false;
	
	Vector recentStops = new Vector();
	
	private boolean hasRecentStops = false;
	
	Vector favoriteStops = new Vector();
	
	private boolean hasFavoriteStops = false;
	
	Vector favoriteCategory = new Vector();
	
	private boolean hasFavoriteCategory = false;
	
	boolean hasHomeStops = false;
	
	boolean hasWorkStops = false;

	StopListResponseBuilder() {
	}
	
	public StopListResponse build() {
		return new StopListResponse(this);
	}
	
	public StopListResponseBuilder setStatus(final int status) {
		this.status = status;
		hasStatus = true;
		return this;
	}
	
	public StopListResponseBuilder setFavoriteLastSyncTime(final long favoriteLastSyncTime) {
		this.favoriteLastSyncTime = favoriteLastSyncTime;
		hasFavoriteLastSyncTime = true;
		return this;
	}
	
	/**
	 * Each add appends in call order and keeps duplicates, so adding the same category twice
	 * yields two elements.
	 */
	public StopListResponseBuilder addFavoriteCategory(final FavoriteCategory value) {
		if (!hasFavoriteCategory) {
			hasFavoriteCategory = true;
		}
		favoriteCategory.addElement(value);
		return this;
	}
	
	/**
	 * A second call replaces the earlier RoutePoint, and the flag stays true even when null is
	 * passed.
	 */
	public StopListResponseBuilder setHomeStops(final RoutePoint homeStops) {
		this.homeStops = homeStops;
		hasHomeStops = true;
		return this;
	}
	
	public StopListResponseBuilder addRecentStop(final FavoriteEntry value) {
		if (!hasRecentStops) {
			hasRecentStops = true;
		}
		recentStops.addElement(value);
		return this;
	}
	
	public StopListResponseBuilder setErrorMessage(final String errorMessage) {
		this.errorMessage = errorMessage;
		hasErrorMessage = true;
		return this;
	}
	
	public StopListResponseBuilder setWorkStops(final RoutePoint workStops) {
		this.workStops = workStops;
		hasWorkStops = true;
		return this;
	}
	
	public StopListResponseBuilder addFavoriteStop(final FavoriteEntry value) {
		if (!hasFavoriteStops) {
			hasFavoriteStops = true;
		}
		favoriteStops.addElement(value);
		return this;
	}
}
