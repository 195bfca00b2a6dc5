/*
 * Decodes a status reply holding an int status and an optional error string, and can write it back
 * out. parseFrom wraps a byte array in an input reader with the shared tagHandler. readFrom then
 * loops, reading tags and handing each to parseField, which fills a StatusResponseBuilder6 until
 * the loop ends and build runs. The a and b methods mirror each other over field numbers 1 and 2.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class StatusResponse6 extends net.jarlehansen.protobuf.javame.a {
   private static final net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
   private final int status;
   private final boolean hasStatus;
   private final String errorMessage;
   private final boolean hasErrorMessage;

   StatusResponse6(StatusResponseBuilder6 builder) {
      this.status = builder.status;
      this.hasStatus = builder.hasStatus;
      this.errorMessage = builder.errorMessage;
      this.hasErrorMessage = builder.hasErrorMessage;
   }

   /**
    * Stops at the first tag that is not positive; a tag that parseField rejects triggers input.b()
    * before the next read. A field seen twice keeps its last value because the setters overwrite.
    */
   static StatusResponse6 readFrom(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
      int tag = readTag(input);
      StatusResponseBuilder6 builder = newBuilder();

      while(tag > 0) {
         if (!parseField(input, builder, tag)) {
            input.b();
         }

         tag = readTag(input);
      }

      return builder.build();
   }

   public static StatusResponse6 parseFrom(byte[] arr) throws IOException {
      net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(arr, tagHandler);
      return readFrom(input);
   }

   public static StatusResponseBuilder6 newBuilder() {
      return new StatusResponseBuilder6();
   }

   /**
    * Returns true only for field numbers 1 and 2; case 2 needs no break because it is the last
    * case.
    */
   static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, StatusResponseBuilder6 builder, int fieldNumber) throws IOException {
      boolean switchResult = false;
      switch(fieldNumber) {
      case 1:
         switchResult = true;
         builder.setStatus(input.a(fieldNumber));
         break;
      case 2:
         switchResult = true;
         builder.setErrorMessage(input.b(fieldNumber));
      }

      return switchResult;
   }

   static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
      return input.a();
   }

   private int computeUnknownSize() {
      return 0;
   }

   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
      if (this.hasStatus) {
         output.a(1, this.status);
      }

      if (this.hasErrorMessage) {
         output.a(2, this.errorMessage);
      }

   }

   @Override
   public int b() {
      int size = 0;
      if (this.hasStatus) {
         size += net.jarlehansen.protobuf.javame.c.a(1, this.status);
      }

      if (this.hasErrorMessage) {
         size += net.jarlehansen.protobuf.javame.c.a(2, this.errorMessage);
      }

      size += this.computeUnknownSize();
      return size;
   }

   /**
    * Returns 0 when no status was read; there is no has accessor, so callers cannot tell an absent
    * status from a status of 0.
    */
   public int getStatus() {
      return this.status;
   }

   /**
    * Null when no error message was read.
    */
   public String getErrorMessage() {
      return this.errorMessage;
   }

   @Override
   public String toString() {
      String output = this.getClass().getName() + "(";
      if (this.hasStatus) {
         output = output + "status = " + this.status + "   ";
      }

      if (this.hasErrorMessage) {
         output = output + "errorMessage = " + this.errorMessage + "   ";
      }

      return output + ")";
   }
}
