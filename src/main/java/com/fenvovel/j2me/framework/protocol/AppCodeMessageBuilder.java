/*
 * Stores one string for AppCodeMessage and marks it set; the AppCodeMessage constructor reads
 * these package-private fields directly.
 */
package com.fenvovel.j2me.framework.protocol;

public class AppCodeMessageBuilder {
   String appCode;
   boolean hasAppCode = false;

   AppCodeMessageBuilder() {
   }

   public AppCodeMessage build() {
      return new AppCodeMessage(this);
   }

   public AppCodeMessageBuilder setAppCode(String _value) {
      this.appCode = _value;
      this.hasAppCode = true;
      return this;
   }
}
