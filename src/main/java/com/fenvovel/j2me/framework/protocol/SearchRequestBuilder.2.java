package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

/**
 * Mutable holder for SearchRequest. Its constructor reads these package-private fields directly,
 * and each setter marks its field present.
 */
public class SearchRequestBuilder {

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
	
	/**
	 * Package-private, so code outside the package gets a builder only from
	 * SearchRequest.newBuilder().
	 */
	SearchRequestBuilder() {
	}

	public SearchRequest build() {
		return new SearchRequest(this);
	}

	public SearchRequestBuilder setSearchString(String searchString) {
		this.searchString = searchString;
		hasSearchString = true;
		return this;
	}

	public SearchRequestBuilder setCategoryId(int categoryId) {
		this.categoryId = categoryId;
		hasCategoryId = true;
		return this;
	}

	/**
	 * Appends to the Vector, which starts empty, so a request built without any call still holds
	 * an empty list. Call order and duplicates are kept in the built request.
	 */
	public SearchRequestBuilder addSearchItem(RouteRequest4 searchItems) {
		if (!hasSearchItems)
			hasSearchItems = true;
		this.searchItems.addElement(searchItems);
		
		return this;
	}

	/**
	 * The flag records presence separately from the value, so setting false still marks the field
	 * present, unlike leaving it unset.
	 */
	public SearchRequestBuilder setMostPopular(boolean mostPopular) {
		this.mostPopular = mostPopular;
		hasMostPopular = true;
		return this;
	}

	public SearchRequestBuilder setSearchType(int searchType) {
		this.searchType = searchType;
		hasSearchType = true;
		return this;
	}
		   
	public SearchRequestBuilder setTransactionId(String transactionId) {
		this.transactionId = transactionId;
		hasTransactionId = true;
		return this;
	}

	public SearchRequestBuilder setSearchFromType(int searchFromType) {
		this.searchFromType = searchFromType;
		hasSearchFromType = true;
		return this;
	}

	public SearchRequestBuilder setSortType(int sortType) {
		this.sortType = sortType;
		hasSortType = true;
		return this;
	}

	public SearchRequestBuilder setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
		hasPageNumber = true;
		return this;
	}

	public SearchRequestBuilder setMaxResult(int maxResult) {
		this.maxResult = maxResult;
		hasMaxResult = true;
		return this;
	}

	public SearchRequestBuilder setDistanceUnit(int distanceUnit) {
		this.distanceUnit = distanceUnit;
		hasDistanceUnit = true;
		return this;
	}

	public SearchRequestBuilder setSponsorListingNumber(int sponsorListingNumber) {
		this.sponsorListingNumber = sponsorListingNumber;
		hasSponsorListingNumber = true;
		return this;
	}
}
