/*
 * Holds a version string and a Vector of RoutePoint stops, built from a SearchResultBuilder whose
 * name and results become version and stops. mergeField decodes field 1 as the name and each
 * element of field 2 as a RoutePoint, parsed by looping RoutePoint.mergeField over that element's
 * bytes. a() and b() treat the stops as always present, with no has-flag, and pass the same
 * arguments (2, 8, stops) to their library helpers.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class StopList extends net.jarlehansen.protobuf.javame.a
{
  private final String version;
  private final boolean hasVersion;
  private final Vector stops;
  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

  StopList(SearchResultBuilder builder) {
    this.version = builder.name;
    this.hasVersion = builder.hasName;
    // Stores the builder's Vector itself, not a copy, and getStops returns that same object.
    this.stops = builder.results;
  }

  static int readTag(net.jarlehansen.protobuf.javame.input.a input)
    throws IOException
  {
    int i = input.a();
    return i;
  }

  public static SearchResultBuilder newBuilder() {
    return new SearchResultBuilder();
  }

  static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, SearchResultBuilder stopListBuilder, int fieldNumber)
    throws IOException
  {
	  boolean bool = true;
	  switch(fieldNumber) {
	  case 1:
	  String version = input.b(fieldNumber);
	  stopListBuilder.setName(version);
	  break;
	  case 2:
		  Vector vector = input.g(fieldNumber);
		  for(int i = 0; i< vector.size(); i++) {
			    byte[] tempData = (byte[])vector.elementAt(i);
			     AddressBuilder builder = RoutePoint.newBuilder();
			     net.jarlehansen.protobuf.javame.input.a aa = new net.jarlehansen.protobuf.javame.input.a(tempData, tagHandler);	
			     boolean more = true;
	       	 // Ends at the first tag RoutePoint.mergeField does not recognise, after which the
	       	 // filled builder yields one stop.
	       	 while(more){
	       		 more = RoutePoint.mergeField(aa, builder, readTag(aa));
	       	 }
	       	 stopListBuilder.addResult(builder.build());
 	 }
		   break;
		  default:
			  bool = false; 
	  }
	  
	 return bool;
  }

  private int getStopsSize() {
	  int l = 0;
	  l += net.jarlehansen.protobuf.javame.c.a(2, 8, stops);
	  return l;
  }

  @Override
  public void a(net.jarlehansen.protobuf.javame.output.a output)
    throws UnsupportedEncodingException
  {
    if (hasVersion) {
      output.a(1, version);
    }

    // Called whether or not any stops were added.
    output.a(2, 8, stops);
  }

  @Override
  public int b()
  {
    int l = 0;
    if (hasVersion) {
      l += net.jarlehansen.protobuf.javame.c.a(1, version);
    }
    
    l += getStopsSize();

    return l;
  }

  public String getVersion() {
    return version; }

  public Vector getStops() {
    return stops; }

  @Override
  public String toString() {
    String str = getClass().getName() + "(";
    if (hasVersion) {
      str = str + "version = " + version + "   ";
    }
    str = str + "stop = " + stops + "   ";
    str = str + ")";
    return str;
  }
}
