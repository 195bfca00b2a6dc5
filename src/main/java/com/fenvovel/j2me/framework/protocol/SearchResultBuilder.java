/*
 * Collects a name and RoutePoint results for a StopList; addResult appends in call order, setName
 * overwrites, and build() passes the builder to the StopList constructor.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class SearchResultBuilder {

  boolean hasName = false;
  String name;
  Vector results = new Vector();

  private boolean hasResults = false;


  SearchResultBuilder() {
  }

  public StopList build() {
    return new StopList(this);
  }

  public SearchResultBuilder addResult(RoutePoint value) {
    if(!this.hasResults) {
      this.hasResults = true;
    }

    this.results.addElement(value);
    return this;
  }

  public SearchResultBuilder setName(String name) {
    this.name = name;
    this.hasName = true;
    return this;
  }
}
