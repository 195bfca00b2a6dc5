/*
 * Collects a version and names for a NameListResponse: setVersion overwrites and flags the
 * version, addName appends in call order, and the built response keeps this builder's Vector by
 * reference.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class NameListResponseBuilder {

   String version;

   boolean hasVersion = false;

   Vector nameList = new Vector();

   private boolean hasNameList = false;

   NameListResponseBuilder() {
   }

   public NameListResponse build() {
      return new NameListResponse(this);
   }

   public NameListResponseBuilder setVersion(String version) {
      this.version = version;
      hasVersion = true;
      return this;
   }

   public NameListResponseBuilder addName(String name) {
      if (!hasNameList) {
         hasNameList = true;
      }
      nameList.addElement(name);
      return this;
   }
}
