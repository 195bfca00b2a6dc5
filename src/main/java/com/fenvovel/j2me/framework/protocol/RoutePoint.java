/*
 * Holds one decoded or caller-built address as final values, each paired with a has-flag copied
 * from an AddressBuilder. Decoding runs through the static mergeField, which callers drive in a
 * loop with readTag, feeding field numbers 1–27 into a builder until a number outside that range
 * ends the loop; StopList does this for each of its stop entries. Encoding is split across a(),
 * which emits each present field in number order, and b(), which totals per-field results from the
 * library's c helpers for the same present fields, so both must test the same flags. toString
 * lists only present fields, while the getters return stored values whether or not their flags are
 * set.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class RoutePoint extends net.jarlehansen.protobuf.javame.a
{
  /**
   * Each value field is followed by its has-flag; both are final and set only in the constructor,
   * so a RoutePoint does not change after it is built.
   */
  private final int lat;

  private final boolean hasLat;
  private final int lon;

  private final boolean hasLon;
  private final int stopType;

  private final boolean hasStopType;
  private final int stopStatus;

  private final boolean hasStopStatus;
  private final boolean isGeocoded;

  private final boolean hasIsGeocoded;
  private final int hashCodeValue;

  private final boolean hasHashCodeValue;
  private final boolean isShareAddress;

  private final boolean hasIsShareAddress;
  private final String label;

  private final boolean hasLabel;
  private final String firstLine;

  private final boolean hasFirstLine;
  private final String city;

  private final boolean hasCity;
  private final String state;

  private final boolean hasState;
  private final String stopId;

  private final boolean hasStopId;
  private final String zip;

  private final boolean hasZip;
  private final String country;

  private final boolean hasCountry;
  private final String county;

  private final boolean hasCounty;
  private final String lastLine;

  private final boolean hasLastLine;
  private final String streetName;

  private final boolean hasStreetName;
  private final String crossStreetName;

  private final boolean hasCrossStreetName;
  private final String door;

  private final boolean hasDoor;
  /**
   * The only field holding another message; a(), b() and toString reach it through its own a(),
   * b() and toString.
   */
  private final AddressChangeStatus geoCodeSubStatus;

  private final boolean hasGeoCodeSubStatus;
  private final String sublocality;

  private final boolean hasSublocality;
  private final String locality;

  private final boolean hasLocality;
  private final String subStreet;

  private final boolean hasSubStreet;
  private final String addressId;

  private final boolean hasAddressId;
  private final String buildingName;

  private final boolean hasBuildingName;
  private final String locale;

  private final boolean hasLocale;
  private final String suite;

  private final boolean hasSuite;
  /**
   * Created once when the class loads and passed to every nested input that mergeField opens for
   * field 20.
   */
  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
  /**
   * Copies every value and flag from the builder; the AddressChangeStatus reference is shared with
   * the builder, while the other fields are primitives or immutable Strings.
   */
  RoutePoint(AddressBuilder builder) {
    this.lat = builder.lat;
    this.hasLat = builder.hasLat;

    this.lon = builder.lon;
    this.hasLon = builder.hasLon;

    this.stopType = builder.stopType;
    this.hasStopType = builder.hasStopType;

    this.stopStatus = builder.stopStatus;
    this.hasStopStatus = builder.hasStopStatus;

    this.isGeocoded = builder.isGeocoded;
    this.hasIsGeocoded = builder.hasIsGeocoded;

    this.hashCodeValue = builder.hashCodeValue;
    this.hasHashCodeValue = builder.hasHashCodeValue;

    this.isShareAddress = builder.isShareAddress;
    this.hasIsShareAddress = builder.hasIsShareAddress;

    this.label = builder.label;
    this.hasLabel = builder.hasLabel;

    this.firstLine = builder.firstLine;
    this.hasFirstLine = builder.hasFirstLine;

    this.city = builder.city;
    this.hasCity = builder.hasCity;

    this.state = builder.state;
    this.hasState = builder.hasState;

    this.stopId = builder.stopId;
    this.hasStopId = builder.hasStopId;

    this.zip = builder.zip;
    this.hasZip = builder.hasZip;

    this.country = builder.country;
    this.hasCountry = builder.hasCountry;

    this.county = builder.county;
    this.hasCounty = builder.hasCounty;

    this.lastLine = builder.lastLine;
    this.hasLastLine = builder.hasLastLine;

    this.streetName = builder.streetName;
    this.hasStreetName = builder.hasStreetName;

    this.crossStreetName = builder.crossStreetName;
    this.hasCrossStreetName = builder.hasCrossStreetName;

    this.door = builder.door;
    this.hasDoor = builder.hasDoor;

    this.geoCodeSubStatus = builder.geoCodeSubStatus;
    this.hasGeoCodeSubStatus = builder.hasGeoCodeSubStatus;

    this.sublocality = builder.sublocality;
    this.hasSublocality = builder.hasSublocality;

    this.locality = builder.locality;
    this.hasLocality = builder.hasLocality;

    this.subStreet = builder.subStreet;
    this.hasSubStreet = builder.hasSubStreet;

    this.addressId = builder.addressId;
    this.hasAddressId = builder.hasAddressId;

    this.buildingName = builder.buildingName;
    this.hasBuildingName = builder.hasBuildingName;

    this.locale = builder.locale;
    this.hasLocale = builder.hasLocale;

    this.suite = builder.suite;
    this.hasSuite = builder.hasSuite;
  }

  /**
   * Returns input.a() unchanged; callers pass the result to mergeField as the field number, so it
   * runs once before each mergeField call.
   */
  static int readTag(net.jarlehansen.protobuf.javame.input.a input)
    throws IOException
  {
    int i = input.a();
    return i;
  }

  /**
   * The only way outside this package to obtain an AddressBuilder, since its constructor is
   * package-private.
   */
  public static AddressBuilder newBuilder() {
    return new AddressBuilder();
  }

  /**
   * Reads one field of the given number into the builder and returns true, or returns false
   * without reading anything for a number outside 1–27. Callers loop while it returns true, e.g.
   * tags 1, 10, then 0 set lat and city and stop on the 0. Integer fields 1–4 and 6 go through
   * input.a, booleans 5 and 7 through input.c, and strings 8–19 and 21–27 through input.b.
   */
  static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, AddressBuilder addressBuilder, int fieldNumber)
    throws IOException
  {
	boolean bool = true;
	switch(fieldNumber)
    {
    case 1:
    	int lat = input.a(fieldNumber);
        addressBuilder.setLat(lat);
      break;
    case 2:
    	int lon = input.a(fieldNumber);
        addressBuilder.setLon(lon);
        break;
    case 3:
    	int stopType = input.a(fieldNumber);
        addressBuilder.setStopType(stopType);
        break;
    case 4:
    	int stopStatus = input.a(fieldNumber);
        addressBuilder.setStopStatus(stopStatus);
        break;
    case 5:
    	boolean isGeocoded = input.c(fieldNumber);
        addressBuilder.setIsGeocoded(isGeocoded);
        break;
    case 6:
    	// Stored as hashCodeValue and printed by toString under the label hashCode; it plays no
    	// part in Object.hashCode(), which this class does not override.
    	int hashCode = input.a(fieldNumber);
        addressBuilder.setHashCodeValue(hashCode);
        break;
    case 7:
    	boolean isShareAddress = input.c(fieldNumber);
        addressBuilder.setIsShareAddress(isShareAddress);
        break;
    case 8:
    	String label = input.b(fieldNumber);
        addressBuilder.setLabel(label);
        break;
    case 9:
    	String firstLine = input.b(fieldNumber);
        addressBuilder.setFirstLine(firstLine);
        break;
    case 10:
    	String city = input.b(fieldNumber);
        addressBuilder.setCity(city);
        break;
    case 11:
    	String state = input.b(fieldNumber);
        addressBuilder.setState(state);
        break;
    case 12:
    	String stopId = input.b(fieldNumber);
        addressBuilder.setStopId(stopId);
        break;
    case 13:
    	String zip = input.b(fieldNumber);
        addressBuilder.setZip(zip);
        break;
    case 14:
    	String country = input.b(fieldNumber);
        addressBuilder.setCountry(country);
        break;
    case 15:
    	String county = input.b(fieldNumber);
        addressBuilder.setCounty(county);
        break;
    case 16:
    	String lastLine = input.b(fieldNumber);
        addressBuilder.setLastLine(lastLine);
        break;
    case 17:
    	String streetName = input.b(fieldNumber);
        addressBuilder.setStreetName(streetName);
        break;
    case 18:
    	String crossStreetName = input.b(fieldNumber);
        addressBuilder.setCrossStreetName(crossStreetName);
        break;
    case 19:
    	String door = input.b(fieldNumber);
        addressBuilder.setDoor(door);
        break;
    case 20:
    	// The elements of the returned Vector are cast to byte[], and each is parsed on its own
    	// input built over those bytes with the shared tagHandler.
    	Vector vector = input.g(fieldNumber);
    	for(int i = 0; i< vector.size(); i++) {
    		byte[] tempData = (byte[])vector.elementAt(i);
    		AddressChangeStatusBuilder builder = AddressChangeStatus.newBuilder();
    		net.jarlehansen.protobuf.javame.input.a aa = new net.jarlehansen.protobuf.javame.input.a(tempData, tagHandler);
    		
    		// AddressChangeStatus.readField is given a fresh tag on each pass until it returns
    		// false, filling builder with that one element's fields.
    		boolean more = true;
    			       	 while(more){
    			       		 more = AddressChangeStatus.readField(aa, builder, readTag(aa));
    			       	 }
    		// Runs once per element, so with two elements the second overwrites the first; an
    		// empty Vector leaves hasGeoCodeSubStatus as it was.
    		addressBuilder.setGeoCodeSubStatus(builder.build());
    	 }
        break;
    case 21:
    	String sublocality = input.b(fieldNumber);
        addressBuilder.setSublocality(sublocality);
        break;
    case 22:
    	String locality = input.b(fieldNumber);
        addressBuilder.setLocality(locality);
        break;
    case 23:
    	String substreet = input.b(fieldNumber);
        addressBuilder.setSubStreet(substreet);
        break;
    case 24:
    	String addressId = input.b(fieldNumber);
        addressBuilder.setAddressId(addressId);
        break;
    case 25:
    	String buildingName = input.b(fieldNumber);
        addressBuilder.setBuildingName(buildingName);
        break;
    case 26:
    	String locale = input.b(fieldNumber);
        addressBuilder.setLocale(locale);
        break;
    case 27:
    	String suite = input.b(fieldNumber);
        addressBuilder.setSuite(suite);
        break;
    default:
    	// An unknown number returns false without consuming input, which ends the caller's loop.
    	bool = false;
    }

    return bool;
  }

  /**
   * Returns 0 when no status is present, otherwise c.b with number 20 and the nested status's own
   * b() result, the same pair that a() hands to output.b.
   */
  private int getGeoCodeSubStatusSize(){
	  int l = 0;
	  if (hasGeoCodeSubStatus) {
	      l += net.jarlehansen.protobuf.javame.c.b(20, geoCodeSubStatus.b());
	    }
	  
	  return l;
  }

  /**
   * Emits present fields in ascending field number through output.a with the number and value;
   * absent fields emit nothing, so a RoutePoint built with no setters makes no call on output.
   */
  @Override
  public void a(net.jarlehansen.protobuf.javame.output.a output)
    throws UnsupportedEncodingException
  {
    if (hasLat) {
      output.a(1, lat);
    }

    if (hasLon) {
      output.a(2, lon);
    }

    if (hasStopType) {
      output.a(3, stopType);
    }

    if (hasStopStatus) {
      output.a(4, stopStatus);
    }

    if (hasIsGeocoded) {
      output.a(5, isGeocoded);
    }

    if (hasHashCodeValue) {
      output.a(6, hashCodeValue);
    }

    if (hasIsShareAddress) {
      output.a(7, isShareAddress);
    }

    if (hasLabel) {
      output.a(8, label);
    }

    if (hasFirstLine) {
      output.a(9, firstLine);
    }

    if (hasCity) {
      output.a(10, city);
    }

    if (hasState) {
      output.a(11, state);
    }

    if (hasStopId) {
      output.a(12, stopId);
    }

    if (hasZip) {
      output.a(13, zip);
    }

    if (hasCountry) {
      output.a(14, country);
    }

    if (hasCounty) {
      output.a(15, county);
    }

    if (hasLastLine) {
      output.a(16, lastLine);
    }

    if (hasStreetName) {
      output.a(17, streetName);
    }

    if (hasCrossStreetName) {
      output.a(18, crossStreetName);
    }

    if (hasDoor) {
      output.a(19, door);
    }

    if (hasGeoCodeSubStatus) {
      // The nested b() result goes to output.b first, then the nested a() writes its own fields
      // into the same output; swapping the two calls would put the nested fields ahead of that
      // value.
      output.b(20, geoCodeSubStatus.b());
      geoCodeSubStatus.a(output);
    }

    if (hasSublocality) {
      output.a(21, sublocality);
    }

    if (hasLocality) {
      output.a(22, locality);
    }

    if (hasSubStreet) {
      output.a(23, subStreet);
    }

    if (hasAddressId) {
      output.a(24, addressId);
    }

    if (hasBuildingName) {
      output.a(25, buildingName);
    }

    if (hasLocale) {
      output.a(26, locale);
    }

    if (hasSuite)
      output.a(27, suite);
  }

  /**
   * Totals c.a results for each present plain field and adds getGeoCodeSubStatusSize for field 20
   * at the end; as a sum, the position of field 20 does not matter, but every flag tested in a()
   * must be tested here too. With only lat and city set, the result is c.a(1, lat) + c.a(10,
   * city).
   */
  @Override
  public int b()
  {
    int l = 0;
    if (hasLat) {
      l += net.jarlehansen.protobuf.javame.c.a(1, lat);
    }

    if (hasLon) {
      l += net.jarlehansen.protobuf.javame.c.a(2, lon);
    }

    if (hasStopType) {
      l += net.jarlehansen.protobuf.javame.c.a(3, stopType);
    }

    if (hasStopStatus) {
      l += net.jarlehansen.protobuf.javame.c.a(4, stopStatus);
    }

    if (hasIsGeocoded) {
      l += net.jarlehansen.protobuf.javame.c.a(5, isGeocoded);
    }

    if (hasHashCodeValue) {
      l += net.jarlehansen.protobuf.javame.c.a(6, hashCodeValue);
    }

    if (hasIsShareAddress) {
      l += net.jarlehansen.protobuf.javame.c.a(7, isShareAddress);
    }

    if (hasLabel) {
      l += net.jarlehansen.protobuf.javame.c.a(8, label);
    }

    if (hasFirstLine) {
      l += net.jarlehansen.protobuf.javame.c.a(9, firstLine);
    }

    if (hasCity) {
      l += net.jarlehansen.protobuf.javame.c.a(10, city);
    }

    if (hasState) {
      l += net.jarlehansen.protobuf.javame.c.a(11, state);
    }

    if (hasStopId) {
      l += net.jarlehansen.protobuf.javame.c.a(12, stopId);
    }

    if (hasZip) {
      l += net.jarlehansen.protobuf.javame.c.a(13, zip);
    }

    if (hasCountry) {
      l += net.jarlehansen.protobuf.javame.c.a(14, country);
    }

    if (hasCounty) {
      l += net.jarlehansen.protobuf.javame.c.a(15, county);
    }

    if (hasLastLine) {
      l += net.jarlehansen.protobuf.javame.c.a(16, lastLine);
    }

    if (hasStreetName) {
      l += net.jarlehansen.protobuf.javame.c.a(17, streetName);
    }

    if (hasCrossStreetName) {
      l += net.jarlehansen.protobuf.javame.c.a(18, crossStreetName);
    }

    if (hasDoor) {
      l += net.jarlehansen.protobuf.javame.c.a(19, door);
    }

    if (hasSublocality) {
      l += net.jarlehansen.protobuf.javame.c.a(21, sublocality);
    }

    if (hasLocality) {
      l += net.jarlehansen.protobuf.javame.c.a(22, locality);
    }

    if (hasSubStreet) {
      l += net.jarlehansen.protobuf.javame.c.a(23, subStreet);
    }

    if (hasAddressId) {
      l += net.jarlehansen.protobuf.javame.c.a(24, addressId);
    }

    if (hasBuildingName) {
      l += net.jarlehansen.protobuf.javame.c.a(25, buildingName);
    }

    if (hasLocale) {
      l += net.jarlehansen.protobuf.javame.c.a(26, locale);
    }

    if (hasSuite) {
        l += net.jarlehansen.protobuf.javame.c.a(27, suite);
      }
    
    l +=getGeoCodeSubStatusSize();
    return l;
  }

  /**
   * Getters return the stored value even when its flag is false, so an unset lat reads as 0 and an
   * unset city as null; hasStopId is the only flag this class exposes.
   */
  public int getLat()
  {
    return lat; }

  public int getLon() {
    return lon; }

  public int getStopType() {
    return stopType; }

  public int getStopStatus() {
    return stopStatus; }

  public boolean isGeocoded() {
    return isGeocoded; }

  public boolean isShareAddress() {
    return isShareAddress; }

  public String getLabel() {
    return label; }

  public String getFirstLine() {
    return firstLine; }

  public String getCity() {
    return city; }

  public String getState() {
    return state; }

  public String getStopId() {
    return stopId; }

  /**
   * Tells a stopId explicitly set to null apart from one never set, which getStopId alone cannot,
   * since both return null.
   */
  public boolean hasStopId()
  {
    return hasStopId;
  }

  public String getZip() {
    return zip; }

  public String getCountry() {
    return country; }

  public String getCounty() {
    return county; }

  /**
   * Starts with the class name and an opening parenthesis, appends "name = value" plus three
   * spaces for each present field in field-number order, then closes; e.g. lat 5 and city "A" give
   * the class name followed by (lat = 5   city = A   ). Field 20 is printed through
   * AddressChangeStatus.toString.
   */
  @Override
  public String toString() {
    String str = getClass().getName() + "(";
    if (hasLat) {
      str = str + "lat = " + lat + "   ";
    }
    if (hasLon) {
      str = str + "lon = " + lon + "   ";
    }
    if (hasStopType) {
      str = str + "stopType = " + stopType + "   ";
    }
    if (hasStopStatus) {
      str = str + "stopStatus = " + stopStatus + "   ";
    }
    if (hasIsGeocoded) {
      str = str + "isGeocoded = " + isGeocoded + "   ";
    }
    if (hasHashCodeValue) {
      str = str + "hashCode = " + hashCodeValue + "   ";
    }
    if (hasIsShareAddress) {
      str = str + "isShareAddress = " + isShareAddress + "   ";
    }
    if (hasLabel) {
      str = str + "label = " + label + "   ";
    }
    if (hasFirstLine) {
      str = str + "firstLine = " + firstLine + "   ";
    }
    if (hasCity) {
      str = str + "city = " + city + "   ";
    }
    if (hasState) {
      str = str + "state = " + state + "   ";
    }
    if (hasStopId) {
      str = str + "stopId = " + stopId + "   ";
    }
    if (hasZip) {
      str = str + "zip = " + zip + "   ";
    }
    if (hasCountry) {
      str = str + "country = " + country + "   ";
    }
    if (hasCounty) {
      str = str + "county = " + county + "   ";
    }
    if (hasLastLine) {
      str = str + "lastLine = " + lastLine + "   ";
    }
    if (hasStreetName) {
      str = str + "streetName = " + streetName + "   ";
    }
    if (hasCrossStreetName) {
      str = str + "crossStreetName = " + crossStreetName + "   ";
    }
    if (hasDoor) {
      str = str + "door = " + door + "   ";
    }
    if (hasGeoCodeSubStatus) {
      str = str + "geoCodeSubStatus = " + geoCodeSubStatus + "   ";
    }
    if (hasSublocality) {
      str = str + "sublocality = " + sublocality + "   ";
    }
    if (hasLocality) {
      str = str + "locality = " + locality + "   ";
    }
    if (hasSubStreet) {
      str = str + "subStreet = " + subStreet + "   ";
    }
    if (hasAddressId) {
      str = str + "addressId = " + addressId + "   ";
    }
    if (hasBuildingName) {
      str = str + "buildingName = " + buildingName + "   ";
    }
    if (hasLocale) {
      str = str + "locale = " + locale + "   ";
    }
    if (hasSuite) {
      str = str + "suite = " + suite + "   ";
    }
    str = str + ")";
    return str;
  }
}
