/*
 * Holds an immutable message with one optional string, appCode, built by AppCodeMessageBuilder.
 * a(...) writes it as field 1, b() counts that same field, and toString() prints it, each only
 * when the has-flag is set.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class AppCodeMessage extends net.jarlehansen.protobuf.javame.a {
   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
   private final String appCode;
   private final boolean hasAppCode;

   AppCodeMessage(AppCodeMessageBuilder builder) {
      this.appCode = builder.appCode;
      this.hasAppCode = builder.hasAppCode;
   }

   public static AppCodeMessageBuilder newBuilder() {
      return new AppCodeMessageBuilder();
   }

   /**
    * Always returns 0, so b() comes entirely from the appCode term.
    */
   private int computeSize() {
      int size = 0;
      return size;
   }

   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
      if(this.hasAppCode) {
         output.a(1, this.appCode);
      }

   }

   /**
    * Returns 0 when appCode was never set.
    */
   @Override
   public int b() {
      int size = 0;
      if(this.hasAppCode) {
         size += net.jarlehansen.protobuf.javame.c.a(1, this.appCode);
      }

      size += this.computeSize();
      return size;
   }

   @Override
   public String toString() {
      String result = this.getClass().getName() + "(";
      if(this.hasAppCode) {
         result = result + "appCode = " + this.appCode + "   ";
      }

      result = result + ")";
      return result;
   }
}
