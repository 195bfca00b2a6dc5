/*
 * Holds an immutable account record taken from an AccountInfoBuilder, and reads and writes it
 * through the net.jarlehansen.protobuf.javame base class it extends. To read, a caller gets each
 * tag with readSize and passes it to parseField, which fills a builder whose build() yields the
 * record. Tags 3, 5, 6 and 7 carry byte arrays, and each array is parsed into a nested
 * KeyValuePair the same way. To write, a() emits the set fields. b() reports the byte count by
 * adding the set scalar fields to computeSize, so both methods must test the same has-flags and
 * use the same field numbers.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class AccountInfo extends net.jarlehansen.protobuf.javame.a
{
   /**
    * Shared by every nested input that parseField creates; each KeyValuePair byte array is read
    * through a new input built with this same handler.
    */
   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a
            .a();
   
   private final String accountStatus;
   
   /**
    * Copied from the builder; when false, a(), b() and toString() leave accountStatus out
    * entirely.
    */
   private final boolean hasAccountStatus;
   
   private final String accountType;
   
   /**
    * Plays the same role as hasAccountStatus, for accountType, which is field 2.
    */
   private final boolean hasAccountType;
   
   /**
    * Has no has-flag. a(), computeSize and toString always include it, so an empty list stands for
    * no items.
    */
   private final Vector featureList;
   
   private final boolean needPurchase;
   
   private final boolean hasNeedPurchase;
   
   /**
    * Written and sized as a nested message under field 5, and only when hasDefaultLanguage is
    * true.
    */
   private final KeyValuePair defaultLanguage;
   
   private final boolean hasDefaultLanguage;
   
   private final Vector supportedRegions;
   
   private final Vector supportedLanguages;

   /**
    * The three list fields are the same Vector objects the builder holds, not copies. Builder
    * fields map by position: title to accountStatus, description to accountType, items to
    * featureList, enabled to needPurchase, origin to defaultLanguage, extras to supportedRegions,
    * entries to supportedLanguages.
    */
   AccountInfo(AccountInfoBuilder builder)
   {
      this.accountStatus = builder.title;
      this.hasAccountStatus = builder.hasTitle;
      
      this.accountType = builder.description;
      this.hasAccountType = builder.hasDescription;
      
      this.featureList = builder.items;
      
      this.needPurchase = builder.enabled;
      this.hasNeedPurchase = builder.hasEnabled;
      
      this.defaultLanguage = builder.origin;
      this.hasDefaultLanguage = builder.hasOrigin;
      
      this.supportedRegions = builder.extras;
      
      this.supportedLanguages = builder.entries;
   }

   /**
    * Returns the next value read from input; parseField's callers, including the nested loops
    * below, use it as the tag to dispatch on.
    */
   static int readSize(net.jarlehansen.protobuf.javame.input.a input)
            throws IOException
   {
      return input.a();
   }

   public static AccountInfoBuilder newBuilder()
   {
      return new AccountInfoBuilder();
   }

   /**
    * Applies one tag's value to builder and returns true, or returns false for any tag outside 1
    * to 7, including 0. The nested loops use that false to stop reading. Cases 1, 2 and 4 call
    * setters, and cases 3, 6 and 7 call add methods once per element.
    */
   static boolean parseField(net.jarlehansen.protobuf.javame.input.a input,
            AccountInfoBuilder builder, int tag) throws IOException
   {
      switch (tag)
      {
         case 1:
         {
            builder.setTitle(input.b(tag));
            return true;
         }
         case 2:
         {
            builder.setDescription(input.b(tag));
            return true;
         }
         case 3:
         {
            // Each element of the returned Vector is a byte array holding one nested KeyValuePair;
            // for example, two arrays give two addItem calls, in array order.
            Vector dataList = input.g(tag);
            
            for (int i = 0; i < dataList.size(); i++)
            {
               byte[] bytes = (byte[]) dataList.elementAt(i);
               KeyValuePairBuilder elementBuilder = KeyValuePair.newBuilder();
               // A fresh input over just this element's bytes keeps the nested read from consuming
               // the outer message.
               net.jarlehansen.protobuf.javame.input.a in = new net.jarlehansen.protobuf.javame.input.a(
                        bytes, tagHandler);
               boolean hasMoreField = true;
               
               // Stops only when KeyValuePair.parseField returns false, so the element's read ends
               // on a tag that method does not handle.
               while (hasMoreField)
               {
                  int innerTag = readSize(in);
                  hasMoreField = KeyValuePair.parseField(in, elementBuilder,
                           innerTag);
               }
               
               // Built only after the loop, so the element holds every field read from its bytes.
               KeyValuePair element = elementBuilder.build();
               builder.addItem(element);
            }
            
            return true;
         }
         case 4:
         {
            builder.setEnabled(input.c(tag));
            return true;
         }
         case 5:
         {
            // Uses the same nested parse as tag 3, but calls setOrigin once per element, so with
            // several elements the builder receives each of them in turn.
            Vector dataList = input.g(tag);
            
            for (int i = 0; i < dataList.size(); i++)
            {
               byte[] bytes = (byte[]) dataList.elementAt(i);
               KeyValuePairBuilder elementBuilder = KeyValuePair.newBuilder();
               net.jarlehansen.protobuf.javame.input.a in = new net.jarlehansen.protobuf.javame.input.a(
                        bytes, tagHandler);
               boolean hasMoreField = true;
               
               while (hasMoreField)
               {
                  int innerTag = readSize(in);
                  hasMoreField = KeyValuePair.parseField(in, elementBuilder,
                           innerTag);
               }
               
               KeyValuePair element = elementBuilder.build();
               builder.setOrigin(element);
            }
            
            return true;
         }
         case 6:
         {
            // Uses the same nested parse as tag 3; each element goes to addExtra.
            Vector dataList = input.g(tag);
            
            for (int i = 0; i < dataList.size(); i++)
            {
               byte[] bytes = (byte[]) dataList.elementAt(i);
               KeyValuePairBuilder elementBuilder = KeyValuePair.newBuilder();
               net.jarlehansen.protobuf.javame.input.a in = new net.jarlehansen.protobuf.javame.input.a(
                        bytes, tagHandler);
               boolean hasMoreField = true;
               
               while (hasMoreField)
               {
                  int innerTag = readSize(in);
                  hasMoreField = KeyValuePair.parseField(in, elementBuilder,
                           innerTag);
               }
               KeyValuePair element = elementBuilder.build();
               builder.addExtra(element);
            }
            
            return true;
         }
         case 7:
         {
            // Uses the same nested parse as tag 3; each element goes to addEntry.
            Vector dataList = input.g(tag);
            
            for (int i = 0; i < dataList.size(); i++)
            {
               byte[] bytes = (byte[]) dataList.elementAt(i);
               KeyValuePairBuilder elementBuilder = KeyValuePair.newBuilder();
               net.jarlehansen.protobuf.javame.input.a in = new net.jarlehansen.protobuf.javame.input.a(
                        bytes, tagHandler);
               boolean hasMoreField = true;
               
               while (hasMoreField)
               {
                  int innerTag = readSize(in);
                  hasMoreField = KeyValuePair.parseField(in, elementBuilder,
                           innerTag);
               }
               
               KeyValuePair element = elementBuilder.build();
               builder.addEntry(element);
            }
            
            return true;
         }
      }
      
      // Unknown tags are not consumed here; returning false leaves them to the caller.
      return false;
   }

   /**
    * Sizes the list fields 3, 6 and 7 and the nested field 5; b() adds the scalar fields 1, 2 and
    * 4 on top.
    */
   private int computeSize()
   {
      int size = 0;
      
      size += net.jarlehansen.protobuf.javame.c.a(3, 8, this.featureList);
      
      // The nested size comes from defaultLanguage.b(), the same value a() writes before the
      // nested body, so the reported size and the written bytes stay in step.
      if (this.hasDefaultLanguage)
      {
         size += net.jarlehansen.protobuf.javame.c.b(5, this.defaultLanguage
                  .b());
      }
      
      size += net.jarlehansen.protobuf.javame.c.a(6, 8, this.supportedRegions);
      
      size += net.jarlehansen.protobuf.javame.c.a(7, 8,
               this.supportedLanguages);
      return size;
   }

   // Writes every field that is set to the output.
   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException
   {
      
      // Fields are written in ascending field-number order, and the numbers match parseField's
      // tags 1 to 7.
      if (this.hasAccountStatus)
      {
         output.a(1, this.accountStatus);
      }
      
      if (this.hasAccountType)
      {
         output.a(2, this.accountType);
      }
      
      // The 8 passed with each list must match the one computeSize uses for the same field, or b()
      // will not equal the bytes written.
      output.a(3, 8, this.featureList);
      
      if (this.hasNeedPurchase)
      {
         output.a(4, this.needPurchase);
      }
      
      if (this.hasDefaultLanguage)
      {
         // Writes the nested length first; defaultLanguage then writes its own fields.
         output.b(5, this.defaultLanguage.b());
         this.defaultLanguage.a(output);
      }
      
      output.a(6, 8, this.supportedRegions);
      
      output.a(7, 8, this.supportedLanguages);
   }

   // Size in bytes of the serialized message.
   @Override
   public int b()
   {
      int size = 0;
      // Each scalar is counted under the same has-flag that a() tests, so a skipped field adds 0.
      if (this.hasAccountStatus)
      {
         size += net.jarlehansen.protobuf.javame.c.a(1, this.accountStatus);
      }
      
      if (this.hasAccountType)
      {
         size += net.jarlehansen.protobuf.javame.c.a(2, this.accountType);
      }
      
      if (this.hasNeedPurchase)
      {
         size += net.jarlehansen.protobuf.javame.c.a(4, this.needPurchase);
      }
      
      // computeSize supplies the sizes of fields 3, 5, 6 and 7.
      size += computeSize();
      
      return size;
   }

   public String getAccountStatus()
   {
      return this.accountStatus;
   }

   public boolean hasAccountStatus()
   {
      return this.hasAccountStatus;
   }

   public String getAccountType()
   {
      return this.accountType;
   }

   public boolean hasAccountType()
   {
      return this.hasAccountType;
   }

   public Vector getFeatureList()
   {
      return this.featureList;
   }

   /**
    * Check hasNeedPurchase to tell whether this value was actually set.
    */
   public boolean getNeedPurchase()
   {
      return this.needPurchase;
   }

   public boolean hasNeedPurchase()
   {
      return this.hasNeedPurchase;
   }

   /**
    * Leaves unset scalar and nested fields out, but always prints the three lists using Vector's
    * own toString.
    */
   public String toString()
   {
      String s = this.getClass().getName() + "(";
      if (this.hasAccountStatus)
      {
         s += "accountStatus = " + this.accountStatus + "   ";
      }
      
      if (this.hasAccountType)
      {
         s += "accountType = " + this.accountType + "   ";
      }
      
      s += "featureList = " + this.featureList + "   ";
      
      if (this.hasNeedPurchase)
      {
         s += "needPurchase = " + this.needPurchase + "   ";
      }
      
      if (this.hasDefaultLanguage)
      {
         s += "defaultLanguage = " + this.defaultLanguage + "   ";
      }
      
      s += "supportedRegions = " + this.supportedRegions + "   ";
      
      s += "supportedLanguages = " + this.supportedLanguages + "   ";
      s += ")";
      
      return s;
   }
}
