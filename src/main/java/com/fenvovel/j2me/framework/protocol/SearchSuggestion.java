/*
 * Holds a search suggestion as an immutable message of two strings, field 1 and field 2.
 * mergeField routes those numbers to builder setters. a(output) passes each flagged string on with
 * its number, and b() adds up the same fields, with no embedded part. toString lists only the
 * fields that were set.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class SearchSuggestion
  extends net.jarlehansen.protobuf.javame.a
{
  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
  private final String displayLabel;
  private final boolean displayLabelSet;
  private final String queryStr;
  private final boolean queryStrSet;
  
  SearchSuggestion(SearchSuggestionBuilder builder)
  {
    this.displayLabel = builder.displayLabel;
    this.displayLabelSet = builder.displayLabelSet;
    this.queryStr = builder.queryStr;
    this.queryStrSet = builder.queryStrSet;
  }
  
  public static SearchSuggestionBuilder newBuilder()
  {
    return new SearchSuggestionBuilder();
  }
  
  // Returns false for a field number this message does not know.
  static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, SearchSuggestionBuilder builder, int fieldNumber)
    throws IOException
  {
    // Only 1 and 2 count as handled; any other number returns false and changes nothing.
    boolean handled = true;
    switch (fieldNumber)
    {
    case 1: 
      builder.setDisplayLabel(input.b(fieldNumber));
      break;
    case 2: 
      builder.setQueryStr(input.b(fieldNumber));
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
    // A string is skipped whenever its flag is false, even if a value is present.
    if (this.displayLabelSet) {
      output.a(1, this.displayLabel);
    }
    if (this.queryStrSet) {
      output.a(2, this.queryStr);
    }
  }
  
  @Override
  public int b()
  {
    int i = 0;
    // Follows a(output) flag by flag, and with neither flag set the result is 0.
    if (this.displayLabelSet) {
      i += net.jarlehansen.protobuf.javame.c.a(1, this.displayLabel);
    }
    if (this.queryStrSet) {
      i += net.jarlehansen.protobuf.javame.c.a(2, this.queryStr);
    }
    return i + computeNestedSize();
  }
  
  /**
   * Both getters return null for a string that was never set.
   */
  public String getDisplayLabel()
  {
    return this.displayLabel;
  }
  
  public String getQueryStr()
  {
    return this.queryStr;
  }
  
  @Override
  public String toString()
  {
    // For example, with both fields set to "Park" and "park" the result ends in "(displayLabel =
    // Park   queryStr = park   )".
    String str = getClass().getName() + "(";
    if (this.displayLabelSet) {
      str = str + "displayLabel = " + this.displayLabel + "   ";
    }
    if (this.queryStrSet) {
      str = str + "queryStr = " + this.queryStr + "   ";
    }
    str = str + ")";
    return str;
  }
}
