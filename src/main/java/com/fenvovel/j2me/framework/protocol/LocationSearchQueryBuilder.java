/*
 * Stores query values and their flags until build. Each setter marks its field set and returns the
 * builder, as in newBuilder().setLat(1.5).setSearchTerm("x").build().
 */
package com.fenvovel.j2me.framework.protocol;

public class LocationSearchQueryBuilder
{
  double lat;
  double lon;
  String showTerm;
  String searchTerm;
  boolean latSet = false;
  boolean lonSet = false;
  boolean showTermSet = false;
  boolean searchTermSet = false;
  
  LocationSearchQueryBuilder() {}
  
  public LocationSearchQuery build()
  {
    // Values and flags stay in the builder, so repeated builds give equal queries.
    return new LocationSearchQuery(this);
  }
  
  public LocationSearchQueryBuilder setLat(double value)
  {
    lat = value;
    latSet = true;
    return this;
  }
  
  public LocationSearchQueryBuilder setShowTerm(String value)
  {
    showTerm = value;
    showTermSet = true;
    return this;
  }
  
  public LocationSearchQueryBuilder setLon(double value)
  {
    lon = value;
    lonSet = true;
    return this;
  }
  
  public LocationSearchQueryBuilder setSearchTerm(String value)
  {
    searchTerm = value;
    searchTermSet = true;
    return this;
  }
}
