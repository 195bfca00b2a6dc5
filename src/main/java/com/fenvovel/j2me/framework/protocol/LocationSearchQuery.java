/*
 * Holds a location search query as an immutable message with four fields: latitude and longitude
 * as doubles (1, 2) and two strings (3, 4). mergeField routes a field number to the matching
 * builder setter. a(output) passes the flagged fields on in order, and b() adds up the same
 * fields. There are no embedded messages, so computeNestedSize adds nothing.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class LocationSearchQuery
  extends net.jarlehansen.protobuf.javame.a
{
  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
  private final double lat;
  private final boolean latSet;
  private final double lon;
  private final boolean lonSet;
  private final String showTerm;
  private final boolean showTermSet;
  private final String searchTerm;
  private final boolean searchTermSet;
  
  /**
   * Copies each value together with its flag, so an unset field keeps its default of 0.0 or null.
   */
  LocationSearchQuery(LocationSearchQueryBuilder builder)
  {
    this.lat = builder.lat;
    this.latSet = builder.latSet;
    this.lon = builder.lon;
    this.lonSet = builder.lonSet;
    this.showTerm = builder.showTerm;
    this.showTermSet = builder.showTermSet;
    this.searchTerm = builder.searchTerm;
    this.searchTermSet = builder.searchTermSet;
  }
  
  public static LocationSearchQueryBuilder newBuilder()
  {
    return new LocationSearchQueryBuilder();
  }
  
  // Returns false for a field number this message does not know.
  static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, LocationSearchQueryBuilder builder, int fieldNumber)
    throws IOException
  {
    // Numbers 1 to 4 return true, and any other number returns false without touching the builder.
    boolean handled = true;
    switch (fieldNumber)
    {
    case 1: 
      // Fields 1 and 2 are read through input.d as doubles, and 3 and 4 through input.b as
      // strings.
      builder.setLat(input.d(fieldNumber));
      break;
    case 2: 
      builder.setLon(input.d(fieldNumber));
      break;
    case 3: 
      builder.setShowTerm(input.b(fieldNumber));
      break;
    case 4: 
      builder.setSearchTerm(input.b(fieldNumber));
      break;
    default: 
      handled = false;
    }
    return handled;
  }
  
  // This message has no embedded messages.
  private int computeNestedSize()
  {
    int i = 0;
    return i;
  }
  
  @Override
  public void a(net.jarlehansen.protobuf.javame.output.a output)
    throws UnsupportedEncodingException
  {
    // A query with only searchTerm set passes field 4 alone.
    if (this.latSet) {
      output.a(1, this.lat);
    }
    if (this.lonSet) {
      output.a(2, this.lon);
    }
    if (this.showTermSet) {
      output.a(3, this.showTerm);
    }
    if (this.searchTermSet) {
      output.a(4, this.searchTerm);
    }
  }
  
  @Override
  public int b()
  {
    // Checks the same four flags as a(output). With none set, both sums stay at 0 and the result
    // is 0.
    int i = 0;
    if (this.latSet) {
      i += net.jarlehansen.protobuf.javame.c.a(1, this.lat);
    }
    if (this.lonSet) {
      i += net.jarlehansen.protobuf.javame.c.a(2, this.lon);
    }
    if (this.showTermSet) {
      i += net.jarlehansen.protobuf.javame.c.a(3, this.showTerm);
    }
    if (this.searchTermSet) {
      i += net.jarlehansen.protobuf.javame.c.a(4, this.searchTerm);
    }
    return i + computeNestedSize();
  }
  
  /**
   * Returns null when the term was never set.
   */
  public String getShowTerm()
  {
    return this.showTerm;
  }
  
  public String getSearchTerm()
  {
    return this.searchTerm;
  }
  
  @Override
  public String toString()
  {
    // Labels follow the strings below, so field 3 prints as "showterm". For example, with only lat
    // 1.5 set the result ends in "(lat = 1.5   )".
    String str = getClass().getName() + "(";
    if (this.latSet) {
      str = str + "lat = " + this.lat + "   ";
    }
    if (this.lonSet) {
      str = str + "lon = " + this.lon + "   ";
    }
    if (this.showTermSet) {
      str = str + "showterm = " + this.showTerm + "   ";
    }
    if (this.searchTermSet) {
      str = str + "searchTerm = " + this.searchTerm + "   ";
    }
    str = str + ")";
    return str;
  }
}
