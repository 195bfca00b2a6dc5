package com.fenvovel.module.preference;

import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.ui.citizen.SingleSelectGroup;

/**
 * Handle the key event for the popup window
 */
class DoneKeyListener implements EventHandler
{
   final PreferencePage page;

   DoneKeyListener(PreferencePage page_)
   {
      page = page_;
   }

   @Override
   public boolean handleEvent(UiEvent uiEvent)
   {
      // Only code 29 is consumed; it drops any pending radio change and leaves selectedIndex as it
      // was. Every other event returns false and passes on.
      if( uiEvent.getMenuEvent().getCode() == 29 )
      {
         page.popup.dismiss();
         if( page.listWidget != null )
         {
            // restore the previous selection in the group
            ((SingleSelectGroup)page.listWidget).select(page.selectedIndex);
         }

         // consume the event
         return true;
      }
      else
      {
         return false;
      }
   }
}
