/*
 * Holds a resource record made of a name, an md5 string and content, each optional with a has-flag
 * copied from ResourceDescriptorBuilder. parseField maps tags 1, 2 and 3 onto the builder's
 * setters and returns false for any other tag. a() writes the set fields in tag order. b() sizes
 * them under the same flags, and computeExtraSize adds nothing.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class ResourceDescriptor extends net.jarlehansen.protobuf.javame.a
{
   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a
        .a();
   
   private final String name;
   
   private final boolean hasName;
   
   private final String md5;
   
   private final boolean hasMd5;
   
   private final net.jarlehansen.protobuf.javame.b content;
   
   private final boolean hasContent;

   ResourceDescriptor(ResourceDescriptorBuilder builder)
   {
      this.name = builder.name;
      this.hasName = builder.hasName;
      
      this.md5 = builder.md5;
      this.hasMd5 = builder.hasMd5;
      
      this.content = builder.content;
      this.hasContent = builder.hasContent;
   }
   
   public static ResourceDescriptorBuilder newBuilder()
   {
      return new ResourceDescriptorBuilder();
   }
   
   /**
    * Returns true when the tag was applied and false otherwise, so the caller can decide what to
    * do with the tag. A repeated tag calls the setter again, and the later value replaces the
    * earlier one.
    */
   static boolean parseField(net.jarlehansen.protobuf.javame.input.a input,
         ResourceDescriptorBuilder builder, int tag) throws IOException
   {
      switch (tag)
      {
         case 1:
         {
            builder.setName(input.b(tag));
            return true;
         }
         case 2:
         {
        	builder.setMd5(input.b(tag));
            return true;
         }
         case 3:
         {
            // Uses input.f where the two string fields use input.b; the result is stored through
            // setContent.
            builder.setContent(input.f(tag));
            return true;
         }
      }
      
      return false;
   }
   
   /**
    * Always returns 0.
    */
   private int computeExtraSize()
   {
      int size = 0;
      return size;
   }
   
   // Writes every field that is set to the output.
   @Override
   public void a(net.jarlehansen.protobuf.javame.output.a output)
         throws UnsupportedEncodingException
   {
      if (this.hasName)
      {
         output.a(1, this.name);
      }
      if (this.hasMd5)
      {
         output.a(2, this.md5);
      }
      
      // Written only when set; getContent returns the field whatever the flag says.
      if (this.hasContent)
      {
         output.a(3, this.content);
      }
   }
   
   // Size in bytes of the serialized message.
   @Override
   public int b()
   {
      // Mirrors a() branch for branch, so the size covers exactly the fields written.
      int size = 0;
      if (this.hasName)
      {
         size += net.jarlehansen.protobuf.javame.c.a(1, this.name);
      }
      
      if (this.hasMd5)
      {
         size += net.jarlehansen.protobuf.javame.c.a(2, this.md5);
      }
      
      if (this.hasContent)
      {
         size += net.jarlehansen.protobuf.javame.c.a(3, this.content);
      }
      
      size += computeExtraSize();
      return size;
   }
   
   public String getName()
   {
      return this.name;
   }
   
   public String getMd5()
   {
	 return this.md5;  
   }

   public net.jarlehansen.protobuf.javame.b getContent()
   {
      return this.content;
   }
   
   /**
    * Unset fields are left out of the text.
    */
   public String toString()
   {
      String s = this.getClass().getName() + "(";
      if (this.hasName)
      {
         s += "name = " + this.name + "   ";
      }
      
      if (this.hasMd5)
      {
         s += "md5 = " + this.md5 + "   ";
      }
      
      if (this.hasContent)
      {
         s += "content = " + this.content + "   ";
      }
      s += ")";
      
      return s;
   }
}
