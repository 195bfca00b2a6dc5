/*
 * Holds a single list of KeyValuePair entries under field 1, built from a ResourceListBuilder.
 * parseField reads tag 1 as byte arrays, parses each array into a KeyValuePair with a nested
 * input, and passes it to addItem; any other tag returns false. a() writes the list, and b()
 * reports its size through computeSize.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class DetailListResponse extends net.jarlehansen.protobuf.javame.a
{
   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a
            .a();
   
   private final Vector detail;
   
   DetailListResponse(ResourceListBuilder builder)
   {
      // Takes the builder's items Vector by reference rather than copying it.
      this.detail = builder.items;
   }
   
   /**
    * Callers use its result as the tag passed to parseField.
    */
   static int readSize(net.jarlehansen.protobuf.javame.input.a input) throws IOException
   {
      return input.a();
   }
   
   public static ResourceListBuilder newBuilder()
   {
      return new ResourceListBuilder();
   }
   
   static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, ResourceListBuilder builder,
            int tag) throws IOException
   {
      switch (tag)
      {
         case 1:
         {
            // Each byte array is one nested entry; for example, two arrays give two addItem calls,
            // in order.
            Vector dataList = input.g(tag);
            
            for (int i = 0; i < dataList.size(); i++)
            {
               byte[] bytes = (byte[]) dataList.elementAt(i);
               KeyValuePairBuilder elementBuilder = KeyValuePair.newBuilder();
               // Each entry gets its own input, so the nested read stays inside that byte array.
               net.jarlehansen.protobuf.javame.input.a in = new net.jarlehansen.protobuf.javame.input.a(
                        bytes, tagHandler);
               boolean hasMoreField = true;
               
               // Ends only when KeyValuePair.parseField returns false for a tag.
               while (hasMoreField)
               {
                  int innerTag = readSize(in);
                  hasMoreField = KeyValuePair.parseField(in, elementBuilder, innerTag);
               }
               KeyValuePair element = elementBuilder.build();
               builder.addItem(element);
            }
            
            return true;
         }
      }
      
      return false;
   }
   
   private int computeSize()
   {
      int size = 0;
      
      size += net.jarlehansen.protobuf.javame.c.a(1, 8, this.detail);
      
      return size;
   }
   
   // Writes every field that is set to the output.
   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException
   {
      
      // Written without a has-flag, so an empty detail list is still passed to the output call;
      // the 8 must match computeSize.
      output.a(1, 8, this.detail);
   }
   
   // Size in bytes of the serialized message.
   @Override
   public int b()
   {
      int size = 0;
      
      size += computeSize();
      
      return size;
   }
   
   public Vector getDetail()
   {
      return this.detail;
   }
   
   public String toString()
   {
      String s = this.getClass().getName() + "(";
      
      s += "detail = " + this.detail + "   ";
      
      s += ")";
      
      return s;
   }
}
