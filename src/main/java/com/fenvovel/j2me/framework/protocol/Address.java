/*
 * Immutable message of eleven optional fields (three ints, one boolean and seven Strings), each
 * paired with a has-flag that decides whether it takes part. Values arrive through a
 * RequestBuilder2: parseField maps one numeric tag to one builder setter, and the constructor
 * copies the builder's fields and flags. The overrides a and b visit the present fields in order 1
 * to 11, using the same numbers parseField switches on. toString lists the same present fields.
 * The builder's field names differ from this class's, so the constructor's mapping is the only
 * link between them.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class Address
		extends
		net.jarlehansen.protobuf.javame.a {
	
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
	
	/**
	 * A value is reported by a, b and toString only when its has-flag is true, so a latitude of 0
	 * with hasLatitude true is included, while a nonzero value whose flag is false is not.
	 */
	private final int latitude;
	
	private final boolean hasLatitude;
	
	private final int longitude;
	
	private final boolean hasLongitude;
	
	private final int stopType;
	
	private final boolean hasStopType;
	
	private final boolean isGeocoded;
	
	private final boolean hasIsGeocoded;
	
	private final String firstLine;
	
	private final boolean hasFirstLine;
	
	private final String label;
	
	private final boolean hasLabel;
	
	private final String city;
	
	private final boolean hasCity;
	
	private final String state;
	
	private final boolean hasState;
	
	private final String zipCode;
	
	private final boolean hasZipCode;
	
	private final String country;
	
	private final boolean hasCountry;
	
	private final String county;
	
	private final boolean hasCounty;
	
	/**
	 * Copies by position: count becomes latitude, timeout longitude, priority stopType, enabled
	 * isGeocoded, title firstLine, description city, format state, source zipCode, destination
	 * country and tag county, and label keeps its name. Values are read once here, so builder
	 * changes made after build do not reach this instance.
	 */
	Address(final RequestBuilder2 builder) {
		latitude = builder.count;
		hasLatitude = builder.hasCount;
		longitude = builder.timeout;
		hasLongitude = builder.hasTimeout;
		stopType = builder.priority;
		hasStopType = builder.hasPriority;
		isGeocoded = builder.enabled;
		hasIsGeocoded = builder.hasEnabled;
		firstLine = builder.title;
		hasFirstLine = builder.hasTitle;
		label = builder.label;
		hasLabel = builder.hasLabel;
		city = builder.description;
		hasCity = builder.hasDescription;
		state = builder.format;
		hasState = builder.hasFormat;
		zipCode = builder.source;
		hasZipCode = builder.hasSource;
		country = builder.destination;
		hasCountry = builder.hasDestination;
		county = builder.tag;
		hasCounty = builder.hasTag;
	}
	
	public static RequestBuilder2 newBuilder() {
		return new RequestBuilder2();
	}
	
	/**
	 * Routes one tag that has already been read to the setter for that field number and returns
	 * true. Any other tag returns false and leaves the builder untouched. Tags 1 to 3 go through
	 * input.a, tag 4 through input.c and tags 5 to 11 through input.b, matching the int, boolean
	 * and String setters. For example, tag 4 calls setEnabled, and the constructor later copies
	 * that value into isGeocoded.
	 */
	static boolean parseField(final net.jarlehansen.protobuf.javame.input.a input, final RequestBuilder2 builder, final int tag)
			throws IOException {
		boolean ret = true;
		switch (tag) {
			case 1:
				builder.setCount(input.a(tag));
				break;
			case 2:
				builder.setTimeout(input.a(tag));
				break;
			case 3:
				builder.setPriority(input.a(tag));
				break;
			case 4:
				builder.setEnabled(input.c(tag));
				break;
			case 5:
				builder.setTitle(input.b(tag));
				break;
			case 6:
				builder.setLabel(input.b(tag));
				break;
			case 7:
				builder.setDescription(input.b(tag));
				break;
			case 8:
				builder.setFormat(input.b(tag));
				break;
			case 9:
				builder.setSource(input.b(tag));
				break;
			case 10:
				builder.setDestination(input.b(tag));
				break;
			case 11:
				builder.setTag(input.b(tag));
				break;
			default:
				ret = false;
				break;
		}
		return ret;
	}
	
	/**
	 * Adds nothing, so the result of b is exactly the sum of its per-field terms.
	 */
	private int computeExtraSize() {
		return 0;
	}
	
	/**
	 * Calls output.a once per present field, with the number first and the value second, in order
	 * 1 to 11. These numbers match the case labels in parseField and the terms in b, so a new
	 * field needs all three.
	 */
	@Override
	public void a(final net.jarlehansen.protobuf.javame.output.a output)
			throws UnsupportedEncodingException {
		if (hasLatitude) {
			output.a(1, latitude);
		}
		if (hasLongitude) {
			output.a(2, longitude);
		}
		if (hasStopType) {
			output.a(3, stopType);
		}
		if (hasIsGeocoded) {
			output.a(4, isGeocoded);
		}
		if (hasFirstLine) {
			output.a(5, firstLine);
		}
		if (hasLabel) {
			output.a(6, label);
		}
		if (hasCity) {
			output.a(7, city);
		}
		if (hasState) {
			output.a(8, state);
		}
		if (hasZipCode) {
			output.a(9, zipCode);
		}
		if (hasCountry) {
			output.a(10, country);
		}
		if (hasCounty) {
			output.a(11, county);
		}
	}
	
	/**
	 * Starts at 0 and adds c.a(number, value) for each present field, so a message with no flags
	 * set yields 0. Each branch pairs with the same branch in a.
	 */
	@Override
	public int b() {
		int size = 0;
		if (hasLatitude) {
			size += net.jarlehansen.protobuf.javame.c.a(1, latitude);
		}
		if (hasLongitude) {
			size += net.jarlehansen.protobuf.javame.c.a(2, longitude);
		}
		if (hasStopType) {
			size += net.jarlehansen.protobuf.javame.c.a(3, stopType);
		}
		if (hasIsGeocoded) {
			size += net.jarlehansen.protobuf.javame.c.a(4, isGeocoded);
		}
		if (hasFirstLine) {
			size += net.jarlehansen.protobuf.javame.c.a(5, firstLine);
		}
		if (hasLabel) {
			size += net.jarlehansen.protobuf.javame.c.a(6, label);
		}
		if (hasCity) {
			size += net.jarlehansen.protobuf.javame.c.a(7, city);
		}
		if (hasState) {
			size += net.jarlehansen.protobuf.javame.c.a(8, state);
		}
		if (hasZipCode) {
			size += net.jarlehansen.protobuf.javame.c.a(9, zipCode);
		}
		if (hasCountry) {
			size += net.jarlehansen.protobuf.javame.c.a(10, country);
		}
		if (hasCounty) {
			size += net.jarlehansen.protobuf.javame.c.a(11, county);
		}
		size += computeExtraSize();
		return size;
	}
	
	public int getLatitude() {
		return latitude;
	}
	
	public int getLongitude() {
		return longitude;
	}
	
	public int getStopType() {
		return stopType;
	}
	
	public boolean isGeocoded() {
		return isGeocoded;
	}
	
	public String getFirstLine() {
		return firstLine;
	}
	
	public String getLabel() {
		return label;
	}
	
	public String getCity() {
		return city;
	}
	
	public String getState() {
		return state;
	}
	
	public String getZipCode() {
		return zipCode;
	}
	
	public String getCountry() {
		return country;
	}
	
	/**
	 * Lists only the present fields, each followed by three spaces. With only latitude 5 set, the
	 * result is the class name followed by "(latitude = 5   )".
	 */
	public String toString() {
		String str = getClass().getName() + "(";
		if (hasLatitude) {
			str += "latitude = " + latitude + "   ";
		}
		if (hasLongitude) {
			str += "lotitude = " + longitude + "   ";
		}
		if (hasStopType) {
			str += "stopType = " + stopType + "   ";
		}
		if (hasIsGeocoded) {
			str += "isGeocoded = " + isGeocoded + "   ";
		}
		if (hasFirstLine) {
			str += "firstLine = " + firstLine + "   ";
		}
		if (hasLabel) {
			str += "label = " + label + "   ";
		}
		if (hasCity) {
			str += "city = " + city + "   ";
		}
		if (hasState) {
			str += "state = " + state + "   ";
		}
		if (hasZipCode) {
			str += "zipCode = " + zipCode + "   ";
		}
		if (hasCountry) {
			str += "country = " + country + "   ";
		}
		if (hasCounty) {
			str += "county = " + county + "   ";
		}
		str += ")";
		return str;
	}
	
}
