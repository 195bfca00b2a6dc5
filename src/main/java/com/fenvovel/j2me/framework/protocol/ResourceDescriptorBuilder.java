/*
 * Collects name, md5 and content for a ResourceDescriptor. Each setter replaces the earlier value,
 * raises its has-flag and returns the builder for chaining. build() copies the current values into
 * a new descriptor.
 */
package com.fenvovel.j2me.framework.protocol;

public class ResourceDescriptorBuilder
{
   String name;
   
   String md5;
   
   net.jarlehansen.protobuf.javame.b content;
   
   boolean hasName = false, hasMd5 = false, hasContent = false;
   
   
   ResourceDescriptorBuilder()
   {
   }
   
   public ResourceDescriptor build()
   {
      return new ResourceDescriptor(this);
   }
   
   public ResourceDescriptorBuilder setName(String name)
   {
      this.name = name;
      this.hasName = true;
      
      return this;
   }
   
   public ResourceDescriptorBuilder setContent(net.jarlehansen.protobuf.javame.b content)
   {
      this.content = content;
      this.hasContent = true;
      
      return this;
   }
   
   public ResourceDescriptorBuilder setMd5(String md5)
   {
      this.md5 = md5;
      this.hasMd5 = true;
      return this;
   }
}
