package com.fenvovel.module.preference;

import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.ui.citizen.SingleSelectGroup;
import com.fenvovel.ui.frogui.widget.IconTextWidget;

/**
 * Handle the cancel button of the popup window
 */
class ItemFocusListener implements EventHandler
{
   final PreferencePage page;

   ItemFocusListener(PreferencePage page_)
   {
      page = page_;
   }

   @Override
   public boolean handleEvent(UiEvent uiEvent)
   {
      // the cancel key is selected
      if (uiEvent.getTarget() instanceof IconTextWidget)
      {
         // restore the previous selection in the group
         page.popup.dismiss();
         // selectedIndex is never changed here; only the group is reset.
         if( page.listWidget != null )
         {
            ((SingleSelectGroup)page.listWidget).select(page.selectedIndex);
         }
      }

      // Returning false lets other handlers still see the cancel event.
      return false;
   }
}
