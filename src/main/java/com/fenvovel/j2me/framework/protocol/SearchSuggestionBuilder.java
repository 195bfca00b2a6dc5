/*
 * Collects the two suggestion strings with their flags. Setters chain, and build passes the
 * builder to SearchSuggestion, which copies all four fields.
 */
package com.fenvovel.j2me.framework.protocol;

public class SearchSuggestionBuilder
{
  String displayLabel;
  String queryStr;
  boolean displayLabelSet = false;
  boolean queryStrSet = false;
  
  SearchSuggestionBuilder() {}
  
  public SearchSuggestion build()
  {
    return new SearchSuggestion(this);
  }
  
  public SearchSuggestionBuilder setDisplayLabel(String value)
  {
    displayLabel = value;
    displayLabelSet = true;
    return this;
  }
  
  public SearchSuggestionBuilder setQueryStr(String value)
  {
    queryStr = value;
    queryStrSet = true;
    return this;
  }
}
