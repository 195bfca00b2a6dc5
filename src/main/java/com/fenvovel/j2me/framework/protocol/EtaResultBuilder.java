/*
 * Sets the fields of an EtaResult. Each setter stores its value and raises the matching has-flag,
 * so a value of 0 still counts as present. build() hands the builder to the EtaResult constructor.
 */
package com.fenvovel.j2me.framework.protocol;

public class EtaResultBuilder {
   boolean hasStaticEta = false;
   long staticEta;
   boolean hasDynamicEta = false;
   long dynamicEta;
   boolean hasDistance = false;
   double distance;

   EtaResultBuilder() {
   }

   public EtaResult build() {
      return new EtaResult(this);
   }

   /**
    * Calling a setter again overwrites the earlier value, and the flag stays true.
    */
   public EtaResultBuilder setDistance(double distance) {
      this.distance = distance;
      this.hasDistance = true;
      return this;
   }

   public EtaResultBuilder setStaticEta(long staticEta) {
      this.staticEta = staticEta;
      this.hasStaticEta = true;
      return this;
   }

   public EtaResultBuilder setDynamicEta(long dynamicEta) {
      this.dynamicEta = dynamicEta;
      this.hasDynamicEta = true;
      return this;
   }
}
