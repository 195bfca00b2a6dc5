package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

/**
 * Mutable holder for PoiSearchRequest2. Its constructor reads these package-private fields directly,
 * and each setter marks its field present.
 */
public class PoiSearchRequest2Builder {

	String searchString;

	boolean hasSearchString = false;

	int categoryId;

	boolean hasCategoryId = false;

	int searchType;

	boolean hasSearchType = false;

	int searchFromType;

	boolean hasSearchFromType = false;

	int sortType;

	boolean hasSortType = false;

	int pageNumber;

	boolean hasPageNumber = false;

	int maxResult;

	boolean hasMaxResult = false;

	// repeated field 11
	Vector searchItems = new Vector();

	private boolean hasSearchItems = false;

	boolean mostPopular;

	boolean hasMostPopular = false;

	int distanceUnit;

	boolean hasDistanceUnit = false;

	int radiusInMeter;

	boolean hasRadiusInMeter = false;
	
	int sponsorListingNumber;

	boolean hasSponsorListingNumber = false;

	String transactionId;

	boolean hasTransactionId = false;

	int minRating;

	boolean hasMinRating = false;

	int priceLevel;

	boolean hasPriceLevel = false;

	boolean openOnly;

	boolean hasOpenOnly = false;

	int pageType;

	boolean hasPageType = false;
	
	/**
	 * Package-private, so code outside the package gets a builder only from
	 * PoiSearchRequest2.newBuilder().
	 */
	PoiSearchRequest2Builder() {
	}

	public PoiSearchRequest2 build() {
		return new PoiSearchRequest2(this);
	}

	public PoiSearchRequest2Builder setSearchString(String searchString) {
		this.searchString = searchString;
		hasSearchString = true;
		return this;
	}

	public PoiSearchRequest2Builder setCategory(int categoryId) {
		this.categoryId = categoryId;
		hasCategoryId = true;
		return this;
	}

	/**
	 * Appends to the Vector, which starts empty, so a request built without any call still holds
	 * an empty list. Call order and duplicates are kept in the built request.
	 */
	public PoiSearchRequest2Builder addSearchItem(RouteRequest4 searchItems) {
		if (!hasSearchItems)
			hasSearchItems = true;
		this.searchItems.addElement(searchItems);
		
		return this;
	}

	/**
	 * The flag records presence separately from the value, so setting false still marks the field
	 * present, unlike leaving it unset.
	 */
	public PoiSearchRequest2Builder setMostPopular(boolean mostPopular) {
		this.mostPopular = mostPopular;
		hasMostPopular = true;
		return this;
	}

	public PoiSearchRequest2Builder setSearchType(int searchType) {
		this.searchType = searchType;
		hasSearchType = true;
		return this;
	}
		   
	public PoiSearchRequest2Builder setTransactionId(String transactionId) {
		this.transactionId = transactionId;
		hasTransactionId = true;
		return this;
	}

	public PoiSearchRequest2Builder setSearchFromType(int searchFromType) {
		this.searchFromType = searchFromType;
		hasSearchFromType = true;
		return this;
	}

	public PoiSearchRequest2Builder setSortOrder(int sortType) {
		this.sortType = sortType;
		hasSortType = true;
		return this;
	}

	public PoiSearchRequest2Builder setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
		hasPageNumber = true;
		return this;
	}

	public PoiSearchRequest2Builder setMaxResults(int maxResult) {
		this.maxResult = maxResult;
		hasMaxResult = true;
		return this;
	}

	public PoiSearchRequest2Builder setDistanceUnit(int distanceUnit) {
		this.distanceUnit = distanceUnit;
		hasDistanceUnit = true;
		return this;
	}

	public PoiSearchRequest2Builder setSponsorListingNumber(int sponsorListingNumber) {
		this.sponsorListingNumber = sponsorListingNumber;
		hasSponsorListingNumber = true;
		return this;
	}

	/**
	 * Replaces the search items with this one route request.
	 */
	public PoiSearchRequest2Builder setRouteRequest(RouteRequest4 routeRequest) {
		searchItems.removeAllElements();
		return addSearchItem(routeRequest);
	}

	public PoiSearchRequest2Builder setRadius(int radiusInMeter) {
		this.radiusInMeter = radiusInMeter;
		hasRadiusInMeter = true;
		return this;
	}

	public PoiSearchRequest2Builder setMinRating(int minRating) {
		this.minRating = minRating;
		hasMinRating = true;
		return this;
	}

	public PoiSearchRequest2Builder setPriceLevel(int priceLevel) {
		this.priceLevel = priceLevel;
		hasPriceLevel = true;
		return this;
	}

	public PoiSearchRequest2Builder setOpenOnly(boolean openOnly) {
		this.openOnly = openOnly;
		hasOpenOnly = true;
		return this;
	}

	public PoiSearchRequest2Builder setPageType(int pageType) {
		this.pageType = pageType;
		hasPageType = true;
		return this;
	}
}
