/*
 * Holds one POI search request from PoiSearchRequest2Builder and turns it into output three ways:
 * a() writes the flagged fields in ascending tag order, b() adds a c.a term for the same flagged
 * fields and tags, and toString() prints them with labels. All three test the same has-flags, so a
 * field that is added, dropped or renumbered must be changed in each of them. A field whose flag
 * is false keeps its Java default and appears in none of the three.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * POI search message with seventeen tags. Every field except the repeated searchItems has a has-flag,
 * and searchItems is always written, sized and printed.
 */
public final class PoiSearchRequest2 extends net.jarlehansen.protobuf.javame.a {

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

	private final String searchString;

	private final boolean hasSearchString;

	private final int categoryId;

	private final boolean hasCategoryId;

	private final int searchType;

	private final boolean hasSearchType;

	private final int searchFromType;

	private final boolean hasSearchFromType;

	private final int sortType;

	private final boolean hasSortType;

	private final int pageNumber;

	private final boolean hasPageNumber;

	private final int maxResult;

	private final boolean hasMaxResult;

	/**
	 * A boolean paired with its own boolean flag. The class exposes no getters, so from outside an
	 * unset mostPopular and a false one can only be told apart in a(), b() or toString().
	 */
	private final boolean mostPopular;

	private final boolean hasMostPopular;

	private final int distanceUnit;

	private final boolean hasDistanceUnit;

	private final int radiusInMeter;

	private final boolean hasRadiusInMeter;

	// repeated field 11
	private final Vector searchItems;

	private final int sponsorListingNumber;

	private final boolean hasSponsorListingNumber;

	private final String transactionId;

	private final boolean hasTransactionId;

	private final int minRating;

	private final boolean hasMinRating;

	private final int priceLevel;

	private final boolean hasPriceLevel;

	private final boolean openOnly;

	private final boolean hasOpenOnly;

	/**
	 * Highest tag, 17, so it is written and printed last.
	 */
	private final int pageType;

	private final boolean hasPageType;

	/**
	 * Package-private, so outside this package a request comes only through the builder. Every
	 * value is copied whatever its flag, and the flag alone decides whether a(), b() and
	 * toString() use it.
	 */
	PoiSearchRequest2(PoiSearchRequest2Builder builder) {

		this.searchString = builder.searchString;
		this.hasSearchString = builder.hasSearchString;

		this.categoryId = builder.categoryId;
		this.hasCategoryId = builder.hasCategoryId;

		this.searchType = builder.searchType;
		this.hasSearchType = builder.hasSearchType;

		this.searchFromType = builder.searchFromType;
		this.hasSearchFromType = builder.hasSearchFromType;

		this.sortType = builder.sortType;
		this.hasSortType = builder.hasSortType;

		this.pageNumber = builder.pageNumber;
		this.hasPageNumber = builder.hasPageNumber;

		this.maxResult = builder.maxResult;
		this.hasMaxResult = builder.hasMaxResult;

		this.mostPopular = builder.mostPopular;
		this.hasMostPopular = builder.hasMostPopular;

		this.distanceUnit = builder.distanceUnit;
		this.hasDistanceUnit = builder.hasDistanceUnit;

		this.radiusInMeter = builder.radiusInMeter;
		this.hasRadiusInMeter = builder.hasRadiusInMeter;

		// Keeps the builder's Vector itself, not a copy, so addSearchItem calls made after build()
		// also change this request.
		this.searchItems = builder.searchItems;
		
		this.sponsorListingNumber = builder.sponsorListingNumber;
		this.hasSponsorListingNumber = builder.hasSponsorListingNumber;

		this.transactionId = builder.transactionId;
		this.hasTransactionId = builder.hasTransactionId;

		this.minRating = builder.minRating;
		this.hasMinRating = builder.hasMinRating;
		this.priceLevel = builder.priceLevel;
		this.hasPriceLevel = builder.hasPriceLevel;
		this.openOnly = builder.openOnly;
		this.hasOpenOnly = builder.hasOpenOnly;
		this.pageType = builder.pageType;
		this.hasPageType = builder.hasPageType;
		
	}

	public static PoiSearchRequest2Builder newBuilder() {
		return new PoiSearchRequest2Builder();
	}
 

	/**
	 * Passes tag 11 and 8, the same pair the write method uses, so the two calls must stay in
	 * step.
	 */
	private int computeSearchItemsSize() {
		int dataSize = 0;
		// This assignment replaces the initial 0, so dataSize is just this one term.
		dataSize = net.jarlehansen.protobuf.javame.c.a(11, 8, searchItems);

		int size = dataSize;
		return size;
	}

	/**
	 * Java picks the output.a overload by the value's static type: String for tags 1 and 13,
	 * boolean for tags 8 and 16, int for the others.
	 */
	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		// Fields go out strictly in ascending tag order. A new field belongs at its tag's place in
		// this chain, with a matching term in b() and a line in toString().
		if (hasSearchString)
			output.a(1, this.searchString);
		if (hasCategoryId)
			output.a(2, this.categoryId);
		if (hasSearchType)
			output.a(3, this.searchType);
		if (hasSearchFromType)
			output.a(4, this.searchFromType);
		if (hasSortType)
			output.a(5, this.sortType);
		if (hasPageNumber)
			output.a(6, this.pageNumber);
		if (hasMaxResult)
			output.a(7, this.maxResult);
		if (hasMostPopular)
			output.a(8, this.mostPopular);
		if (hasDistanceUnit)
			output.a(9, this.distanceUnit);
		if (hasRadiusInMeter)
			output.a(10, this.radiusInMeter);

		// No flag check here: tag 11 goes out even when the Vector is empty. It sits between tags
		// 10 and 12 to keep the ascending order.
		output.a(11, 8, this.searchItems);
		
		if (hasSponsorListingNumber)
			output.a(12, this.sponsorListingNumber);

		if (hasTransactionId)
			output.a(13, this.transactionId);
		if (hasMinRating)
			output.a(14, this.minRating);
		if (hasPriceLevel)
			output.a(15, this.priceLevel);
		if (hasOpenOnly)
			output.a(16, this.openOnly);
		// Nothing is written after tag 17, so any new tag above 17 goes below this check.
		if (hasPageType)
			output.a(17, this.pageType);
	}


	/**
	 * Uses the same flag, tag and value for each field as a(). A request with no flags set still
	 * gets the searchItems term, so the result is that term alone.
	 */
	@Override
	public int b() {
		int size = 0;
		if (hasSearchString)
			size += net.jarlehansen.protobuf.javame.c.a(1, this.searchString);
		if (hasCategoryId)
			size += net.jarlehansen.protobuf.javame.c.a(2, this.categoryId);
		if (hasSearchType)
			size += net.jarlehansen.protobuf.javame.c.a(3, this.searchType);
		if (hasSearchFromType)
			size += net.jarlehansen.protobuf.javame.c.a(4, this.searchFromType);
		if (hasSortType)
			size += net.jarlehansen.protobuf.javame.c.a(5, this.sortType);
		if (hasPageNumber)
			size += net.jarlehansen.protobuf.javame.c.a(6, this.pageNumber);
		if (hasMaxResult)
			size += net.jarlehansen.protobuf.javame.c.a(7, this.maxResult);
		if (hasMostPopular)
			size += net.jarlehansen.protobuf.javame.c.a(8, this.mostPopular);
		if (hasDistanceUnit)
			size += net.jarlehansen.protobuf.javame.c.a(9, this.distanceUnit);
		if (hasRadiusInMeter)
			size += net.jarlehansen.protobuf.javame.c.a(10, this.radiusInMeter);
		if (hasSponsorListingNumber)
			size += net.jarlehansen.protobuf.javame.c.a(12, this.sponsorListingNumber);
		if (hasTransactionId)
			size += net.jarlehansen.protobuf.javame.c.a(13, this.transactionId);
		if (hasMinRating)
			size += net.jarlehansen.protobuf.javame.c.a(14, this.minRating);
		if (hasPriceLevel)
			size += net.jarlehansen.protobuf.javame.c.a(15, this.priceLevel);
		if (hasOpenOnly)
			size += net.jarlehansen.protobuf.javame.c.a(16, this.openOnly);
		if (hasPageType)
			size += net.jarlehansen.protobuf.javame.c.a(17, this.pageType);

		// Added last here although it is written eleventh. The order of terms in a sum does not
		// matter.
		size += computeSearchItemsSize();
		return size;
	}

	/**
	 * Concatenates the runtime class name, "(", one "label = value" entry plus three spaces for
	 * each present field in tag order, and ")". For example, a request with only pageNumber 2 set
	 * and no search items gives com.fenvovel.j2me.framework.protocol.PoiSearchRequest2(pageNumber
	 * = 2   searchItems = []   ).
	 */
	@Override
	public String toString() {
		String result = getClass().getName() + "(";
		// The flag, not the value, decides what is printed, so a field set to 0, false or null
		// still shows.
		if (hasSearchString)
			result += "searchString = " + this.searchString + "   ";
		if (hasCategoryId)
			result += "categoryId = " + this.categoryId + "   ";
		if (hasSearchType)
			result += "searchType = " + this.searchType + "   ";
		if (hasSearchFromType)
			result += "searchFromType = " + this.searchFromType + "   ";
		if (hasSortType)
			result += "sortType = " + this.sortType + "   ";
		if (hasPageNumber)
			result += "pageNumber = " + this.pageNumber + "   ";
		if (hasMaxResult)
			result += "maxResult = " + this.maxResult + "   ";
		// The labels isMostPopular and transactionID differ from the field names, so any text
		// matching on this output must use the labels.
		if (hasMostPopular)
			result += "isMostPopular = " + this.mostPopular + "   ";
		if (hasDistanceUnit)
			result += "distanceUnit = " + this.distanceUnit + "   ";
		if (hasRadiusInMeter)
			result += "radiusInMeter = " + this.radiusInMeter + "   ";

		// Printed unconditionally, through the Vector's own toString.
		result += "searchItems = " + this.searchItems + "   ";
		
		if (hasSponsorListingNumber)
			result += "sponsorListingNumber = " + this.sponsorListingNumber + "   ";
		if (hasTransactionId)
			result += "transactionID = " + this.transactionId + "   ";
		if (hasMinRating)
			result += "minRating = " + this.minRating + "   ";
		if (hasPriceLevel)
			result += "priceLevel = " + this.priceLevel + "   ";
		if (hasOpenOnly)
			result += "openOnly = " + this.openOnly + "   ";
		if (hasPageType)
			result += "pageType = " + this.pageType + "   ";

		result += ")";
		return result;
	}
}
