/*
 * Accumulates the fields of a ClientSettings. Both lists start empty in the constructor and grow
 * through the add methods, while setVersion records the string and marks it present.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class ClientSettingsBuilder
{
   String version;
   
   boolean hasVersion = false;
   
   Vector detail;
   
   private boolean hasDetail = false;
   
   Vector hiddenClientSettingItems;
   
   private boolean hasHiddenClientSettingItems = false;
   
   ClientSettingsBuilder()
   {
      // Created here so that build() never hands ClientSettings a null list, even when nothing was
      // added.
      this.detail = new Vector();
      this.hiddenClientSettingItems = new Vector();
   }
   
   public ClientSettings build()
   {
      return new ClientSettings(this);
   }
   
   public ClientSettingsBuilder addDetail(KeyValuePair detail)
   {
      if (!this.hasDetail)
      {
         this.hasDetail = true;
      }
      
      this.detail.addElement(detail);
      
      return this;
   }
   
   /**
    * Raises hasVersion, so a later build() writes field 1; calling it again replaces the earlier
    * string.
    */
   public ClientSettingsBuilder setVersion(String version)
   {
      this.version = version;
      this.hasVersion = true;
      
      return this;
   }
   
   public ClientSettingsBuilder addHiddenClientSettingItem(KeyValuePair hiddenClientSettingItem)
   {
      if (!this.hasHiddenClientSettingItems)
      {
         this.hasHiddenClientSettingItems = true;
      }
      
      this.hiddenClientSettingItems.addElement(hiddenClientSettingItem);
      
      return this;
   }
   
}
