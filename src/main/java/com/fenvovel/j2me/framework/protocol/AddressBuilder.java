/*
 * Collects address values one at a time and hands them to RoutePoint, whose constructor reads
 * these package-private fields directly when build() is called. Each setter stores its value,
 * raises the matching has-flag and returns the same builder, so calls can be chained, e.g.
 * RoutePoint.newBuilder().setLat(5).setCity(c).build(). RoutePoint decides which fields it writes,
 * sizes and prints from the flags, not the values, so a field set to 0, false or null still counts
 * as present. A builder keeps its state after build(), so a second build() yields another
 * RoutePoint with the same values plus any later changes.
 */
package com.fenvovel.j2me.framework.protocol;

public class AddressBuilder 
{
  /**
   * Value fields start at 0, false or null, and a RoutePoint built before the matching setter runs
   * carries that default with its has-flag false.
   */
  int lat;
  int lon;
  int stopType;
  int stopStatus;
  int hashCodeValue;
  boolean isGeocoded;
  boolean isShareAddress;
  String label;
  String firstLine;
  String city;
  String state;
  String stopId;
  String zip;
  String country;
  String county;
  String lastLine;
  String streetName;
  String crossStreetName;
  String door;
  AddressChangeStatus geoCodeSubStatus;
  String sublocality;
  String locality;
  String subStreet;
  String addressId;
  String buildingName;
  String locale;
  String suite;

  /**
   * One flag per value field; each turns true on the first call to its setter, and no method of
   * this class sets it back to false.
   */
  boolean hasLat = false;
  boolean hasLon = false;
  boolean hasStopType = false;
  boolean hasStopStatus = false;
  boolean hasIsGeocoded = false;
  boolean hasHashCodeValue = false;
  boolean hasIsShareAddress = false;
  boolean hasLabel = false;
  boolean hasFirstLine = false;
  boolean hasCity = false;
  boolean hasState = false;
  boolean hasStopId = false;
  boolean hasZip = false;
  boolean hasCountry = false;
  boolean hasCounty = false;
  boolean hasLastLine = false;
  boolean hasStreetName = false;
  boolean hasCrossStreetName = false;
  boolean hasDoor = false;
  boolean hasGeoCodeSubStatus = false;
  boolean hasSublocality = false;
  boolean hasLocality = false;
  boolean hasSubStreet = false;
  boolean hasAddressId = false;
  boolean hasBuildingName = false;
  boolean hasLocale = false;
  boolean hasSuite = false;

  /**
   * Package-private, so code outside this package gets a builder through RoutePoint.newBuilder().
   */
  AddressBuilder()
  {
  }

  public RoutePoint build()
  {
    // The RoutePoint constructor copies each value and flag from this builder; the builder itself
    // is not reset.
    return new RoutePoint(this);
  }

  /**
   * Calling a setter twice keeps only the last value, e.g. setLat(3) then setLat(7) leaves lat at
   * 7 with hasLat true.
   */
  public AddressBuilder setLat(int value) {
    lat = value;
    hasLat = true;
    return this;
  }

  public AddressBuilder setLon(int value) {
    lon = value;
    hasLon = true;
    return this;
  }

  public AddressBuilder setStopType(int value) {
    stopType = value;
    hasStopType = true;
    return this;
  }

  public AddressBuilder setStopStatus(int value) {
    stopStatus = value;
    hasStopStatus = true;
    return this;
  }

  public AddressBuilder setHashCodeValue(int value) {
    hashCodeValue = value;
    hasHashCodeValue = true;
    return this;
  }

  public AddressBuilder setIsGeocoded(boolean value) {
    isGeocoded = value;
    hasIsGeocoded = true;
    return this;
  }

  public AddressBuilder setIsShareAddress(boolean value) {
    isShareAddress = value;
    hasIsShareAddress = true;
    return this;
  }

  /**
   * A null argument is stored as given and still raises hasLabel; every String setter here behaves
   * the same way.
   */
  public AddressBuilder setLabel(String value) {
    label = value;
    hasLabel = true;
    return this;
  }

  /**
   * RoutePoint.mergeField calls this once per element decoded for field 20, so when several
   * elements arrive only the last one is kept.
   */
  public AddressBuilder setGeoCodeSubStatus(AddressChangeStatus value) {
    geoCodeSubStatus = value;
    hasGeoCodeSubStatus = true;
    return this;
  }

  public AddressBuilder setFirstLine(String value) {
    firstLine = value;
    hasFirstLine = true;
    return this;
  }

  public AddressBuilder setCity(String value) {
    city = value;
    hasCity = true;
    return this;
  }

  public AddressBuilder setState(String value) {
    state = value;
    hasState = true;
    return this;
  }

  public AddressBuilder setStopId(String value) {
    stopId = value;
    hasStopId = true;
    return this;
  }

  public AddressBuilder setZip(String value) {
    zip = value;
    hasZip = true;
    return this;
  }

  public AddressBuilder setCountry(String value) {
    country = value;
    hasCountry = true;
    return this;
  }

  public AddressBuilder setCounty(String value) {
    county = value;
    hasCounty = true;
    return this;
  }

  public AddressBuilder setLastLine(String value) {
    lastLine = value;
    hasLastLine = true;
    return this;
  }

  public AddressBuilder setStreetName(String value) {
    streetName = value;
    hasStreetName = true;
    return this;
  }

  public AddressBuilder setCrossStreetName(String value) {
    crossStreetName = value;
    hasCrossStreetName = true;
    return this;
  }

  public AddressBuilder setDoor(String value) {
    door = value;
    hasDoor = true;
    return this;
  }

  public AddressBuilder setSublocality(String value) {
    sublocality = value;
    hasSublocality = true;
    return this;
  }

  public AddressBuilder setLocality(String value) {
    locality = value;
    hasLocality = true;
    return this;
  }

  public AddressBuilder setSubStreet(String value) {
    subStreet = value;
    hasSubStreet = true;
    return this;
  }

  public AddressBuilder setAddressId(String value) {
    addressId = value;
    hasAddressId = true;
    return this;
  }

  public AddressBuilder setBuildingName(String value) {
    buildingName = value;
    hasBuildingName = true;
    return this;
  }

  public AddressBuilder setLocale(String value) {
    locale = value;
    hasLocale = true;
    return this;
  }

  public AddressBuilder setSuite(String value) {
    suite = value;
    hasSuite = true;
    return this;
  }
}
