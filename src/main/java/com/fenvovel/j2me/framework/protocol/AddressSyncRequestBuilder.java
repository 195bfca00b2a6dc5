/*
 * Collects values for an AddressSyncRequest through chained setters that each store a value, set
 * its has-flag and return this builder. The AddressSyncRequest constructor reads the
 * package-private fields directly. build() can therefore be called many times, and every resulting
 * message shares the same userInformation Vector.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class AddressSyncRequestBuilder {
   int type;
   boolean hasType = false;
   Vector userInformation = new Vector();
   private boolean hasUserInformation = false;
   RoutePoint homeAddress;
   boolean hasHomeAddress = false;
   RoutePoint officeAddress;
   boolean hasOfficeAddress = false;
   boolean needUpdateHomeAddress;
   boolean hasNeedUpdateHomeAddress = false;
   boolean needUpdateOfficeAddress;
   boolean hasNeedUpdateOfficeAddress = false;

   /**
    * Package-private, so outside code gets a builder through AddressSyncRequest.newBuilder().
    */
   AddressSyncRequestBuilder() {
   }

   public AddressSyncRequest build() {
      return new AddressSyncRequest(this);
   }

   public AddressSyncRequestBuilder setType(int _value) {
      this.type = _value;
      this.hasType = true;
      return this;
   }

   /**
    * Appends in call order, and duplicate or null elements are kept as given.
    */
   public AddressSyncRequestBuilder addUserInformation(KeyValuePair _value) {
      if(!this.hasUserInformation) {
         this.hasUserInformation = true;
      }

      this.userInformation.addElement(_value);
      return this;
   }

   public AddressSyncRequestBuilder setHomeAddress(RoutePoint _value) {
      this.homeAddress = _value;
      this.hasHomeAddress = true;
      return this;
   }

   public AddressSyncRequestBuilder setOfficeAddress(RoutePoint _value) {
      this.officeAddress = _value;
      this.hasOfficeAddress = true;
      return this;
   }

   public AddressSyncRequestBuilder setNeedUpdateHomeAddress(boolean _value) {
      this.needUpdateHomeAddress = _value;
      this.hasNeedUpdateHomeAddress = true;
      return this;
   }

   public AddressSyncRequestBuilder setNeedUpdateOfficeAddress(boolean _value) {
      this.needUpdateOfficeAddress = _value;
      this.hasNeedUpdateOfficeAddress = true;
      return this;
   }
}
