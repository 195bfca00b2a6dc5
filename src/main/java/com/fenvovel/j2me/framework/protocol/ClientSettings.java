/*
 * Holds a settings message with an optional version string and two lists of KeyValuePair entries,
 * built from a ClientSettingsBuilder. parseField applies one tag at a time to a builder. Tag 1
 * sets the version, and tags 2 and 3 carry byte arrays that are parsed into nested entries and
 * appended to detail or hiddenClientSettingItems. a() writes the fields in tag order, and b() adds
 * the version's size to the list sizes from computeSize.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ClientSettings extends net.jarlehansen.protobuf.javame.a
{
   /**
    * Reused for every nested input that parseField builds over an entry's bytes.
    */
   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a
            .a();
   
   private final String version;
   
   /**
    * Guards version in a(), b() and toString; getVersion returns the field without checking this
    * flag.
    */
   private final boolean hasVersion;
   
   private final Vector detail;
   
   /**
    * Shares the builder's Vector, so entries added to the builder after build() show up here too.
    */
   private final Vector hiddenClientSettingItems;
   
   ClientSettings(ClientSettingsBuilder builder)
   {
      this.version = builder.version;
      this.hasVersion = builder.hasVersion;
      
      this.detail = builder.detail;
      
      this.hiddenClientSettingItems = builder.hiddenClientSettingItems;
   }
   
   /**
    * Callers treat its result as the next tag for parseField.
    */
   static int readSize(net.jarlehansen.protobuf.javame.input.a input) throws IOException
   {
      return input.a();
   }
   
   public static ClientSettingsBuilder newBuilder()
   {
      return new ClientSettingsBuilder();
   }
   
   /**
    * Returns true for tags 1, 2 and 3 and false for any other tag. That false ends the nested read
    * loops and leaves unknown tags to the caller.
    */
   static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, ClientSettingsBuilder builder,
            int tag) throws IOException
   {
      switch (tag)
      {
         case 1:
         {
            builder.setVersion(input.b(tag));
            return true;
         }
         case 2:
         {
            // Each byte array in the Vector is one nested entry; for example, three arrays give
            // three addDetail calls, appended in order.
            Vector dataList = input.g(tag);
            
            for (int i = 0; i < dataList.size(); i++)
            {
               byte[] bytes = (byte[]) dataList.elementAt(i);
               KeyValuePairBuilder elementBuilder = KeyValuePair.newBuilder();
               net.jarlehansen.protobuf.javame.input.a in = new net.jarlehansen.protobuf.javame.input.a(
                        bytes, tagHandler);
               boolean hasMoreField = true;
               
               // Runs until KeyValuePair.parseField rejects a tag, so all of an entry's fields are
               // read before build().
               while (hasMoreField)
               {
                  int innerTag = readSize(in);
                  hasMoreField = KeyValuePair.parseField(in, elementBuilder, innerTag);
               }
               
               KeyValuePair element = elementBuilder.build();
               builder.addDetail(element);
            }
            
            return true;
         }
         case 3:
         {
            // Uses the same nested parse as tag 2, feeding addHiddenClientSettingItem.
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
                  hasMoreField = KeyValuePair.parseField(in, elementBuilder, innerTag);
               }
               
               KeyValuePair element = elementBuilder.build();
               builder.addHiddenClientSettingItem(element);
            }
            
            return true;
         }
      }
      
      return false;
   }
   
   /**
    * Covers only the two list fields; b() counts version separately, under its has-flag.
    */
   private int computeSize()
   {
      int size = 0;
      
      size += net.jarlehansen.protobuf.javame.c.a(2, 8, this.detail);
      
      size += net.jarlehansen.protobuf.javame.c.a(3, 8, this.hiddenClientSettingItems);
      return size;
   }
   
   // Writes every field that is set to the output.
   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException
   {
      
      if (this.hasVersion)
      {
         output.a(1, this.version);
      }
      
      // Lists are written with no has-flag; the 8 argument must match the one in computeSize, or
      // b() and the written bytes diverge.
      output.a(2, 8, this.detail);
      
      output.a(3, 8, this.hiddenClientSettingItems);
   }
   
   // Size in bytes of the serialized message.
   @Override
   public int b()
   {
      int size = 0;
      if (this.hasVersion)
      {
         size += net.jarlehansen.protobuf.javame.c.a(1, this.version);
      }
      
      size += computeSize();
      
      return size;
   }
   
   public String getVersion()
   {
      return this.version;
   }
   
   public Vector getDetail()
   {
      return this.detail;
   }
   
   /**
    * Prints version only when it is set, but always prints both lists.
    */
   public String toString()
   {
      String s = this.getClass().getName() + "(";
      if (this.hasVersion)
      {
         s += "version = " + this.version + "   ";
      }
      
      s += "detail = " + this.detail + "   ";
      
      s += "hiddenClientSettingItems = " + this.hiddenClientSettingItems + "   ";
      s += ")";
      
      return s;
   }
}
