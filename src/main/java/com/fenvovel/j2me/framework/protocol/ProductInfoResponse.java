/*
 * Decodes a response from bytes into an immutable message, which can also be written and sized
 * again. parseFrom(byte[]) wraps the data with the shared tagHandler, reads tags and hands each
 * one to mergeField, which fills a ProtocolMessageBuilder. build() then runs the constructor,
 * which copies the builder's fields into the response fields. Fields 4, 9, 10 and 11 arrive as
 * Vectors of byte arrays, and each array is decoded into a KeyValuePair through its own input.
 * a(...), b() and toString() use the has-flags to skip unset scalar values.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ProductInfoResponse extends net.jarlehansen.protobuf.javame.a {
   /**
    * Shared by every input this class creates, both for the top-level bytes and for each nested
    * KeyValuePair.
    */
   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
   private final int status;
   private final boolean hasStatus;
   private final String errorMessage;
   private final boolean hasErrorMessage;
   private final boolean needReLogin;
   private final boolean hasNeedReLogin;
   private final Vector featureList;
   private final boolean needPurchase;
   private final boolean hasNeedPurchase;
   private final String accountType;
   private final boolean hasAccountType;
   private final String socCodeOfCurrentProduct;
   private final boolean hasSocCodeOfCurrentProduct;
   private final String upsellUrl;
   private final boolean hasUpsellUrl;
   private final KeyValuePair defaultLanguage;
   private final boolean hasDefaultLanguage;
   private final Vector supportedRegions;
   private final Vector supportedLanguages;

   /**
    * The builder fields carry other names, so the mapping is: index to status, name to
    * errorMessage, enabled to needReLogin, listeners to featureList, active to needPurchase, host
    * to accountType, token to socCodeOfCurrentProduct, label to upsellUrl, handler to
    * defaultLanguage, entries to supportedRegions and pending to supportedLanguages. The Vectors
    * are taken by reference.
    */
   ProductInfoResponse(ProtocolMessageBuilder builder) {
      this.status = builder.index;
      this.hasStatus = builder.indexSet;
      this.errorMessage = builder.name;
      this.hasErrorMessage = builder.nameSet;
      this.needReLogin = builder.enabled;
      this.hasNeedReLogin = builder.enabledSet;
      this.featureList = builder.listeners;
      this.needPurchase = builder.active;
      this.hasNeedPurchase = builder.activeSet;
      this.accountType = builder.host;
      this.hasAccountType = builder.hostSet;
      this.socCodeOfCurrentProduct = builder.token;
      this.hasSocCodeOfCurrentProduct = builder.tokenSet;
      this.upsellUrl = builder.label;
      this.hasUpsellUrl = builder.labelSet;
      this.defaultLanguage = builder.handler;
      this.hasDefaultLanguage = builder.handlerSet;
      this.supportedRegions = builder.entries;
      this.supportedLanguages = builder.pending;
   }

   /**
    * Loops while readTag returns a positive value. A tag that mergeField rejects is passed to
    * input.b() and reading goes on, so an unknown field does not stop the parse. A first tag of 0
    * or less yields a message from a builder that no setter has touched.
    */
   static ProductInfoResponse parseFrom(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
      int tag = readTag(input);
      ProtocolMessageBuilder builder = newBuilder();

      while(tag > 0) {
         if(!mergeField(input, builder, tag)) {
            input.b();
         }

         tag = readTag(input);
      }

      return builder.build();
   }

   /**
    * Entry point for raw bytes; any IOException from reading passes to the caller.
    */
   public static ProductInfoResponse parseFrom(byte[] data) throws IOException {
      return parseFrom(new net.jarlehansen.protobuf.javame.input.a(data, tagHandler));
   }

   public static ProtocolMessageBuilder newBuilder() {
      return new ProtocolMessageBuilder();
   }

   /**
    * Returns false only for tags outside 1 to 11, which tells parseFrom to skip that field. Scalar
    * values go straight to a setter. For fields 4, 9, 10 and 11, input.g(tag) yields a Vector
    * whose elements are cast to byte[] and each decoded separately.
    */
   static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, ProtocolMessageBuilder builder, int tag) throws IOException {
      boolean success = true;

      byte[] buffer;
      net.jarlehansen.protobuf.javame.input.a nestedInput;
      boolean callAgain;
      KeyValuePairBuilder keyValuePairBuilder;

      switch(tag) {
      // Tag 1 goes to setIndex, and the constructor builds status from builder.index; the other
      // scalar cases follow the constructor's mapping in the same way.
      case 1:
         builder.setIndex(input.a(tag));
         break;
      case 2:
         builder.setName(input.b(tag));
         break;
      case 3:
         builder.setEnabled(input.c(tag));
         break;
      case 4:
         Vector arr4 = input.g(4);

         for(int n4 = 0; n4 < arr4.size(); ++n4) {
            buffer = (byte[])((byte[])arr4.elementAt(n4));
            // A fresh KeyValuePairBuilder and input are made for each element, so fields of one
            // element never carry into the next.
            keyValuePairBuilder = KeyValuePair.newBuilder();
            nestedInput = new net.jarlehansen.protobuf.javame.input.a(buffer, tagHandler);

            // merge nested fields until one is not recognized
            for(callAgain = true; callAgain; callAgain = KeyValuePair.parseField(nestedInput, keyValuePairBuilder, readTag(nestedInput))) {
               ;
            }

            // Each element adds one entry, so a field holding three byte arrays adds three
            // KeyValuePairs in that order.
            builder.addListener(keyValuePairBuilder.build());
         }
         break;
      case 5:
         builder.setActive(input.c(tag));
         break;
      case 6:
         builder.setHost(input.b(tag));
         break;
      case 7:
         builder.setToken(input.b(tag));
         break;
      case 8:
         builder.setLabel(input.b(tag));
         break;
      case 9:
         Vector arr9 = input.g(9);

         for(int n9 = 0; n9 < arr9.size(); ++n9) {
            buffer = (byte[])((byte[])arr9.elementAt(n9));
            keyValuePairBuilder = KeyValuePair.newBuilder();
            nestedInput = new net.jarlehansen.protobuf.javame.input.a(buffer, tagHandler);

            // merge nested fields until one is not recognized
            for(callAgain = true; callAgain; callAgain = KeyValuePair.parseField(nestedInput, keyValuePairBuilder, readTag(nestedInput))) {
               ;
            }

            // Unlike the other three repeated cases, this one hands each element to setHandler
            // rather than to an add method. computeSize() and a(...) treat defaultLanguage as a
            // single nested value guarded by hasDefaultLanguage.
            builder.setHandler(keyValuePairBuilder.build());
         }
         break;
      case 10:
         Vector arr10 = input.g(10);

         for(int n10 = 0; n10 < arr10.size(); ++n10) {
            buffer = (byte[])((byte[])arr10.elementAt(n10));
            keyValuePairBuilder = KeyValuePair.newBuilder();
            nestedInput = new net.jarlehansen.protobuf.javame.input.a(buffer, tagHandler);

            // merge nested fields until one is not recognized
            for(callAgain = true; callAgain; callAgain = KeyValuePair.parseField(nestedInput, keyValuePairBuilder, readTag(nestedInput))) {
               ;
            }

            // Field 10 elements go to addEntry, which the constructor exposes as supportedRegions.
            builder.addEntry(keyValuePairBuilder.build());
         }
         break;
      case 11:
         Vector arr11 = input.g(11);

         for(int n11 = 0; n11 < arr11.size(); ++n11) {
            buffer = (byte[])((byte[])arr11.elementAt(n11));
            keyValuePairBuilder = KeyValuePair.newBuilder();
            nestedInput = new net.jarlehansen.protobuf.javame.input.a(buffer, tagHandler);

            // merge nested fields until one is not recognized
            for(callAgain = true; callAgain; callAgain = KeyValuePair.parseField(nestedInput, keyValuePairBuilder, readTag(nestedInput))) {
               ;
            }

            // Field 11 elements go to addPending, which the constructor exposes as
            // supportedLanguages.
            builder.addPending(keyValuePairBuilder.build());
         }
         break;
      default:
         success = false;
      }

      return success;
   }

   /**
    * Wraps input.a(). parseFrom and each nested decode loop in this class use it, so tag reading
    * can be changed in one place.
    */
   static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
      return input.a();
   }

   /**
    * Counts the repeated fields 4, 10 and 11 with no flag check, and field 9 only when
    * hasDefaultLanguage is set. b() adds the scalar fields 1 to 3 and 5 to 8.
    */
   private int computeSize() {
      int size = 0 + net.jarlehansen.protobuf.javame.c.a(4, 8, this.featureList);
      if(this.hasDefaultLanguage) {
         size += net.jarlehansen.protobuf.javame.c.b(9, this.defaultLanguage.b());
      }

      size += net.jarlehansen.protobuf.javame.c.a(10, 8, this.supportedRegions);
      size += net.jarlehansen.protobuf.javame.c.a(11, 8, this.supportedLanguages);
      return size;
   }

   /**
    * Writes fields in number order 1 to 11. The three Vectors are always handed to output, even
    * when empty, while every other field depends on its has-flag.
    */
   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
      if(this.hasStatus) {
         output.a(1, this.status);
      }

      if(this.hasErrorMessage) {
         output.a(2, this.errorMessage);
      }

      if(this.hasNeedReLogin) {
         output.a(3, this.needReLogin);
      }

      output.a(4, 8, this.featureList);
      if(this.hasNeedPurchase) {
         output.a(5, this.needPurchase);
      }

      if(this.hasAccountType) {
         output.a(6, this.accountType);
      }

      if(this.hasSocCodeOfCurrentProduct) {
         output.a(7, this.socCodeOfCurrentProduct);
      }

      if(this.hasUpsellUrl) {
         output.a(8, this.upsellUrl);
      }

      if(this.hasDefaultLanguage) {
         output.b(9, this.defaultLanguage.b());
         this.defaultLanguage.a(output);
      }

      output.a(10, 8, this.supportedRegions);
      output.a(11, 8, this.supportedLanguages);
   }

   /**
    * Must count the same fields a(...) writes; each field number appears exactly once across this
    * method and computeSize().
    */
   @Override
   public int b() {
      int size = 0;
      if(this.hasStatus) {
         size += net.jarlehansen.protobuf.javame.c.a(1, this.status);
      }

      if(this.hasErrorMessage) {
         size += net.jarlehansen.protobuf.javame.c.a(2, this.errorMessage);
      }

      if(this.hasNeedReLogin) {
         size += net.jarlehansen.protobuf.javame.c.a(3, this.needReLogin);
      }

      if(this.hasNeedPurchase) {
         size += net.jarlehansen.protobuf.javame.c.a(5, this.needPurchase);
      }

      if(this.hasAccountType) {
         size += net.jarlehansen.protobuf.javame.c.a(6, this.accountType);
      }

      if(this.hasSocCodeOfCurrentProduct) {
         size += net.jarlehansen.protobuf.javame.c.a(7, this.socCodeOfCurrentProduct);
      }

      if(this.hasUpsellUrl) {
         size += net.jarlehansen.protobuf.javame.c.a(8, this.upsellUrl);
      }

      size += this.computeSize();
      return size;
   }

   /**
    * getStatus, getErrorMessage and getNeedReLogin have no matching has-methods, so callers see
    * whatever the builder held, even when no tag set it.
    */
   public int getStatus() {
      return this.status;
   }

   public String getErrorMessage() {
      return this.errorMessage;
   }

   public boolean getNeedReLogin() {
      return this.needReLogin;
   }

   /**
    * Returns the internal Vector itself, so changes made through it also change what a(...)
    * writes.
    */
   public Vector getFeatureList() {
      return this.featureList;
   }

   public boolean getNeedPurchase() {
      return this.needPurchase;
   }

   public boolean hasNeedPurchase() {
      return this.hasNeedPurchase;
   }

   public String getAccountType() {
      return this.accountType;
   }

   public boolean hasAccountType() {
      return this.hasAccountType;
   }

   public String getSocCodeOfCurrentProduct() {
      return this.socCodeOfCurrentProduct;
   }

   public boolean hasSocCodeOfCurrentProduct() {
      return this.hasSocCodeOfCurrentProduct;
   }

   /**
    * Example: a message with only status 0 set prints the class name, then status = 0, then
    * featureList, supportedRegions and supportedLanguages. The three Vectors are printed whether
    * or not they hold elements.
    */
   @Override
   public String toString() {
      String result = this.getClass().getName() + "(";
      if(this.hasStatus) {
         result = result + "status = " + this.status + "   ";
      }

      if(this.hasErrorMessage) {
         result = result + "errorMessage = " + this.errorMessage + "   ";
      }

      if(this.hasNeedReLogin) {
         result = result + "needReLogin = " + this.needReLogin + "   ";
      }

      result = result + "featureList = " + this.featureList + "   ";
      if(this.hasNeedPurchase) {
         result = result + "needPurchase = " + this.needPurchase + "   ";
      }

      if(this.hasAccountType) {
         result = result + "accountType = " + this.accountType + "   ";
      }

      if(this.hasSocCodeOfCurrentProduct) {
         result = result + "socCodeOfCurrentProduct = " + this.socCodeOfCurrentProduct + "   ";
      }

      if(this.hasUpsellUrl) {
         result = result + "upsellUrl = " + this.upsellUrl + "   ";
      }

      if(this.hasDefaultLanguage) {
         result = result + "defaultLanguage = " + this.defaultLanguage + "   ";
      }

      result = result + "supportedRegions = " + this.supportedRegions + "   ";
      result = result + "supportedLanguages = " + this.supportedLanguages + "   ";
      result = result + ")";
      return result;
   }
}
