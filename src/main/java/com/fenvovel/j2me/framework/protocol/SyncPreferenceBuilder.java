/*
 * Gathers values for a SyncPreference through chained setters and add methods that return this
 * builder. The SyncPreference constructor reads the package-private fields directly, and
 * SyncPreference.mergeField calls these methods while decoding. build() may be called repeatedly,
 * and each result shares this builder's two Vectors.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class SyncPreferenceBuilder {
   Vector userInformation = new Vector();
   private boolean hasUserInformation = false;
   Vector guideToneInformation = new Vector();
   private boolean hasGuideToneInformation = false;
   RoutePoint homeAddress;
   boolean hasHomeAddress = false;
   RoutePoint officeAddress;
   boolean hasOfficeAddress = false;
   String guideToneUrl;
   boolean hasGuideToneUrl = false;

   SyncPreferenceBuilder() {
   }

   public SyncPreference build() {
      return new SyncPreference(this);
   }

   /**
    * Appends in call order, and duplicate or null elements are kept.
    */
   public SyncPreferenceBuilder addUserInformation(KeyValuePair _value) {
      if(!this.hasUserInformation) {
         this.hasUserInformation = true;
      }

      this.userInformation.addElement(_value);
      return this;
   }

   public SyncPreferenceBuilder addGuideToneInformation(CategoryItem _value) {
      if(!this.hasGuideToneInformation) {
         this.hasGuideToneInformation = true;
      }

      this.guideToneInformation.addElement(_value);
      return this;
   }

   /**
    * A second call replaces the first value; the flag stays true even if the value is null.
    */
   public SyncPreferenceBuilder setHomeAddress(RoutePoint _value) {
      this.homeAddress = _value;
      this.hasHomeAddress = true;
      return this;
   }

   public SyncPreferenceBuilder setOfficeAddress(RoutePoint _value) {
      this.officeAddress = _value;
      this.hasOfficeAddress = true;
      return this;
   }

   public SyncPreferenceBuilder setGuideToneUrl(String _value) {
      this.guideToneUrl = _value;
      this.hasGuideToneUrl = true;
      return this;
   }
}
