/*
 * Handles the popup's Done button. It dismisses the popup and reads the radio group's selection.
 * An unchanged index consumes the event with no other effect. Otherwise the new index is stored,
 * the page is refreshed, and the event is retargeted to the page and passed to its firstHandler.
 */
package com.fenvovel.module.preference;

import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.ui.citizen.SingleSelectGroup;
import com.fenvovel.ui.frogui.widget.IconTextWidget;

/**
 * Handle the item select event
 */
class ItemSelectListener implements EventHandler
{
   final PreferencePage page;

   ItemSelectListener(PreferencePage page_)
   {
      page = page_;
   }

   @Override
   public boolean handleEvent(UiEvent uiEvent)
   {
      // the done key is selected
      if (uiEvent.getTarget() instanceof IconTextWidget)
      {
         page.popup.dismiss();
         if( page.listWidget != null )
         {
            int index = ((SingleSelectGroup)
                  page.listWidget).getSelectedIndex();
            // Returning true here skips setSelectedIndex and the forwarding, so reselecting the
            // current item raises no selection event.
            if( index == page.selectedIndex )
            {
               return true;
            }
            else
            {
               page.selectedIndex = index;
            }
         }

         page.setSelectedIndex(page.selectedIndex);

         // fire the selection event to the page's handler
         uiEvent.setTarget(page);
         if( page.firstHandler != null )
         {
            page.firstHandler.handleEvent(uiEvent);
         }
      }

      // Returning false leaves the event unconsumed, even after it has been forwarded.
      return false;
   }
}
